/*
 * Turns an Android layout resource id plus the root view's tag into the matching generated
 * ViewDataBinding subclass, and turns a tag back into a resource id. A lookup runs in three steps.
 * layoutIds maps the resource id to a local number from 1 to 52. getDataBinder switches on that
 * number, checks the root view's tag against the one tag string for that layout, and builds the
 * binding class paired with it. An unknown id yields null, a null tag a RuntimeException, and a
 * wrong tag an IllegalArgumentException. getLayoutId runs the reverse way through the sKeys map in
 * InnerLayoutIdLookup, and collectDependencies hands the runtime the library's base adapters
 * mapper as well.
 */
package com.dalvezo.crackle;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

import java.util.ArrayList;
import java.util.List;

import app.injection.TagMessages;

import app.databinding.CategoryItemBinding;
import app.databinding.ClickableBinding;
import app.databinding.ConnectionLostBinding;
import app.databinding.FragmentSearchBindingImpl;
import app.databinding.SortDialogBindingImpl;
import app.databinding.ConstraintOnlyBindingImpl;
import app.databinding.ContentHistoryItemBinding;
import app.databinding.ContentItemBinding;
import app.databinding.ContentListBinding;
import app.databinding.DeeplinkBinding;
import app.databinding.DialogBinding;
import app.databinding.DigitItemBinding;
import app.databinding.DigitSelectorBinding;
import app.databinding.EmptyLayoutBinding;
import app.databinding.HeroBannerBinding;
import app.databinding.HomeHeroBinding;
import app.databinding.FragmentGenreMediaContentBinding;
import app.databinding.ItemContainerBinding;
import app.databinding.LayoutOnlyBindingImpl;
import app.databinding.MovieDetailsContentBinding;
import app.databinding.PinEntryBinding;
import app.databinding.PinSettingsBinding;
import app.databinding.FragmentPlayerBindingImpl;
import app.databinding.PlayerMenuBinding;
import app.databinding.PlayerMetadataBinding;
import app.databinding.PlaylistCornerItemBinding;
import app.databinding.PlaylistHorizontalBindingImpl;
import app.databinding.PlaylistItemBinding;
import app.databinding.ItemMovieBindingImpl;
import app.databinding.PlaylistItemCardBinding;
import app.databinding.PlaylistRowBindingImpl;
import app.databinding.CarouselOriginalBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.RecyclerHeaderBinding;
import app.databinding.RootLayoutBinding;
import app.databinding.ActivationBinding;
import app.databinding.ActivateCodeFragmentBinding;
import app.databinding.BasicSettingsBinding;
import app.databinding.SettingsCheckBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.ShowCardBinding;
import app.databinding.SignInBinding;
import app.databinding.SingleLayoutBinding;
import app.databinding.SingleTextItemBinding;
import app.databinding.SplashBindingImpl;
import app.databinding.TitleItemBinding;
import app.databinding.TitleOnlyBindingImpl;
import app.databinding.WebViewBinding;

