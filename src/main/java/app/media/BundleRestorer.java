/*
 * Restores player objects from Bundles and also serves several single-method callback interfaces,
 * choosing behaviour by the integer kind fixed at construction. The shared instances KIND_0 to
 * KIND_9 cover kinds 0 through 9. Kind changes only createExtractors and fromBundle; apply,
 * accept, getMimeType and sniffExtractors pass their work on without consulting it. fromBundle
 * reads each field under a key from the target type's keyForField and substitutes a default or
 * unset value when a key is absent, so partially filled bundles still restore.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import app.cache.DataSpecFormatter;
import app.cache.DataSpecFormatters;
import app.container.ContainerExtractor;
import app.drm.DrmEvents;
import app.extractor.Extractor;
import app.extractor.ExtractorsFactory;
import app.extractor.ExtractorsFactoryDefaults;
import app.function.Transform;
import app.player.Bundleable;
import app.player.MediaItem;
import app.player.MediaMetadata;
import app.player.Player;
import app.player.TracksInfo;
import app.primitives.IntArrays;
import app.sqlite.SqlDatabase;
import app.stream.StreamExtractor;
import app.trackselection.SelectionOverrides;
import app.tracks.TrackGroup;
import app.upstream.DataSpec;
import app.util.BundleUtil;
import app.util.Consumer;
import app.video.ColorSettings;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class BundleRestorer implements Transform, Bundleable.Creator, Consumer, ExtractorsFactory, DataSpecFormatter {
  /**
   * Selects the branch in createExtractors and fromBundle; it is final, so one instance keeps one
   * behaviour for its whole life.
   */
  public final int kind;

  public static final BundleRestorer KIND_0 = new BundleRestorer(0);

  public static final BundleRestorer KIND_1 = new BundleRestorer(1);

  public static final BundleRestorer KIND_2 = new BundleRestorer(2);

  public static final BundleRestorer KIND_3 = new BundleRestorer(3);

  public static final BundleRestorer KIND_4 = new BundleRestorer(4);

  public static final BundleRestorer KIND_5 = new BundleRestorer(5);

  public static final BundleRestorer KIND_6 = new BundleRestorer(6);

  public static final BundleRestorer KIND_7 = new BundleRestorer(7);

  public static final BundleRestorer KIND_8 = new BundleRestorer(8);

  public static final BundleRestorer KIND_9 = new BundleRestorer(9);

  public BundleRestorer(int kind) {
    this.kind = kind;
  }

  /**
   * Casts its argument to SqlDatabase, so any other type throws ClassCastException; the result is
   * whatever getState reports.
   */
  @Override
  public Object apply(Object object) {
    return ((SqlDatabase) object).getState();
  }

  /**
   * Kind 5 yields one ContainerExtractor built with 0, and every other kind yields one
   * StreamExtractor; a new array and new extractor are made on each call, so callers never share
   * extractor instances.
   */
  @Override
  public Extractor[] createExtractors() {
    switch (kind) {
      case 5:
        return new Extractor[]{new ContainerExtractor(0)};
      default:
        return new Extractor[]{new StreamExtractor()};
    }
  }

  /**
   * Casts to DrmEvents.Dispatcher and signals a load; the kind is not consulted.
   */
  @Override
  public void accept(Object object) {
    ((DrmEvents.Dispatcher) object).notifyLoaded();
  }

  @Override
  public String getMimeType(DataSpec format) {
    return DataSpecFormatters.getMimeType(format);
  }

  /**
   * Delegates to the shared default implementation, passing this instance as the factory.
   */
  @Override
  public Extractor[] sniffExtractors(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.sniffExtractors(this, uri, map);
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // Kinds 1, 2, 3 and 7 have their own branches; kinds 0, 4, 5, 6, 8 and 9 all fall to the
    // ColorSettings default.
    switch (kind) {
      case 1: {
        // An absent id reads as the empty string rather than null.
        String mediaId = bundle.getString(MediaItem.keyForField(0), "");
        Objects.requireNonNull(mediaId);
        Bundle liveBundle = bundle.getBundle(MediaItem.keyForField(1));
        // Each nested bundle is optional: when absent it maps to the shared UNSET or EMPTY
        // constant rather than to null.
        MediaItem.LiveSettings liveSettings = liveBundle == null
                ? MediaItem.LiveSettings.UNSET
                : (MediaItem.LiveSettings) MediaItem.LiveSettings.CREATOR.fromBundle(liveBundle);
        Bundle metadataBundle = bundle.getBundle(MediaItem.keyForField(2));
        MediaMetadata mediaMetadata = metadataBundle == null
                ? MediaMetadata.EMPTY
                : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(metadataBundle);
        Bundle clippingBundle = bundle.getBundle(MediaItem.keyForField(3));
        MediaItem.ClippingProperties clippingProperties = clippingBundle == null
                ? MediaItem.ClippingProperties.UNSET
                : (MediaItem.ClippingProperties) MediaItem.Clipping.CREATOR.fromBundle(clippingBundle);
        // The third constructor argument is always null here, since no bundle key feeds it.
        return new MediaItem(mediaId, clippingProperties, null, liveSettings, mediaMetadata);
      }
      case 2: {
        // Absent ints default to -1 and absent positions to the large negative long used below;
        // the two null constructor arguments are never read from the bundle.
        int periodIndex = bundle.getInt(Player.PositionInfo.keyForField(0), -1);
        // The media item is left null when its nested bundle is absent.
        MediaItem mediaItem = BundleUtil.fromNullableBundle(MediaItem.CREATOR, bundle.getBundle(Player.PositionInfo.keyForField(1)));
        int periodId = bundle.getInt(Player.PositionInfo.keyForField(2), -1);
        long oldPositionUs = bundle.getLong(Player.PositionInfo.keyForField(3), -9223372036854775807L);
        long newPositionUs = bundle.getLong(Player.PositionInfo.keyForField(4), -9223372036854775807L);
        int windowIndex = bundle.getInt(Player.PositionInfo.keyForField(5), -1);
        int adGroupIndex = bundle.getInt(Player.PositionInfo.keyForField(6), -1);
        return new Player.PositionInfo(null, periodIndex, mediaItem, null, periodId, oldPositionUs, newPositionUs, windowIndex, adGroupIndex);
      }
      case 3: {
        TrackGroup trackGroup = BundleUtil.fromNullableBundle(TrackGroup.CREATOR, bundle.getBundle(TracksInfo.TrackGroupInfo.keyForField(0)));
        // The group is mandatory: an absent key makes requireNonNull throw NullPointerException.
        Objects.requireNonNull(trackGroup);
        int[] formatSupportArray = bundle.getIntArray(TracksInfo.TrackGroupInfo.keyForField(1));
        // An absent array becomes zeros sized to the group, so a two-track group gets {0, 0}; the
        // boolean array below follows the same rule with false values.
        formatSupportArray = formatSupportArray == null ? new int[trackGroup.length] : formatSupportArray;
        int adaptiveSupport = bundle.getInt(TracksInfo.TrackGroupInfo.keyForField(2), -1);
        boolean[] separatorArray = bundle.getBooleanArray(TracksInfo.TrackGroupInfo.keyForField(3));
        separatorArray = separatorArray == null ? new boolean[trackGroup.length] : separatorArray;
        return new TracksInfo.TrackGroupInfo(trackGroup, formatSupportArray, adaptiveSupport, separatorArray);
      }
      case 7: {
        Bundle groupBundle = bundle.getBundle(SelectionOverrides.TrackOverride.keyForField(0));
        // Here the nested bundle itself is checked before decoding, so an absent key throws
        // NullPointerException.
        Objects.requireNonNull(groupBundle);
        TrackGroup trackGroup = (TrackGroup) TrackGroup.CREATOR.fromBundle(groupBundle);
        int[] tracks = bundle.getIntArray(SelectionOverrides.TrackOverride.keyForField(1));
        // Three outcomes: no array uses the group-only constructor, an empty array passes an empty
        // list, and otherwise the array is wrapped as a list view of its ints.
        return tracks == null
                ? new SelectionOverrides.TrackOverride(trackGroup)
                : new SelectionOverrides.TrackOverride(trackGroup,
                tracks.length == 0 ? Collections.emptyList() : new IntArrays.AsList(tracks));
      }
      default:
        // Each int falls back to -1 when absent, and the byte array is passed through as null when
        // its key is missing.
        return new ColorSettings(bundle.getInt(ColorSettings.keyForField(0), -1), bundle.getInt(ColorSettings.keyForField(1), -1),
                bundle.getInt(ColorSettings.keyForField(2), -1), bundle.getByteArray(ColorSettings.keyForField(3)));
    }
  }
}
