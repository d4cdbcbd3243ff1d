/*
 * Turns the player's track groups into a map from each AudioTrack to its audio qualities. Groups
 * are first filtered down to non-empty audio groups. Each remaining group gets a stable id from
 * the TrackGroupIdStorage, a selection flag, an AudioTrack from AudioTrackFactory and a quality
 * list from the AudioQualityProvider. Tracks with an empty quality list are left out of the map
 * and reported as filtered through the DeficiencyService2. The source config used to build tracks
 * is fetched once, when the mapper is constructed.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.audio3.AudioQualityProvider;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;



import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Default implementation which maps the given track group infos into {@link AudioTrack} and also flags
 * the selected audio track. Tracks without any quality are reported as filtered.
 */
public final class DefaultAudioTrackMapper implements AudioTrackMapper {

    private final AudioQualityProvider qualityTranslator;
    private final DeficiencyService2 deficiencyService;
    private final TrackGroupIdStorage trackIdStorage;
    private final SourceConfig sourceConfig;

    public DefaultAudioTrackMapper(
            String sourceId,
            SourceProvider sourceProvider,
            AudioQualityProvider qualityTranslator,
            DeficiencyService2 deficiencyService,
            TrackGroupIdStorage audioTrackIdStorage
    ) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(qualityTranslator, "audioQualityTranslator");
        Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
        Intrinsics.checkNotNullParameter(audioTrackIdStorage, "audioTrackIdStorage");
        this.qualityTranslator = qualityTranslator;
        this.deficiencyService = deficiencyService;
        this.trackIdStorage = audioTrackIdStorage;

        // The source must be available from sourceProvider under sourceId at construction time,
        // and every later mapping uses this same config object.
        this.sourceConfig = sourceProvider.getSourceById(sourceId).getConfig();
    }

    @Override
    public Map<AudioTrack, List<AudioQuality>> mapAudioTracks(
            List<Tracks.Group> trackGroupInfos,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            String selectedTrackId
    ) {
        Intrinsics.checkNotNullParameter(trackGroupInfos, "trackGroupInfos");
        Intrinsics.checkNotNullParameter(mappedTrackInfo, "mappedTrackInfo");

        ArrayList list = new ArrayList();
        for (Object element : trackGroupInfos) {
            Tracks.Group trackGroupInfo = (Tracks.Group) element;
            boolean includeElement = false;
            // Only audio groups with at least one track pass. Dropped infos get no id and produce no
            // warning.
            if (trackGroupInfo.getType() == 1 && trackGroupInfo.getMediaTrackGroup().length > 0) {
                includeElement = true;
            }

            if (includeElement) {
                list.add(element);
            }
        }

        Collection<Tracks.Group> list2 = list;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        Iterator iter = list2.iterator();
        while (iter.hasNext()) {
            Tracks.Group it = (Tracks.Group) iter.next();
            // An id is stored for every group that passed the filter, including groups later
            // dropped for having no qualities, so a later call gives the same group the same id.
            String id = this.trackIdStorage.getTrackGroupId(it.getMediaTrackGroup());
            boolean isSelected;
            // Example: if selectedTrackId is "1" and the player is currently playing the group
            // with id "0", the group with id "1" is flagged as selected and the group with id "0"
            // is not.
            if (selectedTrackId == null) {
                // without an explicit selection, a track group is selected when any of its tracks is selected
                isSelected = it.isSelected();
            } else {
                // With an explicit selection, only the id decides, and the track selection is not consulted.
                isSelected = Intrinsics.areEqual(id, selectedTrackId);
            }
            AudioTrack audioTrack =
                    AudioTrackFactory.createAudioTrack(it.getMediaTrackGroup(), this.sourceConfig, id, isSelected);

            AudioQualityProvider qualityProvider = this.qualityTranslator;
            TrackGroup f2 = it.getMediaTrackGroup();
            Intrinsics.checkNotNullExpressionValue(f2, "it.trackGroup");

            // An empty list here is the only thing that moves a track into the filtered set below.
            List<AudioQuality> audioQualities =
                    qualityProvider.getAudioQualities(f2, mappedTrackInfo);

            arrayList.add(new Pair(audioTrack, audioQualities));
        }

        // groupedEntries collects the pairs with no qualities and validEntries collects the rest,
        // so each pair lands in exactly one of the two lists.
        ArrayList groupedEntries = new ArrayList();
        ArrayList validEntries = new ArrayList();
        for (Object element : arrayList) {
            List<AudioQuality> audioQualities = ((List<AudioQuality>) ((Pair) element).getSecond());
            Object target =
                    audioQualities.isEmpty()
                            ? groupedEntries
                            : validEntries;
            ((List) target).add(element);
        }

        // One MediaFiltered warning is emitted per dropped track, before the map is returned.
        Iterator iter2 = groupedEntries.iterator();
        while (iter2.hasNext()) {
            Pair keyValuePair =
                    (Pair) iter2.next();

            AudioTrackFactory.reportFilteredTrack(this.deficiencyService, (AudioTrack) keyValuePair.getFirst());
        }

        // Kotlin's toMap keeps the order of the pairs, and if two tracks are equal as keys the
        // later pair's qualities win. Example: an audio group with qualities, a video group and an
        // audio group without qualities give a one-entry map, one warning and two stored ids.
        return MapsKt.toMap(validEntries);
    }
}