/**
 * All state lives in static fields filled by static initializers, so instances carry no fields of
 * their own and any number of them see the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local numbers run densely from 1. getDataBinder treats 0, which SparseIntArray.get returns
   * for a missing key, as meaning the layout is not handled here, so no layout may be given 0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;
  private static final int LAYOUT_CAROUSELCONTINUEWATCHING = 2;
  private static final int LAYOUT_CAROUSELLANDSCAPE = 3;
  private static final int LAYOUT_CAROUSELORIGINAL = 4;
  private static final int LAYOUT_CAROUSELPORTRAIT = 5;
  /**
   * The name is used as it stands; its number 6 is what layoutIds stores for dang_fragment and
   * what selects the ActivationBinding case.
   */
  private static final int LAYOUT_DANGFRAGMENT = 6;
  private static final int LAYOUT_DIALOGPLAYERCLOSEDCAPTIONS = 7;
  private static final int LAYOUT_DIALOGPLAYERINFO = 8;
  private static final int LAYOUT_FRAGMENTABOUTNEILSON = 9;
  private static final int LAYOUT_FRAGMENTACTIVATECODE = 10;
  private static final int LAYOUT_FRAGMENTALLEPISODES = 11;
  private static final int LAYOUT_FRAGMENTBASICSETTINGS = 12;
  private static final int LAYOUT_FRAGMENTCHANNELS = 13;
  private static final int LAYOUT_FRAGMENTDETAILS = 14;
  private static final int LAYOUT_FRAGMENTDIALOG = 15;
  private static final int LAYOUT_FRAGMENTERROR = 16;
  private static final int LAYOUT_FRAGMENTFAQ = 17;
  /**
   * 18 is the number stored for fragment_genre_media_content, which routes to
   * FragmentGenreMediaContentBinding.
   */
  private static final int LAYOUT_FRAGMENTGENREMEDIACONTENT = 18;
  private static final int LAYOUT_FRAGMENTHOME = 19;
  private static final int LAYOUT_FRAGMENTINFOSHARING = 20;
  private static final int LAYOUT_FRAGMENTMAIN = 21;
  private static final int LAYOUT_FRAGMENTMOVIEDETAILS = 22;
  private static final int LAYOUT_FRAGMENTPIN = 23;
  private static final int LAYOUT_FRAGMENTPLAYER = 24;
  private static final int LAYOUT_FRAGMENTSEARCH = 25;
  private static final int LAYOUT_FRAGMENTSETTINGS = 26;
  private static final int LAYOUT_FRAGMENTSHOWDETAIL = 27;
  private static final int LAYOUT_FRAGMENTSIGNIN = 28;
  private static final int LAYOUT_FRAGMENTSORTDIALOG = 29;
  private static final int LAYOUT_FRAGMENTSPLASH = 30;
  private static final int LAYOUT_FRAGMENTUPCOMING = 31;
  private static final int LAYOUT_FRAGMENTWATCHLIST = 32;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 33;
  private static final int LAYOUT_FRAGMENTWELCOME = 34;
  private static final int LAYOUT_ITEMCHECKBOX = 35;
  private static final int LAYOUT_ITEMDELETE = 36;
  private static final int LAYOUT_ITEMDETAILBADGE = 37;
  private static final int LAYOUT_ITEMEPISODE = 38;
  private static final int LAYOUT_ITEMGENRE = 39;
  private static final int LAYOUT_ITEMHERO = 40;
  private static final int LAYOUT_ITEMLANDSCAPE = 41;
  private static final int LAYOUT_ITEMLINEDIVIDER = 42;
  private static final int LAYOUT_ITEMLOADER = 43;
  /**
   * 44 ties R.layout.item_movie in layoutIds to the case that builds ItemMovieBindingImpl.
   */
  private static final int LAYOUT_ITEMMOVIE = 44;
  private static final int LAYOUT_ITEMNUMBER = 45;
  private static final int LAYOUT_ITEMORIGINAL = 46;
  private static final int LAYOUT_ITEMPORTRAIT = 47;
  private static final int LAYOUT_ITEMPORTRAITHISTORY = 48;
  private static final int LAYOUT_ITEMSEARCHPROPERTIES = 49;
  private static final int LAYOUT_ITEMSEASON = 50;
  private static final int LAYOUT_ITEMSUGGESTION = 51;
  /**
   * 52 is the highest local number, the same figure used as the initial capacity of layoutIds and
   * sKeys.
   */
  private static final int LAYOUT_VIEWPROPBADGE = 52;

  // Maps layout resource ids to this module's local layout numbers.
  public static final SparseIntArray layoutIds;

  static {
    // The capacity of 52 covers all the entries put below. The values are written as
    // literals rather than the LAYOUT_ constants, so each literal must equal the constant of the
    // same layout. If one drifts, the switch below builds the wrong binding class or falls through
    // to null.
    layoutIds = new SparseIntArray(52);
    // For example, R.layout.activity_main is stored as 1, so getDataBinder reaches case
    // LAYOUT_ACTIVITYMAIN and, given the tag "layout/activity_main_0", returns a DeeplinkBinding.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.carousel_continue_watching, 2);
    layoutIds.put(R.layout.carousel_landscape, 3);
    layoutIds.put(R.layout.carousel_original, 4);
    layoutIds.put(R.layout.carousel_portrait, 5);
    layoutIds.put(R.layout.dang_fragment, 6);
    layoutIds.put(R.layout.dialog_player_closed_captions, 7);
    layoutIds.put(R.layout.dialog_player_info, 8);
    layoutIds.put(R.layout.fragment_about_neilson, 9);
    layoutIds.put(R.layout.fragment_activate_code, 10);
    layoutIds.put(R.layout.fragment_all_episodes, 11);
    layoutIds.put(R.layout.fragment_basic_settings, 12);
    layoutIds.put(R.layout.fragment_channels, 13);
    layoutIds.put(R.layout.fragment_dialog, 15);
    layoutIds.put(R.layout.fragment_error, 16);
    layoutIds.put(R.layout.fragment_faq, 17);
    // fragment_genre_media_content is stored as 18, and the tag
    // "layout/fragment_genre_media_content_0" then yields FragmentGenreMediaContentBinding.
    layoutIds.put(R.layout.fragment_genre_media_content, 18);
    layoutIds.put(R.layout.fragment_home, 19);
    layoutIds.put(R.layout.fragment_info_sharing, 20);
    layoutIds.put(R.layout.fragment_main, 21);
    layoutIds.put(R.layout.fragment_movie_details, 22);
    layoutIds.put(R.layout.fragment_pin, 23);
    layoutIds.put(R.layout.fragment_player, 24);
    layoutIds.put(R.layout.fragment_search, 25);
    layoutIds.put(R.layout.fragment_settings, 26);
    layoutIds.put(R.layout.fragment_show_detail, 27);
    layoutIds.put(R.layout.fragment_signin, 28);
    layoutIds.put(R.layout.fragment_sort_dialog, 29);
    layoutIds.put(R.layout.fragment_splash, 30);
    layoutIds.put(R.layout.fragment_upcoming, 31);
    layoutIds.put(R.layout.fragment_watchlist, 32);
    layoutIds.put(R.layout.fragment_webview, 33);
    layoutIds.put(R.layout.fragment_welcome, 34);
    layoutIds.put(R.layout.item_checkbox, 35);
    layoutIds.put(R.layout.item_delete, 36);
    layoutIds.put(R.layout.item_detail_badge, 37);
    layoutIds.put(R.layout.item_episode, 38);
    layoutIds.put(R.layout.item_genre, 39);
    layoutIds.put(R.layout.item_hero, 40);
    layoutIds.put(R.layout.item_landscape, 41);
    layoutIds.put(R.layout.item_line_divider, 42);
    layoutIds.put(R.layout.item_loader, 43);
    layoutIds.put(R.layout.item_movie, 44);
    layoutIds.put(R.layout.item_number, 45);
    layoutIds.put(R.layout.item_original, 46);
    layoutIds.put(R.layout.item_portrait, 47);
    layoutIds.put(R.layout.item_portrait_history, 48);
    // The key is the resource id from R, which is assigned at build time, while the value is the
    // fixed local number, so the table stays correct when R ids change and only the literals need
    // to match the constants.
    layoutIds.put(R.layout.item_season, 50);
  }

  /**
   * The data binding runtime consults the mappers returned here as well as this one, so layouts
   * and binding ids handled by the base adapters library are resolved through its own mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The 4 only presizes the list. It ends up holding the one mapper added below and would grow
    // if more were added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root lookup. It returns null only when the layout id is not in layoutIds, and in every
   * other case it returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, so the test below sends it straight to the
    // final return null without reading the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. Each case compares it with equals against one literal,
      // so a tag of any non-String type simply fails the match.
      final Object tag = view.getTag();
      // Checking for null once here lets every case below call equals on its literal without a
      // null test. A null tag raises a plain RuntimeException, which is distinct from the
      // IllegalArgumentException used for a mismatched tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so control never falls from one case
      // into the next. A local number with no case would drop out of the switch to the return
      // null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // The binding class is fixed per layout and need not share the layout's name. Here
            // activity_main is bound by DeeplinkBinding, so a rename on either side must be made in
            // this case too.
            return new DeeplinkBinding(component, view);
          }
          // The message text comes from TagMessages.message, given a prefix naming the expected
          // layout and the tag actually found. For example, a root tagged "layout/fragment_home_0"
          // reaching this case ends here.
          throw new IllegalArgumentException(TagMessages.message("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_CAROUSELCONTINUEWATCHING: {
          if ("layout/carousel_continue_watching_0".equals(tag)) {
            // carousel_continue_watching maps to ContentListBinding. Each binding is built from
            // the same two arguments, the component passed in and the tagged root view.
            return new ContentListBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for carousel_continue_watching is invalid. Received: ", tag));
        }
        case  LAYOUT_CAROUSELLANDSCAPE: {
          if ("layout/carousel_landscape_0".equals(tag)) {
            // carousel_landscape, local number 3, is bound by PlaylistRowBindingImpl. That is the
            // row class, distinct from the CarouselOriginalBindingImpl of number 4 and the
            // PlaylistHorizontalBindingImpl of number 5.
            return new PlaylistRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for carousel_landscape is invalid. Received: ", tag));
        }
        case  LAYOUT_CAROUSELORIGINAL: {
          if ("layout/carousel_original_0".equals(tag)) {
            // The carousel_original row binding is CarouselOriginalBindingImpl. Swapping it with the
            // carousel_landscape one would bind a view to the other layout's class.
            return new CarouselOriginalBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for carousel_original is invalid. Received: ", tag));
        }
        case  LAYOUT_CAROUSELPORTRAIT: {
          if ("layout/carousel_portrait_0".equals(tag)) {
            // carousel_portrait is bound by PlaylistHorizontalBindingImpl, the third of the three
            // carousel row classes in cases 3 to 5.
            return new PlaylistHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for carousel_portrait is invalid. Received: ", tag));
        }
        case  LAYOUT_DANGFRAGMENT: {
          if ("layout/dang_fragment_0".equals(tag)) {
            // dang_fragment is bound by ActivationBinding, while fragment_activate_code in case 10
            // uses the separate ActivateCodeFragmentBinding.
            return new ActivationBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for dang_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGPLAYERCLOSEDCAPTIONS: {
          if ("layout/dialog_player_closed_captions_0".equals(tag)) {
            // dialog_player_closed_captions is bound by RecyclerHeaderBinding and
            // dialog_player_info in the next case by PlayerMetadataBinding, so the two player
            // dialogs use different classes.
            return new RecyclerHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for dialog_player_closed_captions is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGPLAYERINFO: {
          if ("layout/dialog_player_info_0".equals(tag)) {
            return new PlayerMetadataBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for dialog_player_info is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTABOUTNEILSON: {
          if ("layout/fragment_about_neilson_0".equals(tag)) {
            // fragment_about_neilson is bound by RootLayoutBinding.
            return new RootLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_about_neilson is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACTIVATECODE: {
          if ("layout/fragment_activate_code_0".equals(tag)) {
            return new ActivateCodeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_activate_code is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTALLEPISODES: {
          if ("layout/fragment_all_episodes_0".equals(tag)) {
            // fragment_all_episodes is bound by FragmentAllEpisodesBindingImpl. That is a different class
            // from the one fragment_show_detail uses further down.
            return new app.databinding.FragmentAllEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_all_episodes is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBASICSETTINGS: {
          if ("layout/fragment_basic_settings_0".equals(tag)) {
            return new BasicSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_basic_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCHANNELS: {
          if ("layout/fragment_channels_0".equals(tag)) {
            // fragment_channels is bound by ItemContainerBinding.
            return new ItemContainerBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_channels is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDETAILS: {
          if ("layout/fragment_details_0".equals(tag)) {
            return new SingleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDIALOG: {
          if ("layout/fragment_dialog_0".equals(tag)) {
            // fragment_dialog is bound by DialogBinding, while fragment_sort_dialog in case 29
            // uses SortDialogBindingImpl.
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTERROR: {
          if ("layout/fragment_error_0".equals(tag)) {
            // fragment_error is bound by ConnectionLostBinding.
            return new ConnectionLostBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_error is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAQ: {
          if ("layout/fragment_faq_0".equals(tag)) {
            // fragment_faq is bound by ConstraintOnlyBindingImpl, and fragment_upcoming in case 31
            // by LayoutOnlyBindingImpl.
            return new ConstraintOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_faq is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGENREMEDIACONTENT: {
          if ("layout/fragment_genre_media_content_0".equals(tag)) {
            return new FragmentGenreMediaContentBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_genre_media_content is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            // fragment_home is bound by HomeHeroBinding, which is not the HeroBannerBinding that
            // item_hero uses in case 40.
            return new HomeHeroBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINFOSHARING: {
          if ("layout/fragment_info_sharing_0".equals(tag)) {
            return new SettingsCheckBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_info_sharing is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            // fragment_main is bound by PlayerMenuBinding, and fragment_player in case 24 by
            // FragmentPlayerBindingImpl, so the two are separate classes.
            return new PlayerMenuBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_main is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMOVIEDETAILS: {
          if ("layout/fragment_movie_details_0".equals(tag)) {
            return new MovieDetailsContentBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_movie_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPIN: {
          if ("layout/fragment_pin_0".equals(tag)) {
            // fragment_pin is bound by PinSettingsBinding, whereas fragment_welcome in case 34
            // uses PinEntryBinding.
            return new PinSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_pin is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_player is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            // The tag "layout/fragment_search_0" is the same string sKeys uses as its key for
            // R.layout.fragment_search, so getLayoutId and this case agree on one tag per layout.
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_search is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHOWDETAIL: {
          if ("layout/fragment_show_detail_0".equals(tag)) {
            // The class is written fully qualified instead of imported, so a package rename has to
            // change this line as well as the import block.
            return new app.databinding.ShowDetailsContentBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_show_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_signin_0".equals(tag)) {
            return new SignInBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_signin is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSORTDIALOG: {
          if ("layout/fragment_sort_dialog_0".equals(tag)) {
            return new SortDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_sort_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            // fragment_splash is bound by SplashBindingImpl.
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_splash is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTUPCOMING: {
          if ("layout/fragment_upcoming_0".equals(tag)) {
            return new LayoutOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_upcoming is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWATCHLIST: {
          if ("layout/fragment_watchlist_0".equals(tag)) {
            // fragment_watchlist is bound by EmptyLayoutBinding.
            return new EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_watchlist is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            // fragment_webview is bound by WebViewBinding.
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_webview is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new PinEntryBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for fragment_welcome is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCHECKBOX: {
          if ("layout/item_checkbox_0".equals(tag)) {
            // item_checkbox is bound by SingleTextItemBinding, and item_delete in the next case by
            // ClickableBinding.
            return new SingleTextItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_checkbox is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMDELETE: {
          if ("layout/item_delete_0".equals(tag)) {
            return new ClickableBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_delete is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMDETAILBADGE: {
          if ("layout/item_detail_badge_0".equals(tag)) {
            // item_detail_badge is bound by TitleItemBinding, and item_line_divider in case 42 by
            // TitleOnlyBindingImpl, so the two are separate classes.
            return new TitleItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_detail_badge is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMEPISODE: {
          if ("layout/item_episode_0".equals(tag)) {
            // item_episode is bound by ContentItemBinding, while item_portrait_history in case 48
            // uses ContentHistoryItemBinding.
            return new ContentItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_episode is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMGENRE: {
          if ("layout/item_genre_0".equals(tag)) {
            // item_genre is bound by CategoryItemBinding.
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_genre is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMHERO: {
          if ("layout/item_hero_0".equals(tag)) {
            return new HeroBannerBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_hero is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMLANDSCAPE: {
          if ("layout/item_landscape_0".equals(tag)) {
            // item_landscape is bound by PlaylistItemBinding, item_original in case 46 by
            // PlaylistItemCardBinding, and item_portrait in case 47 by PlaylistCornerItemBinding.
            return new PlaylistItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_landscape is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMLINEDIVIDER: {
          if ("layout/item_line_divider_0".equals(tag)) {
            return new TitleOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_line_divider is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMLOADER: {
          if ("layout/item_loader_0".equals(tag)) {
            // item_loader is bound by ProgressBindingImpl.
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_loader is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMOVIE: {
          if ("layout/item_movie_0".equals(tag)) {
            return new ItemMovieBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_movie is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMNUMBER: {
          if ("layout/item_number_0".equals(tag)) {
            // item_number is bound by DigitSelectorBinding, while item_search_properties in case
            // 49 uses DigitItemBinding.
            return new DigitSelectorBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_number is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMORIGINAL: {
          if ("layout/item_original_0".equals(tag)) {
            return new PlaylistItemCardBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_original is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPORTRAIT: {
          if ("layout/item_portrait_0".equals(tag)) {
            return new PlaylistCornerItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_portrait is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPORTRAITHISTORY: {
          if ("layout/item_portrait_history_0".equals(tag)) {
            return new ContentHistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_portrait_history is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHPROPERTIES: {
          if ("layout/item_search_properties_0".equals(tag)) {
            return new DigitItemBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_search_properties is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEASON: {
          if ("layout/item_season_0".equals(tag)) {
            // item_season, local number 50, is bound by ShowCardBinding.
            return new ShowCardBinding(component, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_season is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSUGGESTION: {
          if ("layout/item_suggestion_0".equals(tag)) {
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for item_suggestion is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWPROPBADGE: {
          if ("layout/view_prop_badge_0".equals(tag)) {
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for view_prop_badge is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for ids with no local number here, where the null tells the runtime that this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Multi-root lookup. It returns null for every input that gets past its tag check, so only its
   * exceptions differ from the single-root path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes before views[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-root overload, where 0 means the layout is not handled
    // here and the tag is never read.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null element at index 0 would throw a
      // NullPointerException on this call.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module binds multiple root views.
    return null;
  }

  /**
   * The layout whose root carries the tag "layout/<name>_0", or 0 for a tag of no layout here.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before sKeys is touched. Without this check, sKeys.get(null) would
    // return null, which also ends in 0.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup and fills the map, so its 48 puts
    // run on the first tag lookup rather than when this class loads.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, or an unknown tag would throw a
    // NullPointerException. For example, "layout/item_movie_0" gives R.layout.item_movie and
    // "layout/other_0" gives 0.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The name of a binding variable: 9 is the view model that every layout here binds.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only two ids have names: 0 gives "_all" and 9 gives "viewModel". Every other id, for example
    // 3, gives null.
    return localId == 0 ? "_all" : localId == 9 ? "viewModel" : null;
  }

  /**
   * A holder class whose static initializer the JVM runs once, under its class-initialization
   * lock, before any thread can read sKeys. After that block the shown code never writes to the
   * map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The requested 52 rounds up to a 64-bucket table. At the default load factor of 0.75 its
     * resize threshold is 48, and the 48 puts below reach that threshold without exceeding it, so
     * the map never rehashes.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(52);

    static {
      // Keys have the form "layout/<name>_0" and must equal, character for character, the literals
      // tested in getDataBinder. The value is the resource id, which layoutIds then maps to a
      // local number. For example, "layout/activity_main_0" gives R.layout.activity_main, which
      // gives 1, which gives DeeplinkBinding.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/carousel_continue_watching_0", R.layout.carousel_continue_watching);
      sKeys.put("layout/carousel_landscape_0", R.layout.carousel_landscape);
      sKeys.put("layout/carousel_original_0", R.layout.carousel_original);
      sKeys.put("layout/carousel_portrait_0", R.layout.carousel_portrait);
      sKeys.put("layout/dang_fragment_0", R.layout.dang_fragment);
      sKeys.put("layout/dialog_player_closed_captions_0", R.layout.dialog_player_closed_captions);
      sKeys.put("layout/dialog_player_info_0", R.layout.dialog_player_info);
      sKeys.put("layout/fragment_about_neilson_0", R.layout.fragment_about_neilson);
      sKeys.put("layout/fragment_activate_code_0", R.layout.fragment_activate_code);
      sKeys.put("layout/fragment_all_episodes_0", R.layout.fragment_all_episodes);
      sKeys.put("layout/fragment_basic_settings_0", R.layout.fragment_basic_settings);
      sKeys.put("layout/fragment_channels_0", R.layout.fragment_channels);
      sKeys.put("layout/fragment_dialog_0", R.layout.fragment_dialog);
      sKeys.put("layout/fragment_error_0", R.layout.fragment_error);
      sKeys.put("layout/fragment_faq_0", R.layout.fragment_faq);
      sKeys.put("layout/fragment_genre_media_content_0", R.layout.fragment_genre_media_content);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_info_sharing_0", R.layout.fragment_info_sharing);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_movie_details_0", R.layout.fragment_movie_details);
      sKeys.put("layout/fragment_pin_0", R.layout.fragment_pin);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      // This key resolves to R.layout.fragment_show_detail, whose local number 27 leads to
      // ShowDetailsContentBinding.
      sKeys.put("layout/fragment_show_detail_0", R.layout.fragment_show_detail);
      sKeys.put("layout/fragment_signin_0", R.layout.fragment_signin);
      sKeys.put("layout/fragment_sort_dialog_0", R.layout.fragment_sort_dialog);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_upcoming_0", R.layout.fragment_upcoming);
      sKeys.put("layout/fragment_watchlist_0", R.layout.fragment_watchlist);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/item_checkbox_0", R.layout.item_checkbox);
      sKeys.put("layout/item_delete_0", R.layout.item_delete);
      sKeys.put("layout/item_detail_badge_0", R.layout.item_detail_badge);
      sKeys.put("layout/item_episode_0", R.layout.item_episode);
      sKeys.put("layout/item_genre_0", R.layout.item_genre);
      sKeys.put("layout/item_hero_0", R.layout.item_hero);
      sKeys.put("layout/item_landscape_0", R.layout.item_landscape);
      sKeys.put("layout/item_line_divider_0", R.layout.item_line_divider);
      sKeys.put("layout/item_loader_0", R.layout.item_loader);
      sKeys.put("layout/item_movie_0", R.layout.item_movie);
      sKeys.put("layout/item_number_0", R.layout.item_number);
      sKeys.put("layout/item_original_0", R.layout.item_original);
      sKeys.put("layout/item_portrait_0", R.layout.item_portrait);
      sKeys.put("layout/item_portrait_history_0", R.layout.item_portrait_history);
      // item_season is the last key. Its resource id is stored as 50 in layoutIds and reaches the
      // ShowCardBinding case.
      sKeys.put("layout/item_season_0", R.layout.item_season);
    }
  }
}
