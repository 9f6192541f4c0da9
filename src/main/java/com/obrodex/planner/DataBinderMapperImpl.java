/*
 * Connects each of this app's layout resources to the data-binding class that binds it. A static
 * table turns a layout resource id into a small index, and getDataBinder switches on that index,
 * checks the root view's tag string and constructs the matching binding. getLayoutId goes the
 * other way, from a tag string back to a layout id. convertBrIdToString turns binding-variable ids
 * into names, and collectDependencies lists the mappers of other modules. Every lookup table is
 * filled once in a static initializer and only read afterwards.
 */
package com.obrodex.planner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.databinding.ActivityAboutUsBindingImpl;
import com.obrodex.planner.databinding.ActivityAreaCodePickBindingImpl;
import com.obrodex.planner.databinding.ActivityComplaintFeedbackBindingImpl;
import com.obrodex.planner.databinding.ActivityDebugBindingImpl;
import com.obrodex.planner.databinding.ActivityDeleteAccountBindingImpl;
import com.obrodex.planner.databinding.ActivityDeleteAccountSuccessBindingImpl;
import com.obrodex.planner.databinding.ActivityDnsParserBindingImpl;
import com.obrodex.planner.databinding.ActivityFeedbackMatisseBindingImpl;
import com.obrodex.planner.databinding.ActivityFeedbackPreviewBindingImpl;
import com.obrodex.planner.databinding.ActivityGotoDebugBindingImpl;
import com.obrodex.planner.databinding.ActivityPermissionManagementBindingImpl;
import com.obrodex.planner.databinding.ActivityPhotoPreviewBindingImpl;
import com.obrodex.planner.databinding.ActivitySettingsBindingImpl;
import com.obrodex.planner.databinding.ActivitySuccessBindingImpl;
import com.obrodex.planner.databinding.ActivityUpgradeDailogBindingImpl;
import com.obrodex.planner.databinding.ActivityWebDebugBindingImpl;
import com.obrodex.planner.databinding.ActivityWebDebugPageEditBindingImpl;
import com.obrodex.planner.databinding.DialogAdvertisementBindingImpl;
import com.obrodex.planner.databinding.DialogShareCommonBindingImpl;
import com.obrodex.planner.databinding.FragmentAuthenticatedPhoneBindingImpl;
import com.obrodex.planner.databinding.FragmentCaptchaCommonBindingImpl;
import com.obrodex.planner.databinding.FragmentCaptchaLoginBindingImpl;
import com.obrodex.planner.databinding.FragmentMineBindingImpl;
import com.obrodex.planner.databinding.FragmentModifyPhoneBindingImpl;
import com.obrodex.planner.databinding.FragmentModifyUsernameBindingImpl;
import com.obrodex.planner.databinding.FragmentNewsBindingImpl;
import com.obrodex.planner.databinding.FragmentPersonalDataBindingImpl;
import com.obrodex.planner.databinding.FragmentPhoneVerifyLoginBindingImpl;
import com.obrodex.planner.databinding.ItemBannerBindingImpl;
import com.obrodex.planner.databinding.ItemBottomSheetShareBindingImpl;
import com.obrodex.planner.databinding.ItemComplaintFeedbackPhotoBindingImpl;
import com.obrodex.planner.databinding.ItemHomeMenuEntranceBindingImpl;
import com.obrodex.planner.databinding.ItemLoginSelectionBindingImpl;
import com.obrodex.planner.databinding.ItemLoginSelectionLayoutBindingImpl;
import com.obrodex.planner.databinding.ItemNewsCommonBindingImpl;
import com.obrodex.planner.databinding.LayoutCenterEntranceBindingImpl;
import com.obrodex.planner.databinding.LayoutTitleBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each answer depends on two tables agreeing: layoutIndexById picks the switch case, and LayoutIds
 * holds the reverse mapping from tag to id. Adding a layout means a new index here, a new case in
 * getDataBinder and a new tag entry in LayoutIds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are switch indices from 1 to 37. Index 0 is never
   * stored, because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads that 0
   * as "not a layout of this module". The capacity of 37 is only an initial size, and the twelve
   * further puts below grow the array.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(37);

  static {
    // Indices follow the alphabetical order of the layout names, and each one must match the case
    // number that builds the same layout's binding.
    layoutIndexById.put(R.layout.activity_about_us, 1);
    layoutIndexById.put(R.layout.activity_area_code_pick, 2);
    layoutIndexById.put(R.layout.activity_complaint_feedback, 3);
    layoutIndexById.put(R.layout.activity_debug, 4);
    layoutIndexById.put(R.layout.activity_delete_account, 5);
    layoutIndexById.put(R.layout.activity_delete_account_success, 6);
    layoutIndexById.put(R.layout.activity_dns_parser, 7);
    layoutIndexById.put(R.layout.activity_feedback_matisse, 8);
    layoutIndexById.put(R.layout.activity_feedback_preview, 9);
    layoutIndexById.put(R.layout.activity_goto_debug, 10);
    layoutIndexById.put(R.layout.activity_permission_management, 11);
    layoutIndexById.put(R.layout.activity_photo_preview, 12);
    layoutIndexById.put(R.layout.activity_settings, 13);
    layoutIndexById.put(R.layout.activity_success, 14);
    layoutIndexById.put(R.layout.activity_upgrade_dailog, 15);
    layoutIndexById.put(R.layout.activity_web_debug, 16);
    layoutIndexById.put(R.layout.activity_web_debug_page_edit, 17);
    layoutIndexById.put(R.layout.dialog_advertisement, 18);
    layoutIndexById.put(R.layout.dialog_share_common, 19);
    layoutIndexById.put(R.layout.fragment_authenticated_phone, 20);
    layoutIndexById.put(R.layout.fragment_captcha_common, 21);
    layoutIndexById.put(R.layout.fragment_captcha_login, 22);
    layoutIndexById.put(R.layout.fragment_mine, 23);
    layoutIndexById.put(R.layout.fragment_modify_phone, 24);
    layoutIndexById.put(R.layout.fragment_modify_username, 25);
    layoutIndexById.put(R.layout.fragment_news, 26);
    layoutIndexById.put(R.layout.fragment_personal_data, 27);
    layoutIndexById.put(R.layout.fragment_phone_verify_login, 28);
    layoutIndexById.put(R.layout.item_banner, 29);
    layoutIndexById.put(R.layout.item_bottom_sheet_share, 30);
    layoutIndexById.put(R.layout.item_complaint_feedback_photo, 31);
    layoutIndexById.put(R.layout.item_home_menu_entrance, 32);
    layoutIndexById.put(R.layout.item_login_selection, 33);
    layoutIndexById.put(R.layout.item_login_selection_layout, 34);
    layoutIndexById.put(R.layout.item_news_common, 35);
    layoutIndexById.put(R.layout.layout_center_entrance, 36);
    layoutIndexById.put(R.layout.layout_title_bar, 37);
    // The twelve ids from here on reuse indices already assigned above, so a lookup for any of
    // them reaches an existing switch case. For example, R.layout.d gives 4, and the view must
    // then carry "layout/activity_debug_0" or the call throws.
    layoutIndexById.put(R.layout.d, 4);
    layoutIndexById.put(R.layout.e, 5);
    layoutIndexById.put(R.layout.j, 10);
    layoutIndexById.put(R.layout.o, 11);
    layoutIndexById.put(R.layout.s, 12);
    layoutIndexById.put(R.layout.t, 13);
    layoutIndexById.put(R.layout.u, 14);
    layoutIndexById.put(R.layout.x, 17);
    layoutIndexById.put(R.layout.S, 23);
    layoutIndexById.put(R.layout.T, 24);
    layoutIndexById.put(R.layout.q0, 36);
    layoutIndexById.put(R.layout.b0, 30);
  }

  /**
   * The result holds mappers for the base adapters library and four other modules, in a fixed
   * order, and is rebuilt on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obrodex.planner.thirdparty.DataBinderMapperImpl());
    result.add(new com.obrodex.stock.base.DataBinderMapperImpl());
    result.add(new com.obrodex.stock.sensors.DataBinderMapperImpl());
    result.add(new com.obrodex.stock.uikit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a binding for a single root view, or returns null when layoutId is not in
   * layoutIndexById. For example, R.layout.fragment_news gives index 26. A view tagged
   * "layout/fragment_news_0" then yields a FragmentNewsBindingImpl, while any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, so the method skips straight to returning null without touching
    // the view.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other modules'
      // layouts may be passed in with any tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not a miss, so the
      // caller gets an exception instead of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control reaches the final return
      // only for indices with no case. That cannot happen while the table holds values from 1 to
      // 37 alone.
      switch(localizedLayoutId) {
        case  1: {
          // The comparison is written as constant.equals(tag), so a tag of any type, not only a
          // String, is compared without a ClassCastException.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message names the expected layout and prints the received tag, which makes a tag
          // mismatch, such as a "_1" suffix, visible in the stack trace.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_area_code_pick_0".equals(tag)) {
            return new ActivityAreaCodePickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_area_code_pick is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_complaint_feedback_0".equals(tag)) {
            return new ActivityComplaintFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaint_feedback is invalid. Received: " + tag);
        }
        // Index 4 is reached both from activity_debug and from the extra id R.layout.d mapped in
        // the static block.
        case  4: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        // Index 5 is also reached from R.layout.e, which therefore needs the
        // activity_delete_account tag.
        case  5: {
          if ("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_delete_account_success_0".equals(tag)) {
            return new ActivityDeleteAccountSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account_success is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_dns_parser_0".equals(tag)) {
            return new ActivityDnsParserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dns_parser is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_feedback_matisse_0".equals(tag)) {
            return new ActivityFeedbackMatisseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_matisse is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_feedback_preview_0".equals(tag)) {
            return new ActivityFeedbackPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_preview is invalid. Received: " + tag);
        }
        // Index 10 is shared with R.layout.j, so a view inflated for either id must carry
        // "layout/activity_goto_debug_0".
        case  10: {
          if ("layout/activity_goto_debug_0".equals(tag)) {
            return new ActivityGotoDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goto_debug is invalid. Received: " + tag);
        }
        // Index 11 is shared with R.layout.o.
        case  11: {
          if ("layout/activity_permission_management_0".equals(tag)) {
            return new ActivityPermissionManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_management is invalid. Received: " + tag);
        }
        // Index 12 is shared with R.layout.s.
        case  12: {
          if ("layout/activity_photo_preview_0".equals(tag)) {
            return new ActivityPhotoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_preview is invalid. Received: " + tag);
        }
        // Index 13 is shared with R.layout.t, so both ids build an ActivitySettingsBindingImpl.
        case  13: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        // Index 14 is shared with R.layout.u.
        case  14: {
          if ("layout/activity_success_0".equals(tag)) {
            return new ActivitySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_success is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_upgrade_dailog_0".equals(tag)) {
            return new ActivityUpgradeDailogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade_dailog is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_web_debug_0".equals(tag)) {
            return new ActivityWebDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_debug is invalid. Received: " + tag);
        }
        // Index 17 is reached from activity_web_debug_page_edit and from R.layout.x.
        case  17: {
          if ("layout/activity_web_debug_page_edit_0".equals(tag)) {
            return new ActivityWebDebugPageEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_debug_page_edit is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_advertisement_0".equals(tag)) {
            return new DialogAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_advertisement is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/dialog_share_common_0".equals(tag)) {
            return new DialogShareCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_common is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_authenticated_phone_0".equals(tag)) {
            return new FragmentAuthenticatedPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authenticated_phone is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_captcha_common_0".equals(tag)) {
            return new FragmentCaptchaCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_captcha_common is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_captcha_login_0".equals(tag)) {
            return new FragmentCaptchaLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_captcha_login is invalid. Received: " + tag);
        }
        // Index 23 is also reached from R.layout.S, so the tag check below decides whether that
        // view is accepted.
        case  23: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        // Index 24 is shared with R.layout.T.
        case  24: {
          if ("layout/fragment_modify_phone_0".equals(tag)) {
            return new FragmentModifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_phone is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_modify_username_0".equals(tag)) {
            return new FragmentModifyUsernameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_username is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_personal_data_0".equals(tag)) {
            return new FragmentPersonalDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_data is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_phone_verify_login_0".equals(tag)) {
            return new FragmentPhoneVerifyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_verify_login is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        // Index 30 is also reached from R.layout.b0.
        case  30: {
          if ("layout/item_bottom_sheet_share_0".equals(tag)) {
            return new ItemBottomSheetShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_sheet_share is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/item_complaint_feedback_photo_0".equals(tag)) {
            return new ItemComplaintFeedbackPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_complaint_feedback_photo is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/item_home_menu_entrance_0".equals(tag)) {
            return new ItemHomeMenuEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_menu_entrance is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/item_login_selection_0".equals(tag)) {
            return new ItemLoginSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_selection is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/item_login_selection_layout_0".equals(tag)) {
            return new ItemLoginSelectionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_selection_layout is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/item_news_common_0".equals(tag)) {
            return new ItemNewsCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_common is invalid. Received: " + tag);
        }
        // Index 36 is also reached from R.layout.q0.
        case  36: {
          if ("layout/layout_center_entrance_0".equals(tag)) {
            return new LayoutCenterEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_center_entrance is invalid. Received: " + tag);
        }
        // This is the highest index, and it matches the last entry of the primary table.
        case  37: {
          if ("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
      }
    }
    // A null result means the layout id is not known to this mapper.
    return null;
  }

  /**
   * The array form covers layouts whose root is several sibling views, and only the first view's
   * tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same index table as the single-view form is used, so any id known here passes into the
    // tag check.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag still throws, as in the single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No index has a case here, so for a tagged view of a known layout the method falls through
      // to return null.
      switch(localizedLayoutId) {
      }
    }
    // The method returns null for an unknown id, for an empty array and for every tagged known
    // layout.
    return null;
  }

  /**
   * The reverse of getDataBinder's tag check maps a tag string such as "layout/fragment_news_0" to
   * its layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, because HashMap.get(null) would only return null anyway.
    if (tag == null) {
      return 0;
    }
    // Only the 37 primary layouts are in this map, so the extra ids added to layoutIndexById are
    // never returned here.
    Integer tmpVal = LayoutIds.layoutIdByTag.get(tag);
    // An unknown tag gives 0, the same "not found" value used for null. The Integer is unboxed
    // only after the null check.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The result is the variable name for a binding-variable id, or null when the id is outside 0 to
   * 8, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrNames.brNameById.get(localId);
    return tmpVal;
  }

  /**
   * The holder class keeps this table out of DataBinderMapperImpl's own static initializer, so it
   * is filled only when convertBrIdToString first runs.
   */
  private static class BrNames {
    /**
     * Keys are dense ids from 0 to 8, which fill exactly the nine slots of the initial capacity.
     */
    static final SparseArray<String> brNameById = new SparseArray<String>(9);

    static {
      // Id 0 is named "_all" and sits beside the real variable names.
      brNameById.put(0, "_all");
      brNameById.put(1, "activity");
      brNameById.put(2, "data");
      brNameById.put(3, "host");
      brNameById.put(4, "item");
      brNameById.put(5, "mine");
      brNameById.put(6, "titleBar");
      // Names are case-sensitive, so "viewModel" at 7 and "viewmodel" at 8 are separate variables
      // with separate ids.
      brNameById.put(7, "viewModel");
      brNameById.put(8, "viewmodel");
    }
  }

  /**
   * Like BrNames, this table sits in a holder class and is built on the first getLayoutId call.
   */
  private static class LayoutIds {
    /**
     * The capacity of 37 is only an initial size, and HashMap may still resize as the 37 entries
     * go in. Each key must equal, character for character, the tag string that getDataBinder
     * compares for the same layout.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(37);

    static {
      // Every tag has the form "layout/" plus the layout name plus "_0", the same strings that
      // getDataBinder's cases test.
      layoutIdByTag.put("layout/activity_about_us_0", R.layout.activity_about_us);
      layoutIdByTag.put("layout/activity_area_code_pick_0", R.layout.activity_area_code_pick);
      layoutIdByTag.put("layout/activity_complaint_feedback_0", R.layout.activity_complaint_feedback);
      layoutIdByTag.put("layout/activity_debug_0", R.layout.activity_debug);
      layoutIdByTag.put("layout/activity_delete_account_0", R.layout.activity_delete_account);
      layoutIdByTag.put("layout/activity_delete_account_success_0", R.layout.activity_delete_account_success);
      layoutIdByTag.put("layout/activity_dns_parser_0", R.layout.activity_dns_parser);
      layoutIdByTag.put("layout/activity_feedback_matisse_0", R.layout.activity_feedback_matisse);
      layoutIdByTag.put("layout/activity_feedback_preview_0", R.layout.activity_feedback_preview);
      layoutIdByTag.put("layout/activity_goto_debug_0", R.layout.activity_goto_debug);
      layoutIdByTag.put("layout/activity_permission_management_0", R.layout.activity_permission_management);
      layoutIdByTag.put("layout/activity_photo_preview_0", R.layout.activity_photo_preview);
      layoutIdByTag.put("layout/activity_settings_0", R.layout.activity_settings);
      layoutIdByTag.put("layout/activity_success_0", R.layout.activity_success);
      layoutIdByTag.put("layout/activity_upgrade_dailog_0", R.layout.activity_upgrade_dailog);
      layoutIdByTag.put("layout/activity_web_debug_0", R.layout.activity_web_debug);
      layoutIdByTag.put("layout/activity_web_debug_page_edit_0", R.layout.activity_web_debug_page_edit);
      layoutIdByTag.put("layout/dialog_advertisement_0", R.layout.dialog_advertisement);
      layoutIdByTag.put("layout/dialog_share_common_0", R.layout.dialog_share_common);
      layoutIdByTag.put("layout/fragment_authenticated_phone_0", R.layout.fragment_authenticated_phone);
      layoutIdByTag.put("layout/fragment_captcha_common_0", R.layout.fragment_captcha_common);
      layoutIdByTag.put("layout/fragment_captcha_login_0", R.layout.fragment_captcha_login);
      layoutIdByTag.put("layout/fragment_mine_0", R.layout.fragment_mine);
      layoutIdByTag.put("layout/fragment_modify_phone_0", R.layout.fragment_modify_phone);
      layoutIdByTag.put("layout/fragment_modify_username_0", R.layout.fragment_modify_username);
      layoutIdByTag.put("layout/fragment_news_0", R.layout.fragment_news);
      layoutIdByTag.put("layout/fragment_personal_data_0", R.layout.fragment_personal_data);
      layoutIdByTag.put("layout/fragment_phone_verify_login_0", R.layout.fragment_phone_verify_login);
      layoutIdByTag.put("layout/item_banner_0", R.layout.item_banner);
      layoutIdByTag.put("layout/item_bottom_sheet_share_0", R.layout.item_bottom_sheet_share);
      layoutIdByTag.put("layout/item_complaint_feedback_photo_0", R.layout.item_complaint_feedback_photo);
      layoutIdByTag.put("layout/item_home_menu_entrance_0", R.layout.item_home_menu_entrance);
      layoutIdByTag.put("layout/item_login_selection_0", R.layout.item_login_selection);
      layoutIdByTag.put("layout/item_login_selection_layout_0", R.layout.item_login_selection_layout);
      layoutIdByTag.put("layout/item_news_common_0", R.layout.item_news_common);
      layoutIdByTag.put("layout/layout_center_entrance_0", R.layout.layout_center_entrance);
      layoutIdByTag.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
    }
  }
}
