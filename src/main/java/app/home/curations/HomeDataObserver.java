/*
 * One LiveData observer type for the home screen, where caseId picks the value that onChanged
 * handles: 0 the home rows, 1 the watch history, 2 trailer playback parameters, 3 a flag that
 * resets the hero's watch-now state, and any other value a maturity level. Each branch casts the
 * incoming object to the type its case expects, so each instance must observe the LiveData that
 * matches its caseId. The history and maturity branches rebuild the view model's homeRows from a
 * copy, keeping the hero first and the continue-watching row at index 2. The history branch also
 * patches the CarouselAdapter directly.
 */
package app.home.curations;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dalvezo.crackle.ui.home.HomeVm;
import com.dalvezo.crackle.widget.HeroConstraintLayout;
import com.dalvezo.domain.model.ContentItemHistory;
import com.dalvezo.domain.model.ContentListHistory;
import com.dalvezo.domain.model.Playlist;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.essentials.widget.TvVerticalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.common.LiveDataUtilKt;
import app.common.MediaUtils;
import app.common.ViewUtils;
import kotlin.collections.CollectionsKt;
import app.content.hero.HeroContentItem;
import app.content.hero.Identifiable;
import app.databinding.HomeFragmentBinding;
import app.maturity.MaturityLevel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HomeDataObserver implements Observer {
    /**
     * The values 0 to 3 pick a specific branch; any other value takes the maturity branch.
     */
    public final int caseId;
    public final HomeFragment homeFragment;

    public HomeDataObserver(HomeFragment homeFragment, int caseId) {
        this.caseId = caseId;
        this.homeFragment = homeFragment;
    }

    // caseId selects which of the fragment's observed values this instance handles
    @Override
    public final void onChanged(Object obj) {
        // Loop index shared by the history and maturity branches. Only one branch runs per call,
        // so each loop starts from zero.
        int i = 0;
        if (caseId == 0) {
            HomeFragment fragment = homeFragment;
            List list = (List) obj;
            int defaultIndex = HomeFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.getAdapter().submitList(list);
            HomeFragmentBinding binding = (HomeFragmentBinding) fragment.getBinding();
            if (binding != null) {
                TvVerticalRv rowsView = binding.rowsView;
                if (rowsView != null) {
                    // The focus callback is posted only when the binding and its rows view both
                    // exist.
                    ViewUtils.postDelayedCallback(rowsView, HeroFocusRequesterKt.HeroFocusRequester(fragment), 500L);
                }
            }
            // The rows list must be non-empty, because get(0) throws on an empty list. Only a hero
            // in the first row is passed to postHeroLocked.
            Object obj2 = list.get(0);
            HeroContentItem heroContentItem = obj2 instanceof HeroContentItem ? (HeroContentItem) obj2 : null;
            if (heroContentItem != null) {
                fragment.createViewModel().postHeroLocked(heroContentItem);
            }
        } else if (caseId == 1) {
            // History update in three ordered steps: patch the adapter's rows, mirror the change
            // into the view model's homeRows, then refresh the hero at index 0 from the same
            // history.
            HomeFragment fragment2 = homeFragment;
            List list2 = (List) obj;
            int defaultIndex2 = HomeFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(fragment2, "this$0");
            CarouselAdapter adapter = fragment2.getAdapter();
            List<Identifiable> currentList = adapter.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
            List mutableRows = CollectionsKt.toMutableList(currentList);
            ArrayList arrayList2 = (ArrayList) mutableRows;
            // Finds the first adapter row whose id contains continueWatching. obj is reused to
            // hold the result and is null when nothing matches.
            Iterator it2 = arrayList2.iterator();
            while (true) {
                if (it2.hasNext()) {
                    obj = it2.next();
                    if (StringsKt.contains(((Identifiable) obj).getId(), "continueWatching", false)) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            // Existing row: each ContentListHistory whose id matches gets the unwatched items and
            // is redrawn in place with notifyItemChanged, without resubmitting the list. A null
            // history list sets its items to null.
            if (((Identifiable) obj) != null) {
                int d = adapter.getItemCount();
                while (i < d) {
                    Identifiable item = (Identifiable) adapter.getItem(i);
                    if (item instanceof ContentListHistory) {
                        ContentListHistory contentListHistory = (ContentListHistory) item;
                        if (StringsKt.contains(contentListHistory.getId(), "continueWatching", false)) {
                            List arrayList3;
                            if (list2 == null) {
                                arrayList3 = null;
                            } else {
                                ArrayList arrayList4 = new ArrayList();
                                Iterator it3 = list2.iterator();
                                while (it3.hasNext()) {
                                    Object next = it3.next();
                                    if (!((ContentItemHistory) next).isWatched()) {
                                        arrayList4.add(next);
                                    }
                                }
                                arrayList3 = CollectionsKt.toMutableList(arrayList4);
                            }
                            contentListHistory.setItems(arrayList3);
                            adapter.notifyItemChanged(i);
                        }
                    }
                    i++;
                }
            } else if (list2 != null && !list2.isEmpty() && arrayList2.size() >= 2) {
                ArrayList arrayList5 = new ArrayList();
                Iterator it4 = list2.iterator();
                while (it4.hasNext()) {
                    Object next2 = it4.next();
                    if (!((ContentItemHistory) next2).isWatched()) {
                        arrayList5.add(next2);
                    }
                }
                List unwatched = CollectionsKt.toMutableList(arrayList5);
                arrayList2.add(2, ContinueWatchingRowKt.continueWatchingRow(unwatched));
                adapter.submitList(mutableRows);
            }
            ViewDataBinding binding2 = fragment2.getBinding();
            Intrinsics.checkNotNull(binding2);
            ((HomeFragmentBinding) binding2).rowsView.requestFocus();
            HomeVm createViewModel = fragment2.createViewModel();
            // The history list must be non-null from here on. The null check above covers only the
            // adapter step.
            Intrinsics.checkNotNullExpressionValue(list2, "it");
            Objects.requireNonNull(createViewModel);
            // The view model's copy is patched only when homeRows holds at least two rows.
            List<Identifiable> list3 = createViewModel.getHomeRows().getValue();
            if (list3 != null) {
                List rows = CollectionsKt.toMutableList(list3);
                ArrayList arrayList6 = (ArrayList) rows;
                if (arrayList6.size() >= 2) {
                    Iterator it5 = arrayList6.iterator();
                    while (true) {
                        if (it5.hasNext()) {
                            obj = it5.next();
                            if (StringsKt.contains(((Identifiable) obj).getId(), "continueWatching", false)) {
                                break;
                            }
                        } else {
                            obj = null;
                            break;
                        }
                    }
                    Identifiable identifiable = (Identifiable) obj;
                    // Existing history row: its items are replaced by the unwatched ones. If none
                    // are left, index 2 is removed; otherwise the row is written back to index 2.
                    // Both paths treat index 2 as the history row's slot, which is where it gets
                    // inserted.
                    if (identifiable != null && (identifiable instanceof ContentListHistory)) {
                        ContentListHistory contentListHistory2 = (ContentListHistory) identifiable;
                        ArrayList arrayList7 = new ArrayList();
                        Iterator it6 = list2.iterator();
                        while (it6.hasNext()) {
                            Object next3 = it6.next();
                            if (!((ContentItemHistory) next3).isWatched()) {
                                arrayList7.add(next3);
                            }
                        }
                        contentListHistory2.setItems(arrayList7);
                        List<ContentItemHistory> items = contentListHistory2.getItems();
                        if (items != null && items.isEmpty()) {
                            arrayList6.remove(2);
                        } else {
                            arrayList6.set(2, identifiable);
                        }
                        LiveDataUtilKt.asMutable(createViewModel.getHomeRows()).setValue(rows);
                    } else if (!list2.isEmpty() && !createViewModel.containsContinueWatching(rows)) {
                        ArrayList arrayList8 = new ArrayList();
                        Iterator it7 = list2.iterator();
                        while (it7.hasNext()) {
                            Object next4 = it7.next();
                            if (!((ContentItemHistory) next4).isWatched()) {
                                arrayList8.add(next4);
                            }
                        }
                        ContentListHistory contentListHistory3 = ContinueWatchingRowKt.continueWatchingRow(arrayList8);
                        List<ContentItemHistory> items2 = contentListHistory3.getItems();
                        if (items2 == null || !items2.isEmpty()) {
                            arrayList6.add(2, contentListHistory3);
                            LiveDataUtilKt.asMutable(createViewModel.getHomeRows()).setValue(rows);
                        }
                    }
                }
            }
            CarouselAdapter adapter2 = fragment2.getAdapter();
            Objects.requireNonNull(adapter2);
            // Hero refresh: getOrNull yields null for an empty adapter, and only a HeroContentItem
            // in the first row is updated.
            if (!list2.isEmpty()) {
                List<Identifiable> currentList2 = adapter2.getCurrentList();
                Intrinsics.checkNotNullExpressionValue(currentList2, "differ.currentList");
                Object first = CollectionsKt.getOrNull(CollectionsKt.toMutableList(currentList2), 0);
                HeroContentItem heroContentItem2 = first instanceof HeroContentItem ? (HeroContentItem) first : null;
                if (heroContentItem2 != null) {
                    PlaylistItem heroContent = heroContentItem2.getContentItem();
                    // Movie, or hero without content: the history entry whose id equals the hero
                    // content's id becomes the hero's history. If no entry matches, the hero is
                    // left unchanged.
                    if (heroContent == null || !heroContent.isSeries()) {
                        Iterator it8 = list2.iterator();
                        while (true) {
                            if (it8.hasNext()) {
                                obj = it8.next();
                                String id = ((ContentItemHistory) obj).getId();
                                PlaylistItem heroItem = heroContentItem2.getContentItem();
                                if (Intrinsics.areEqual(id, heroItem == null ? null : heroItem.getId())) {
                                    break;
                                }
                            } else {
                                obj = null;
                                break;
                            }
                        }
                        ContentItemHistory contentItemHistory = (ContentItemHistory) obj;
                        if (contentItemHistory != null) {
                            heroContentItem2.setHistory(contentItemHistory);
                            adapter2.notifyItemChanged(0);
                        }
                    } else {
                        // Series: keeps the entries whose season parentId equals the hero's, sorts
                        // them with LastPlayedComparator, and makes the first one the hero's
                        // content and history. When the hero has no season, the entries without a
                        // season match, because both parentIds are null.
                        ArrayList arrayList10 = new ArrayList();
                        Iterator it9 = list2.iterator();
                        while (it9.hasNext()) {
                            Object next5 = it9.next();
                            PlaylistItem season = ((ContentItemHistory) next5).getContentItem().getSeason();
                            String parentId = season == null ? null : season.getParentId();
                            PlaylistItem heroItem2 = heroContentItem2.getContentItem();
                            PlaylistItem season2;
                            String heroParentId;
                            if (heroItem2 != null && (season2 = heroItem2.getSeason()) != null) {
                                heroParentId = season2.getParentId();
                            } else {
                                heroParentId = null;
                            }
                            if (Intrinsics.areEqual(parentId, heroParentId)) {
                                arrayList10.add(next5);
                            }
                        }
                        List priorityLastPlayedWith = CollectionsKt.sortedWith(arrayList10, new LastPlayedComparator<>());
                        if (!priorityLastPlayedWith.isEmpty()) {
                            ContentItemHistory contentItemHistory2 = (ContentItemHistory) priorityLastPlayedWith.get(0);
                            // The comparison reads the hero's previous history, so setHistory must
                            // come after it. A completed series stays completed only while the top
                            // entry is that same episode and is watched; a different top entry
                            // resets the flag to false. Otherwise the flag follows the top entry's
                            // watched state.
                            if (heroContentItem2.isSeriesCompleted()) {
                                String lastId = contentItemHistory2.getId();
                                ContentItemHistory heroHistory = heroContentItem2.getHistory();
                                if (!Intrinsics.areEqual(lastId, heroHistory == null ? null : heroHistory.getId())) {
                                    heroContentItem2.setSeriesCompleted(false);
                                } else {
                                    heroContentItem2.setSeriesCompleted(contentItemHistory2.isWatched());
                                }
                            } else {
                                heroContentItem2.setSeriesCompleted(contentItemHistory2.isWatched());
                            }
                            heroContentItem2.setContentItem(contentItemHistory2.getContentItem());
                            heroContentItem2.setHistory(contentItemHistory2);
                            adapter2.notifyItemChanged(0);
                        }
                    }
                }
            }
        } else if (caseId == 2) {
            HomeFragment fragment3 = homeFragment;
            PlaybackParams playbackParams = (PlaybackParams) obj;
            int defaultIndex3 = HomeFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(fragment3, "this$0");
            // A null value or disabled autoplay leaves the player untouched. Otherwise the view is
            // shown before the params are set, and only then is the trailer marked loaded.
            if (fragment3.canAutoPlay() && playbackParams != null) {
                ViewDataBinding binding3 = fragment3.getBinding();
                Intrinsics.checkNotNull(binding3);
                CrackleTrailerPlayerView trailerPlayerView = ((HomeFragmentBinding) binding3).trailerPlayerView;
                Intrinsics.checkNotNullExpressionValue(trailerPlayerView, "binding.player");
                ViewUtils.setViewVisible(trailerPlayerView);
                ((CrackleTrailerPlayerView) fragment3.getTrailerPlayer()).setPlaybackParams(playbackParams);
                fragment3.createViewModel().setTrailerLoaded(true);
            }
        } else if (caseId == 3) {
            HomeFragment fragment4 = homeFragment;
            Boolean bool = (Boolean) obj;
            int defaultIndex4 = HomeFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(fragment4, "this$0");
            // The flag must be non-null. Only true triggers the reset, and a missing hero layout
            // is skipped.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            boolean booleanValue = bool;
            HeroConstraintLayout heroLayout = fragment4.getHeroLayout();
            if (heroLayout != null && booleanValue) {
                heroLayout.resetWatchNow();
            }
        } else {
            // Maturity change: rebuilds homeRows from a copy, and recomputes the locked state of
            // each Playlist row's items through updateItemsLocked with the view model's
            // locked-content use case.
            HomeFragment fragment5 = homeFragment;
            MaturityLevel maturityLevel = (MaturityLevel) obj;
            int defaultIndex5 = HomeFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(fragment5, "this$0");
            HomeVm createViewModel2 = fragment5.createViewModel();
            Objects.requireNonNull(createViewModel2);
            ArrayList arrayList11 = new ArrayList();
            List list4 = (List) LiveDataUtilKt.asMutable(createViewModel2.getHomeRows()).getValue();
            if (list4 != null) {
                arrayList11.addAll(list4);
            }
            ArrayList arrayList12 = new ArrayList();
            // The history row is carried over only if it sits at index 2. At any other position it
            // is dropped along with the other non-playlist rows.
            Object orNull = CollectionsKt.getOrNull(arrayList11, 2);
            ContentListHistory contentListHistory4 = orNull instanceof ContentListHistory ? (ContentListHistory) orNull : null;
            // Row 0 is always kept. Before the rows arrive (the level is read on the first resume)
            // there is nothing to re-lock.
            if (arrayList11.isEmpty()) {
                return;
            }
            arrayList12.add(arrayList11.get(0));
            int size = arrayList11.size();
            // Only Playlist rows with non-null items pass. Other row types, including the history
            // row that is added back below, are left out here.
            while (i < size) {
                Object obj3 = arrayList11.get(i);
                Playlist playlist = obj3 instanceof Playlist ? (Playlist) obj3 : null;
                if (playlist != null) {
                    List<PlaylistItem> items3 = playlist.getItems();
                    if (items3 != null) {
                        MediaUtils.updateItemsLocked(createViewModel2, items3, createViewModel2.getGetContentLockedUseCase());
                        playlist.setItems(items3);
                        arrayList12.add(playlist);
                    }
                }
                i++;
            }
            // The history row taken from index 2 returns to index 2, or to the end when fewer than
            // two rows are kept. For example, [hero, P1, history, P2] is rebuilt as [hero, P1, P2],
            // then [hero, P1, history, P2].
            if (contentListHistory4 != null) {
                arrayList12.add(Math.min(2, arrayList12.size()), contentListHistory4);
            }
            // The rebuilt list holds the same Playlist objects as the old one, so setItems updates
            // those rows in place before the new list is published.
            LiveDataUtilKt.asMutable(createViewModel2.getHomeRows()).setValue(arrayList12);
        }
    }
}
