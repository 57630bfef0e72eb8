/*
 * Maps this module's data-binding layouts to their binding classes and back. A layout resource id
 * is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag against the one string expected for that layout and builds the
 * matching binding, throwing when the tag is missing or different. getLayoutId does the reverse
 * lookup from tag to resource id, and convertBrIdToString names bindable property ids. Layouts not
 * listed here yield null or 0, which leaves them to the mappers that collectDependencies returns.
 */
package com.zenvaro.renbedex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AboutBinding;
import binding.AgreementDialogBinding;
import app.binding.ConstraintBindingImpl;
import app.binding.DualImageBindingImpl;
import binding.FeedBackBinding;
import app.binding.FrameBindingImpl;
import binding.GuideBinding;
import app.binding.HeadBinding;
import app.binding.HeadWebBinding;
import binding.InputGuideDialogBinding;
import app.binding.InteractionControlBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.MainBindingImpl;
import binding.MeFragmentBinding;
import app.binding.PersonalInfoBindingImpl;
import binding.PersonalUpdateInfoBinding;
import binding.PlayCatalogItemBinding;
import binding.PlaySpeedItemBinding;
import app.binding.PwdChangeBindingImpl;
import app.binding.SettingsBindingImpl;
import binding.UpdateDialogBinding;
import binding.VideoControlBinding;
import binding.VideoIndicatorBinding;
import app.binding.WebConstraintBinding;
import app.binding.WebViewBindingImpl;
import app.binding.VideoInteractionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as a layout it does not handle; a new layout needs the next unused positive value.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTCLOSE = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYGUIDE = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 7;

  private static final int LAYOUT_ACTIVITYPERSONALUPDATEINFO = 8;

  private static final int LAYOUT_ACTIVITYPLAYER = 9;

  private static final int LAYOUT_ACTIVITYPWDCHANGE = 10;

  private static final int LAYOUT_ACTIVITYSETTING = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  private static final int LAYOUT_ACTIVITYTOKEN = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYWEBVIEWHEAD = 15;

  private static final int LAYOUT_DIALOGAGREEMENT = 16;

  private static final int LAYOUT_DIALOGINPUTGUIDE = 17;

  private static final int LAYOUT_DIALOGUPDATE = 18;

  private static final int LAYOUT_FRAGMENTME = 19;

  private static final int LAYOUT_FRAGMENTMEMORY = 20;

  private static final int LAYOUT_ITEMGUIDE = 21;

  private static final int LAYOUT_ITEMPLAYCATALOG = 22;

  private static final int LAYOUT_ITEMPLAYSPEED = 23;

  private static final int LAYOUT_VIEWVIDEOCONTROL = 24;

  private static final int LAYOUT_VIEWVIDEOINDICATOR = 25;

  private static final int LAYOUT_VIEWVIDEOINTRACTION = 26;

  /**
   * The capacity of 26 matches the 26 layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each layout must appear in three places kept in step: here, as a case in getDataBinder, and
    // in InnerLayoutIdLookup.idByTag. A layout left out here, or listed here without a case, makes
    // getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_close, LAYOUT_ACTIVITYACCOUNTCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_update_info, LAYOUT_ACTIVITYPERSONALUPDATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pwd_change, LAYOUT_ACTIVITYPWDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_token, LAYOUT_ACTIVITYTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_head, LAYOUT_ACTIVITYWEBVIEWHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_guide, LAYOUT_DIALOGINPUTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_memory, LAYOUT_FRAGMENTMEMORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guide, LAYOUT_ITEMGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_catalog, LAYOUT_ITEMPLAYCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_speed, LAYOUT_ITEMPLAYSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_control, LAYOUT_VIEWVIDEOCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_indicator, LAYOUT_VIEWVIDEOINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_intraction, LAYOUT_VIEWVIDEOINTRACTION);
  }

  /**
   * Lists the mappers of the libraries and modules this one depends on, so that layouts defined
   * there can be resolved by them; each call builds new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zenvaro.dialog.DataBinderMapperImpl());
    result.add(new com.zenvaro.loadingdialog.DataBinderMapperImpl());
    result.add(new com.zenvaro.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown layout ids map to 0 and skip straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a listed layout a null tag is an error, not a reason to return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Trace: a view inflated from activity_about carries the tag "layout/activity_about_0". Its
      // resource id maps to 1, case LAYOUT_ACTIVITYABOUT matches the tag, and an AboutBinding is
      // returned. Any other tag, even one valid for another layout, throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new AboutBinding(bindingComponent, view);
          }
          // The message names both the layout and the tag received, which helps find a view bound
          // with the wrong layout id.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTCLOSE: {
          if("layout/activity_account_close_0".equals(tag)) {
            // The binding class is fixed by this switch, not by the layout name:
            // activity_account_close is bound with HeadBinding.
            return new HeadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_close is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feed_back_0".equals(tag)) {
            return new FeedBackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if("layout/activity_guide_0".equals(tag)) {
            return new GuideBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFO: {
          if("layout/activity_personal_info_0".equals(tag)) {
            return new PersonalInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALUPDATEINFO: {
          if("layout/activity_personal_update_info_0".equals(tag)) {
            return new PersonalUpdateInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_update_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if("layout/activity_player_0".equals(tag)) {
            // activity_player is bound with InteractionControlBindingImpl.
            return new InteractionControlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPWDCHANGE: {
          if("layout/activity_pwd_change_0".equals(tag)) {
            return new PwdChangeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pwd_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            // activity_splash and activity_token are bound with FrameBindingImpl and
            // ConstraintBindingImpl.
            return new FrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOKEN: {
          if("layout/activity_token_0".equals(tag)) {
            return new ConstraintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_token is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            // activity_webview is bound with WebConstraintBinding, and activity_webview_head with
            // HeadWebBinding.
            return new WebConstraintBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWHEAD: {
          if("layout/activity_webview_head_0".equals(tag)) {
            return new HeadWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview_head is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGREEMENT: {
          if("layout/dialog_agreement_0".equals(tag)) {
            return new AgreementDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTGUIDE: {
          if("layout/dialog_input_guide_0".equals(tag)) {
            return new InputGuideDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if("layout/dialog_update_0".equals(tag)) {
            return new UpdateDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if("layout/fragment_me_0".equals(tag)) {
            return new MeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMORY: {
          if("layout/fragment_memory_0".equals(tag)) {
            // fragment_memory is bound with WebViewBindingImpl, and item_guide with
            // DualImageBindingImpl.
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_memory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUIDE: {
          if("layout/item_guide_0".equals(tag)) {
            return new DualImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYCATALOG: {
          if("layout/item_play_catalog_0".equals(tag)) {
            return new PlayCatalogItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_play_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYSPEED: {
          if("layout/item_play_speed_0".equals(tag)) {
            return new PlaySpeedItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_play_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOCONTROL: {
          if("layout/view_video_control_0".equals(tag)) {
            return new VideoControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_video_control is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOINDICATOR: {
          if("layout/view_video_indicator_0".equals(tag)) {
            return new VideoIndicatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_video_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOINTRACTION: {
          if("layout/view_video_intraction_0".equals(tag)) {
            // The resource name view_video_intraction is spelled this way in the lookup, the tag
            // check and idByTag, so the tag string must match the layout's tag character for
            // character.
            return new VideoInteractionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_video_intraction is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP, because every local id has
    // a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null without a lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only listed layouts are checked; for any other layout the method goes straight to null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a listed layout, a missing tag on the first view still throws, even though no binding
      // would be built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in sKeys.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Both null and unknown tags give 0, the same "no layout" value that the local lookup uses.
    if (tag == null) {
      return 0;
    }
    // Trace: "layout/item_guide_0" gives R.layout.item_guide, while "layout/item_guide_1" is
    // absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.idByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The table sits in a nested class so that Java's lazy class initialisation fills it only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * 14 entries, matching the 14 puts below.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(14);

    static {
      // BR._all is data binding's id for all properties at once; each other line pairs a BR id
      // with the name it is reported by.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.negativeText, "negativeText");
      sKeys.put(BR.positiveColor, "positiveColor");
      sKeys.put(BR.positiveText, "positiveText");
      sKeys.put(BR.section, "section");
      sKeys.put(BR.sectionField, "sectionField");
      sKeys.put(BR.speed, "speed");
      sKeys.put(BR.speedField, "speedField");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.dark, "dark");
    }
  }

  /**
   * Uses the same lazy-holder pattern; it is filled on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(26);

    static {
      // Keys must be the exact tag strings that getDataBinder checks, so that getLayoutId and
      // getDataBinder agree on which tag belongs to which layout.
      idByTag.put("layout/activity_about_0", R.layout.activity_about);
      idByTag.put("layout/activity_account_close_0", R.layout.activity_account_close);
      idByTag.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      idByTag.put("layout/activity_guide_0", R.layout.activity_guide);
      idByTag.put("layout/activity_login_0", R.layout.activity_login);
      idByTag.put("layout/activity_main_0", R.layout.activity_main);
      idByTag.put("layout/activity_personal_info_0", R.layout.activity_personal_info);
      idByTag.put("layout/activity_personal_update_info_0", R.layout.activity_personal_update_info);
      idByTag.put("layout/activity_player_0", R.layout.activity_player);
      idByTag.put("layout/activity_pwd_change_0", R.layout.activity_pwd_change);
      idByTag.put("layout/activity_setting_0", R.layout.activity_setting);
      idByTag.put("layout/activity_splash_0", R.layout.activity_splash);
      idByTag.put("layout/activity_token_0", R.layout.activity_token);
      idByTag.put("layout/activity_webview_0", R.layout.activity_webview);
      idByTag.put("layout/activity_webview_head_0", R.layout.activity_webview_head);
      idByTag.put("layout/dialog_agreement_0", R.layout.dialog_agreement);
      idByTag.put("layout/dialog_input_guide_0", R.layout.dialog_input_guide);
      idByTag.put("layout/dialog_update_0", R.layout.dialog_update);
      idByTag.put("layout/fragment_me_0", R.layout.fragment_me);
      idByTag.put("layout/fragment_memory_0", R.layout.fragment_memory);
      idByTag.put("layout/item_guide_0", R.layout.item_guide);
      idByTag.put("layout/item_play_catalog_0", R.layout.item_play_catalog);
      idByTag.put("layout/item_play_speed_0", R.layout.item_play_speed);
      idByTag.put("layout/view_video_control_0", R.layout.view_video_control);
      idByTag.put("layout/view_video_indicator_0", R.layout.view_video_indicator);
      idByTag.put("layout/view_video_intraction_0", R.layout.view_video_intraction);
    }
  }
}
