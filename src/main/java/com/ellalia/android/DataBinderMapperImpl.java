/*
 * Maps the app's layout resource ids, and the string tags carried by inflated root views, to the
 * concrete ViewDataBinding classes for those layouts, as a DataBinderMapper that the androidx data
 * binding framework consults. A resource id is first turned into a dense internal number from 1 to
 * 52 through INTERNAL_LAYOUT_ID_LOOKUP. That number picks one of two private dispatch methods in
 * blocks of fifty, and the view's tag then picks the default or landscape binding class.
 * getLayoutId runs the reverse path, from a tag to a resource id, and convertBrIdToString turns a
 * binding variable id into its name. All tables are static, are filled once in static initializers
 * and are only read afterwards, so every instance shares them.
 */
package com.ellalia.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.databinding.ActivityAddCameraControlLayoutBindingImpl;
import com.ellalia.android.databinding.ActivityFeedbackBindingImpl;
import com.ellalia.android.databinding.ActivityGameSelectionLayoutBindingImpl;
import com.ellalia.android.databinding.ActivityHighlightsLayoutBindingImpl;
import com.ellalia.android.databinding.ActivityHomeBindingImpl;
import com.ellalia.android.databinding.ActivityLoginBindingImpl;
import com.ellalia.android.databinding.ActivityManualStreamBindingImpl;
import com.ellalia.android.databinding.ActivityOverlayWidgetSettingsBindingImpl;
import com.ellalia.android.databinding.ActivityProfileBindingImpl;
import com.ellalia.android.databinding.ActivityRankBindingImpl;
import com.ellalia.android.databinding.ActivityRankBindingLandImpl;
import com.ellalia.android.databinding.ActivityRheoStreamBindingImpl;
import com.ellalia.android.databinding.ActivityRheoStreamNewBindingImpl;
import com.ellalia.android.databinding.ActivitySettingsBindingImpl;
import com.ellalia.android.databinding.ActivitySplashBindingImpl;
import com.ellalia.android.databinding.ActivityStreamEndedBindingImpl;
import com.ellalia.android.databinding.ActivityStreamSelectionBindingImpl;
import com.ellalia.android.databinding.ChatItemV2BindingImpl;
import com.ellalia.android.databinding.ChatItemV2BindingLandImpl;
import com.ellalia.android.databinding.DialogEnterRtmpDetailsLayoutBindingImpl;
import com.ellalia.android.databinding.DialogSetupRheoStreamBindingImpl;
import com.ellalia.android.databinding.DrawingViewLayoutBindingImpl;
import com.ellalia.android.databinding.FooterLoadingLayoutBindingImpl;
import com.ellalia.android.databinding.FragmentLanguageSelectionBindingImpl;
import com.ellalia.android.databinding.FragmentOverlayEditBindingImpl;
import com.ellalia.android.databinding.FragmentRankBindingImpl;
import com.ellalia.android.databinding.FragmentRateUsBindingImpl;
import com.ellalia.android.databinding.FragmentSetUpStreamBindingImpl;
import com.ellalia.android.databinding.FragmentStreamSelectionBindingImpl;
import com.ellalia.android.databinding.FragmentVideoTutorialBindingImpl;
import com.ellalia.android.databinding.LayoutChannelListItemBindingImpl;
import com.ellalia.android.databinding.LayoutChatHeadV2BindingImpl;
import com.ellalia.android.databinding.LayoutChatHeadV2BindingLandImpl;
import com.ellalia.android.databinding.LayoutFloatingItemBindingImpl;
import com.ellalia.android.databinding.LayoutOverlay1BindingImpl;
import com.ellalia.android.databinding.LayoutOverlayBindingImpl;
import com.ellalia.android.databinding.LayoutRemoteVideoCallBindingImpl;
import com.ellalia.android.databinding.LayoutStreamingPlayerBindingImpl;
import com.ellalia.android.databinding.LayoutStreamingPlayerBindingLandImpl;
import com.ellalia.android.databinding.LayoutVideoSurfaceViewBindingImpl;
import com.ellalia.android.databinding.LevelTargetItemLayoutBindingImpl;
import com.ellalia.android.databinding.ListItemCoHostCallBindingImpl;
import com.ellalia.android.databinding.ListItemGameBindingImpl;
import com.ellalia.android.databinding.ListItemLanguageSelectionBindingImpl;
import com.ellalia.android.databinding.ListItemNpsBindingImpl;
import com.ellalia.android.databinding.ListItemOverlayAddCustomBindingImpl;
import com.ellalia.android.databinding.ListItemOverlaySelectionBindingImpl;
import com.ellalia.android.databinding.ListItemPlatformBindingImpl;
import com.ellalia.android.databinding.ListItemRankCriteriaBindingImpl;
import com.ellalia.android.databinding.ListItemStreamStatusBindingImpl;
import com.ellalia.android.databinding.ListItemStreamVolumeControlBindingImpl;
import com.ellalia.android.databinding.NotificationCoHostVideoCallBindingImpl;
import com.ellalia.android.databinding.NpsDialogLayoutBindingImpl;
import com.ellalia.android.databinding.OverlaysActivityLayoutBindingImpl;
import com.ellalia.android.databinding.TimerAnimationLayoutBindingImpl;
import com.ellalia.android.databinding.YoutubeVideoUploadLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no state of their own; every method reads the static tables declared here or in
 * the two nested lookup classes, so any number of instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 52 with no gaps, in alphabetical order of the layout
   * names. Zero is never used because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any result not above zero as an unknown layout. A new layout needs a
   * constant here, a put in the static block, a case in the matching dispatch method and its tags
   * in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDCAMERACONTROLLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_ACTIVITYGAMESELECTIONLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYHIGHLIGHTSLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYHOME = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMANUALSTREAM = 7;

  private static final int LAYOUT_ACTIVITYOVERLAYWIDGETSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYPROFILE = 9;

  /**
   * This layout has both a default and a layout-land tag; both share this one internal number, and
   * the tag alone decides which binding class is built.
   */
  private static final int LAYOUT_ACTIVITYRANK = 10;

  private static final int LAYOUT_ACTIVITYRHEOSTREAM = 11;

  private static final int LAYOUT_ACTIVITYRHEOSTREAMNEW = 12;

  private static final int LAYOUT_ACTIVITYSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYSTREAMENDED = 15;

  private static final int LAYOUT_ACTIVITYSTREAMSELECTION = 16;

  /**
   * Shares one number between its default and layout-land tags, the same as activity_rank.
   */
  private static final int LAYOUT_CHATITEMV2 = 17;

  private static final int LAYOUT_DIALOGENTERRTMPDETAILSLAYOUT = 18;

  private static final int LAYOUT_DIALOGSETUPRHEOSTREAM = 19;

  private static final int LAYOUT_DRAWINGVIEWLAYOUT = 20;

  private static final int LAYOUT_FOOTERLOADINGLAYOUT = 21;

  private static final int LAYOUT_FRAGMENTLANGUAGESELECTION = 22;

  private static final int LAYOUT_FRAGMENTOVERLAYEDIT = 23;

  private static final int LAYOUT_FRAGMENTRANK = 24;

  private static final int LAYOUT_FRAGMENTRATEUS = 25;

  private static final int LAYOUT_FRAGMENTSETUPSTREAM = 26;

  private static final int LAYOUT_FRAGMENTSTREAMSELECTION = 27;

  private static final int LAYOUT_FRAGMENTVIDEOTUTORIAL = 28;

  private static final int LAYOUT_LAYOUTCHANNELLISTITEM = 29;

  /**
   * Also shared by a default and a layout-land tag.
   */
  private static final int LAYOUT_LAYOUTCHATHEADV2 = 30;

  private static final int LAYOUT_LAYOUTFLOATINGITEM = 31;

  private static final int LAYOUT_LAYOUTOVERLAY = 32;

  private static final int LAYOUT_LAYOUTOVERLAY1 = 33;

  private static final int LAYOUT_LAYOUTREMOTEVIDEOCALL = 34;

  /**
   * Also shared by a default and a layout-land tag.
   */
  private static final int LAYOUT_LAYOUTSTREAMINGPLAYER = 35;

  private static final int LAYOUT_LAYOUTVIDEOSURFACEVIEW = 36;

  private static final int LAYOUT_LEVELTARGETITEMLAYOUT = 37;

  private static final int LAYOUT_LISTITEMCOHOSTCALL = 38;

  private static final int LAYOUT_LISTITEMGAME = 39;

  private static final int LAYOUT_LISTITEMLANGUAGESELECTION = 40;

  private static final int LAYOUT_LISTITEMNPS = 41;

  private static final int LAYOUT_LISTITEMOVERLAYADDCUSTOM = 42;

  private static final int LAYOUT_LISTITEMOVERLAYSELECTION = 43;

  private static final int LAYOUT_LISTITEMPLATFORM = 44;

  private static final int LAYOUT_LISTITEMRANKCRITERIA = 45;

  private static final int LAYOUT_LISTITEMSTREAMSTATUS = 46;

  private static final int LAYOUT_LISTITEMSTREAMVOLUMECONTROL = 47;

  private static final int LAYOUT_NOTIFICATIONCOHOSTVIDEOCALL = 48;

  private static final int LAYOUT_NPSDIALOGLAYOUT = 49;

  /**
   * Highest number handled by internalGetViewDataBinding0, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_OVERLAYSACTIVITYLAYOUT = 50;

  /**
   * First number routed to internalGetViewDataBinding1, since (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_TIMERANIMATIONLAYOUT = 51;

  /**
   * Highest number in use, which matches the lookup capacity of 52 below.
   */
  private static final int LAYOUT_YOUTUBEVIDEOUPLOADLAYOUT = 52;

  /**
   * Keyed by the R.layout resource id and valued by the internal number above; the capacity equals
   * the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Runs once when the class is initialized, so the table is full before any getDataBinder call
    // reads it. Each resource id appears once: a landscape variant shares its layout's resource
    // id, so the four layouts with layout-land tags still take one entry each.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_camera_control_layout, LAYOUT_ACTIVITYADDCAMERACONTROLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_selection_layout, LAYOUT_ACTIVITYGAMESELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_highlights_layout, LAYOUT_ACTIVITYHIGHLIGHTSLAYOUT);
    // Example entry: activity_home gets 5, which later selects block 0 and then the case that
    // builds ActivityHomeBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_stream, LAYOUT_ACTIVITYMANUALSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_overlay_widget_settings, LAYOUT_ACTIVITYOVERLAYWIDGETSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank, LAYOUT_ACTIVITYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rheo_stream, LAYOUT_ACTIVITYRHEOSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rheo_stream_new, LAYOUT_ACTIVITYRHEOSTREAMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stream_ended, LAYOUT_ACTIVITYSTREAMENDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stream_selection, LAYOUT_ACTIVITYSTREAMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_item_v2, LAYOUT_CHATITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enter_rtmp_details_layout, LAYOUT_DIALOGENTERRTMPDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setup_rheo_stream, LAYOUT_DIALOGSETUPRHEOSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawing_view_layout, LAYOUT_DRAWINGVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_loading_layout, LAYOUT_FOOTERLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_selection, LAYOUT_FRAGMENTLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_overlay_edit, LAYOUT_FRAGMENTOVERLAYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_us, LAYOUT_FRAGMENTRATEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_up_stream, LAYOUT_FRAGMENTSETUPSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stream_selection, LAYOUT_FRAGMENTSTREAMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_tutorial, LAYOUT_FRAGMENTVIDEOTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_channel_list_item, LAYOUT_LAYOUTCHANNELLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_head_v2, LAYOUT_LAYOUTCHATHEADV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floating_item, LAYOUT_LAYOUTFLOATINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_overlay, LAYOUT_LAYOUTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_overlay_1, LAYOUT_LAYOUTOVERLAY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_video_call, LAYOUT_LAYOUTREMOTEVIDEOCALL);
    // Stored once although two tags exist for this layout; the choice between them is made by tag
    // in internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_streaming_player, LAYOUT_LAYOUTSTREAMINGPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_surface_view, LAYOUT_LAYOUTVIDEOSURFACEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_target_item_layout, LAYOUT_LEVELTARGETITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_co_host_call, LAYOUT_LISTITEMCOHOSTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_game, LAYOUT_LISTITEMGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_language_selection, LAYOUT_LISTITEMLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_nps, LAYOUT_LISTITEMNPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_overlay_add_custom, LAYOUT_LISTITEMOVERLAYADDCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_overlay_selection, LAYOUT_LISTITEMOVERLAYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_platform, LAYOUT_LISTITEMPLATFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_rank_criteria, LAYOUT_LISTITEMRANKCRITERIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_stream_status, LAYOUT_LISTITEMSTREAMSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_stream_volume_control, LAYOUT_LISTITEMSTREAMVOLUMECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_co_host_video_call, LAYOUT_NOTIFICATIONCOHOSTVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nps_dialog_layout, LAYOUT_NPSDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overlays_activity_layout, LAYOUT_OVERLAYSACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer_animation_layout, LAYOUT_TIMERANIMATIONLAYOUT);
    // Last entry; a layout given a constant but left out of this block resolves to 0 and makes
    // getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.youtube_video_upload_layout, LAYOUT_YOUTUBEVIDEOUPLOADLAYOUT);
  }

  /**
   * Turns a layout resource id plus its inflated root view into a new binding object. The steps
   * run in a fixed order: resolve the internal number, require a tag, pick the block of fifty,
   * then match the tag, because the accepted tag strings depend on which layout was resolved.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_home resolves to 5. An id not put in the static block resolves to
    // 0, because SparseIntArray.get returns 0 for missing keys, which skips the branch and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so an unknown layout returns null without
      // touching the view's tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here with a RuntimeException, which
        // differs from the null returned for a layout this mapper does not hold.
        throw new RuntimeException("view must have a tag");
      }
      // Splits the internal numbers into blocks of fifty, one per dispatch method. Traced: 5 gives
      // (5 - 1) / 50 = 0, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1 and 52 gives 51 / 50 = 1.
      // Every number from 1 to 52 therefore lands in case 0 or 1; numbers from 101 upward would
      // need a case 2.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for resource ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since for numbers 1 to
    // 52 each case above returns directly.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views, keyed by the same resource id as the
   * single-view form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout whose first view has a tag still returns null
      // below; none of the 52 layouts is served through this array path.
      switch((localizedLayoutId-1)/50) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: given a tag string, returns the layout resource id it belongs to, or
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers see 0 in both cases.
    if (tag == null) {
      return 0;
    }
    // Exact string lookup. Example: "layout-land/activity_rank_0" and "layout/activity_rank_0"
    // both give R.layout.activity_rank. The first use of InnerLayoutIdLookup runs its static
    // initializer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only a found Integer; the null check keeps a missing key from unboxing null and
    // throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable from its int id, read from InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 14 yields null.
    // Example: 13 gives "viewModel". The first call initializes InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns the other mappers the framework should consult besides this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the data binding library's own mapper so that it is consulted too; a fresh instance is
    // created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Serves internal numbers 1 to 50. Each case accepts only its listed tag strings, builds a new
   * binding over the given view with the given component, and otherwise throws
   * IllegalArgumentException naming the layout and the received tag. A view carrying a tag from a
   * different layout therefore fails instead of being given the wrong binding class.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYADDCAMERACONTROLLAYOUT: {
        // The literal is the receiver of equals, so a tag that is not a String fails the
        // comparison instead of throwing ClassCastException, and falls through to the exception
        // below.
        if ("layout/activity_add_camera_control_layout_0".equals(tag)) {
          return new ActivityAddCameraControlLayoutBindingImpl(component, view);
        }
        // String concatenation prints the tag through its toString, so the message shows whatever
        // object was found on the view.
        throw new IllegalArgumentException("The tag for activity_add_camera_control_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAMESELECTIONLAYOUT: {
        if ("layout/activity_game_selection_layout_0".equals(tag)) {
          return new ActivityGameSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_selection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHIGHLIGHTSLAYOUT: {
        if ("layout/activity_highlights_layout_0".equals(tag)) {
          return new ActivityHighlightsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_highlights_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANUALSTREAM: {
        if ("layout/activity_manual_stream_0".equals(tag)) {
          return new ActivityManualStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manual_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOVERLAYWIDGETSETTINGS: {
        if ("layout/activity_overlay_widget_settings_0".equals(tag)) {
          return new ActivityOverlayWidgetSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_overlay_widget_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILE: {
        if ("layout/activity_profile_0".equals(tag)) {
          return new ActivityProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      // Two tags are accepted for this number: the default one yields ActivityRankBindingImpl and
      // the layout-land one yields ActivityRankBindingLandImpl. The caller thus receives one of
      // two classes, depending only on the tag.
      case  LAYOUT_ACTIVITYRANK: {
        if ("layout/activity_rank_0".equals(tag)) {
          return new ActivityRankBindingImpl(component, view);
        }
        if ("layout-land/activity_rank_0".equals(tag)) {
          return new ActivityRankBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRHEOSTREAM: {
        if ("layout/activity_rheo_stream_0".equals(tag)) {
          return new ActivityRheoStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rheo_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRHEOSTREAMNEW: {
        if ("layout/activity_rheo_stream_new_0".equals(tag)) {
          return new ActivityRheoStreamNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rheo_stream_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTREAMENDED: {
        if ("layout/activity_stream_ended_0".equals(tag)) {
          return new ActivityStreamEndedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stream_ended is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTREAMSELECTION: {
        if ("layout/activity_stream_selection_0".equals(tag)) {
          return new ActivityStreamSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stream_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATITEMV2: {
        // Landscape is tested before default here, while activity_rank tests the default first;
        // the two strings can never both match, so the order does not change the result.
        if ("layout-land/chat_item_v2_0".equals(tag)) {
          return new ChatItemV2BindingLandImpl(component, view);
        }
        if ("layout/chat_item_v2_0".equals(tag)) {
          return new ChatItemV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_item_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENTERRTMPDETAILSLAYOUT: {
        if ("layout/dialog_enter_rtmp_details_layout_0".equals(tag)) {
          return new DialogEnterRtmpDetailsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_enter_rtmp_details_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSETUPRHEOSTREAM: {
        if ("layout/dialog_setup_rheo_stream_0".equals(tag)) {
          return new DialogSetupRheoStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_setup_rheo_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWINGVIEWLAYOUT: {
        if ("layout/drawing_view_layout_0".equals(tag)) {
          return new DrawingViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawing_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERLOADINGLAYOUT: {
        if ("layout/footer_loading_layout_0".equals(tag)) {
          return new FooterLoadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_loading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANGUAGESELECTION: {
        if ("layout/fragment_language_selection_0".equals(tag)) {
          return new FragmentLanguageSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOVERLAYEDIT: {
        if ("layout/fragment_overlay_edit_0".equals(tag)) {
          return new FragmentOverlayEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_overlay_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANK: {
        if ("layout/fragment_rank_0".equals(tag)) {
          return new FragmentRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATEUS: {
        if ("layout/fragment_rate_us_0".equals(tag)) {
          return new FragmentRateUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rate_us is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETUPSTREAM: {
        if ("layout/fragment_set_up_stream_0".equals(tag)) {
          return new FragmentSetUpStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_up_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTREAMSELECTION: {
        if ("layout/fragment_stream_selection_0".equals(tag)) {
          return new FragmentStreamSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stream_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOTUTORIAL: {
        if ("layout/fragment_video_tutorial_0".equals(tag)) {
          return new FragmentVideoTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCHANNELLISTITEM: {
        if ("layout/layout_channel_list_item_0".equals(tag)) {
          return new LayoutChannelListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_channel_list_item is invalid. Received: " + tag);
      }
      // Same two-tag rule: layout-land builds LayoutChatHeadV2BindingLandImpl and the default tag
      // builds LayoutChatHeadV2BindingImpl.
      case  LAYOUT_LAYOUTCHATHEADV2: {
        if ("layout-land/layout_chat_head_v2_0".equals(tag)) {
          return new LayoutChatHeadV2BindingLandImpl(component, view);
        }
        if ("layout/layout_chat_head_v2_0".equals(tag)) {
          return new LayoutChatHeadV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_head_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOATINGITEM: {
        if ("layout/layout_floating_item_0".equals(tag)) {
          return new LayoutFloatingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floating_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOVERLAY: {
        if ("layout/layout_overlay_0".equals(tag)) {
          return new LayoutOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOVERLAY1: {
        if ("layout/layout_overlay_1_0".equals(tag)) {
          return new LayoutOverlay1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_overlay_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREMOTEVIDEOCALL: {
        if ("layout/layout_remote_video_call_0".equals(tag)) {
          return new LayoutRemoteVideoCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remote_video_call is invalid. Received: " + tag);
      }
      // Same two-tag rule, with the default tag tested first.
      case  LAYOUT_LAYOUTSTREAMINGPLAYER: {
        if ("layout/layout_streaming_player_0".equals(tag)) {
          return new LayoutStreamingPlayerBindingImpl(component, view);
        }
        if ("layout-land/layout_streaming_player_0".equals(tag)) {
          return new LayoutStreamingPlayerBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_streaming_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOSURFACEVIEW: {
        if ("layout/layout_video_surface_view_0".equals(tag)) {
          return new LayoutVideoSurfaceViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_surface_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LEVELTARGETITEMLAYOUT: {
        if ("layout/level_target_item_layout_0".equals(tag)) {
          return new LevelTargetItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for level_target_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCOHOSTCALL: {
        if ("layout/list_item_co_host_call_0".equals(tag)) {
          return new ListItemCoHostCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_co_host_call is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGAME: {
        if ("layout/list_item_game_0".equals(tag)) {
          return new ListItemGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_game is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLANGUAGESELECTION: {
        if ("layout/list_item_language_selection_0".equals(tag)) {
          return new ListItemLanguageSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_language_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMNPS: {
        if ("layout/list_item_nps_0".equals(tag)) {
          return new ListItemNpsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_nps is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMOVERLAYADDCUSTOM: {
        if ("layout/list_item_overlay_add_custom_0".equals(tag)) {
          return new ListItemOverlayAddCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_overlay_add_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMOVERLAYSELECTION: {
        if ("layout/list_item_overlay_selection_0".equals(tag)) {
          return new ListItemOverlaySelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_overlay_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPLATFORM: {
        if ("layout/list_item_platform_0".equals(tag)) {
          return new ListItemPlatformBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_platform is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRANKCRITERIA: {
        if ("layout/list_item_rank_criteria_0".equals(tag)) {
          return new ListItemRankCriteriaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_rank_criteria is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSTREAMSTATUS: {
        if ("layout/list_item_stream_status_0".equals(tag)) {
          return new ListItemStreamStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_stream_status is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSTREAMVOLUMECONTROL: {
        if ("layout/list_item_stream_volume_control_0".equals(tag)) {
          return new ListItemStreamVolumeControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_stream_volume_control is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONCOHOSTVIDEOCALL: {
        if ("layout/notification_co_host_video_call_0".equals(tag)) {
          return new NotificationCoHostVideoCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_co_host_video_call is invalid. Received: " + tag);
      }
      case  LAYOUT_NPSDIALOGLAYOUT: {
        if ("layout/nps_dialog_layout_0".equals(tag)) {
          return new NpsDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nps_dialog_layout is invalid. Received: " + tag);
      }
      // Number 50, the last case in this method; 51 and 52 are handled in
      // internalGetViewDataBinding1.
      case  LAYOUT_OVERLAYSACTIVITYLAYOUT: {
        if ("layout/overlays_activity_layout_0".equals(tag)) {
          return new OverlaysActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overlays_activity_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 1 to 50, which getDataBinder never passes here, because it
    // routes those numbers to the other method.
    return null;
  }

  /**
   * Serves internal numbers 51 and 52, the second block of fifty, with the same tag check and the
   * same exception on a mismatch as internalGetViewDataBinding0.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_TIMERANIMATIONLAYOUT: {
        if ("layout/timer_animation_layout_0".equals(tag)) {
          return new TimerAnimationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timer_animation_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_YOUTUBEVIDEOUPLOADLAYOUT: {
        if ("layout/youtube_video_upload_layout_0".equals(tag)) {
          return new YoutubeVideoUploadLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for youtube_video_upload_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number this method has no case for, which getDataBinder never passes
    // here.
    return null;
  }

  /**
   * Holds binding variable names keyed by their int id. As a static nested class, it is
   * initialized on first access to sKeys, which is the first convertBrIdToString call, not when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 15 equals the entry count: ids 0 to 14 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 holds "_all"; the remaining ids follow the alphabetical order of the names.
      sKeys.put(0, "_all");
      sKeys.put(1, "eventResponse");
      sKeys.put(2, "gameDetailObj");
      sKeys.put(3, "imageUrl");
      sKeys.put(4, "itemText");
      sKeys.put(5, "language");
      sKeys.put(6, "opacity");
      sKeys.put(7, "platform");
      sKeys.put(8, "question");
      sKeys.put(9, "rewardDefinition");
      sKeys.put(10, "size");
      sKeys.put(11, "updatingLanguage");
      sKeys.put(12, "usbCameraSupported");
      sKeys.put(13, "viewModel");
      sKeys.put(14, "volumeType");
    }
  }

  /**
   * Reverse table from tag string to layout resource id, read only by getLayoutId; like
   * InnerBrLookup, it is built on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 56 entries: the 52 default tags plus the four layout-land tags for activity_rank,
     * chat_item_v2, layout_chat_head_v2 and layout_streaming_player.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      sKeys.put("layout/activity_add_camera_control_layout_0", com.ellalia.android.R.layout.activity_add_camera_control_layout);
      sKeys.put("layout/activity_feedback_0", com.ellalia.android.R.layout.activity_feedback);
      sKeys.put("layout/activity_game_selection_layout_0", com.ellalia.android.R.layout.activity_game_selection_layout);
      sKeys.put("layout/activity_highlights_layout_0", com.ellalia.android.R.layout.activity_highlights_layout);
      sKeys.put("layout/activity_home_0", com.ellalia.android.R.layout.activity_home);
      sKeys.put("layout/activity_login_0", com.ellalia.android.R.layout.activity_login);
      sKeys.put("layout/activity_manual_stream_0", com.ellalia.android.R.layout.activity_manual_stream);
      sKeys.put("layout/activity_overlay_widget_settings_0", com.ellalia.android.R.layout.activity_overlay_widget_settings);
      sKeys.put("layout/activity_profile_0", com.ellalia.android.R.layout.activity_profile);
      sKeys.put("layout/activity_rank_0", com.ellalia.android.R.layout.activity_rank);
      // A layout-land tag maps to the same resource id as its default tag, so getLayoutId returns
      // the same value for both orientations; only the dispatch methods tell them apart, by tag.
      sKeys.put("layout-land/activity_rank_0", com.ellalia.android.R.layout.activity_rank);
      sKeys.put("layout/activity_rheo_stream_0", com.ellalia.android.R.layout.activity_rheo_stream);
      sKeys.put("layout/activity_rheo_stream_new_0", com.ellalia.android.R.layout.activity_rheo_stream_new);
      sKeys.put("layout/activity_settings_0", com.ellalia.android.R.layout.activity_settings);
      sKeys.put("layout/activity_splash_0", com.ellalia.android.R.layout.activity_splash);
      sKeys.put("layout/activity_stream_ended_0", com.ellalia.android.R.layout.activity_stream_ended);
      sKeys.put("layout/activity_stream_selection_0", com.ellalia.android.R.layout.activity_stream_selection);
      sKeys.put("layout-land/chat_item_v2_0", com.ellalia.android.R.layout.chat_item_v2);
      sKeys.put("layout/chat_item_v2_0", com.ellalia.android.R.layout.chat_item_v2);
      sKeys.put("layout/dialog_enter_rtmp_details_layout_0", com.ellalia.android.R.layout.dialog_enter_rtmp_details_layout);
      sKeys.put("layout/dialog_setup_rheo_stream_0", com.ellalia.android.R.layout.dialog_setup_rheo_stream);
      sKeys.put("layout/drawing_view_layout_0", com.ellalia.android.R.layout.drawing_view_layout);
      sKeys.put("layout/footer_loading_layout_0", com.ellalia.android.R.layout.footer_loading_layout);
      sKeys.put("layout/fragment_language_selection_0", com.ellalia.android.R.layout.fragment_language_selection);
      sKeys.put("layout/fragment_overlay_edit_0", com.ellalia.android.R.layout.fragment_overlay_edit);
      sKeys.put("layout/fragment_rank_0", com.ellalia.android.R.layout.fragment_rank);
      sKeys.put("layout/fragment_rate_us_0", com.ellalia.android.R.layout.fragment_rate_us);
      sKeys.put("layout/fragment_set_up_stream_0", com.ellalia.android.R.layout.fragment_set_up_stream);
      sKeys.put("layout/fragment_stream_selection_0", com.ellalia.android.R.layout.fragment_stream_selection);
      sKeys.put("layout/fragment_video_tutorial_0", com.ellalia.android.R.layout.fragment_video_tutorial);
      sKeys.put("layout/layout_channel_list_item_0", com.ellalia.android.R.layout.layout_channel_list_item);
      sKeys.put("layout-land/layout_chat_head_v2_0", com.ellalia.android.R.layout.layout_chat_head_v2);
      sKeys.put("layout/layout_chat_head_v2_0", com.ellalia.android.R.layout.layout_chat_head_v2);
      sKeys.put("layout/layout_floating_item_0", com.ellalia.android.R.layout.layout_floating_item);
      sKeys.put("layout/layout_overlay_0", com.ellalia.android.R.layout.layout_overlay);
      sKeys.put("layout/layout_overlay_1_0", com.ellalia.android.R.layout.layout_overlay_1);
      sKeys.put("layout/layout_remote_video_call_0", com.ellalia.android.R.layout.layout_remote_video_call);
      sKeys.put("layout/layout_streaming_player_0", com.ellalia.android.R.layout.layout_streaming_player);
      sKeys.put("layout-land/layout_streaming_player_0", com.ellalia.android.R.layout.layout_streaming_player);
      sKeys.put("layout/layout_video_surface_view_0", com.ellalia.android.R.layout.layout_video_surface_view);
      sKeys.put("layout/level_target_item_layout_0", com.ellalia.android.R.layout.level_target_item_layout);
      sKeys.put("layout/list_item_co_host_call_0", com.ellalia.android.R.layout.list_item_co_host_call);
      sKeys.put("layout/list_item_game_0", com.ellalia.android.R.layout.list_item_game);
      sKeys.put("layout/list_item_language_selection_0", com.ellalia.android.R.layout.list_item_language_selection);
      sKeys.put("layout/list_item_nps_0", com.ellalia.android.R.layout.list_item_nps);
      sKeys.put("layout/list_item_overlay_add_custom_0", com.ellalia.android.R.layout.list_item_overlay_add_custom);
      sKeys.put("layout/list_item_overlay_selection_0", com.ellalia.android.R.layout.list_item_overlay_selection);
      sKeys.put("layout/list_item_platform_0", com.ellalia.android.R.layout.list_item_platform);
      sKeys.put("layout/list_item_rank_criteria_0", com.ellalia.android.R.layout.list_item_rank_criteria);
      sKeys.put("layout/list_item_stream_status_0", com.ellalia.android.R.layout.list_item_stream_status);
      sKeys.put("layout/list_item_stream_volume_control_0", com.ellalia.android.R.layout.list_item_stream_volume_control);
      sKeys.put("layout/notification_co_host_video_call_0", com.ellalia.android.R.layout.notification_co_host_video_call);
      sKeys.put("layout/nps_dialog_layout_0", com.ellalia.android.R.layout.nps_dialog_layout);
      sKeys.put("layout/overlays_activity_layout_0", com.ellalia.android.R.layout.overlays_activity_layout);
      sKeys.put("layout/timer_animation_layout_0", com.ellalia.android.R.layout.timer_animation_layout);
      // Last entry; a layout added to the constants but missing here makes getLayoutId return 0
      // for its tag.
      sKeys.put("layout/youtube_video_upload_layout_0", com.ellalia.android.R.layout.youtube_video_upload_layout);
    }
  }
}
