/*
 * Picks and builds the data-binding holder for an inflated view by turning a layout resource id
 * into a small local number, then checking the root view's tag against the one expected for that
 * layout. A static SparseIntArray is filled once when the class loads and is read by both lookup
 * methods. getDataBinderForLayout looks up the id, requires a non-null tag and compares it with
 * the "layout/<name>_0" string for that case. On a match it builds a binding, either straight from
 * the view or after collecting child views with BaseViewHolder.mapBindings. On a mismatch it
 * reports the tag, and unknown ids end at null. collectDependencies names the other mapper this
 * one relies on.
 */
package com.video.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.all.social.video.downloader.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.video.downloader.view.URLInputView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.DialogMediaFileOperationBinding;
import unnamed.DialogMediaInfoDetailBinding;
import unnamed.DialogReachLimitDailyDownloadBinding;
import unnamed.DialogShopBinding2;
import unnamed.ErrorReporter;
import unnamed.FragmentDownloadHistoryBinding2;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentLoadingBinding2;
import unnamed.FragmentSelectLanguageBinding;
import unnamed.FragmentSettingsBinding;
import unnamed.FragmentTutorialBinding;
import unnamed.IndicatorProgressDialogBinding;
import unnamed.LayoutBinderMapper;
import unnamed.LayoutLoginTopbarBinding;
import unnamed.ActivityLoginBinding;
import unnamed.ActivityMainBinding;
import unnamed.PopupConfirmQuitAppBinding;
import unnamed.Preconditions;
import unnamed.StringBuilderUtils;

public class DataBinderMapperImpl extends LayoutBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. The
   * "> 0" checks below then read 0 as "not a layout of this table", so no constant may ever be 0.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_DIALOGMEDIAFILEOPERATION = 3;

  private static final int LAYOUT_DIALOGMEDIAINFODETAIL = 4;

  private static final int LAYOUT_DIALOGREACHLIMITDAILYDOWNLOAD = 5;

  private static final int LAYOUT_DIALOGSHOP = 6;

  private static final int LAYOUT_FRAGMENTDOWNLOADHISTORY = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTLOADING = 9;

  private static final int LAYOUT_FRAGMENTSELECTLANGUAGE = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 12;

  private static final int LAYOUT_INDICATORPROGRESSDIALOG = 13;

  private static final int LAYOUT_LAYOUTLOGINTOPBAR = 14;

  private static final int LAYOUT_POPUPCONFIRMQUITAPP = 15;

  // Maps layout resource ids to the local layout numbers used in the switch below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each of the 15 layouts gets its own local number, matching the initial capacity of 15 given
    // above. If a layout is added here, it also needs a new constant and a new switch case in
    // getDataBinderForLayout, or its lookup finds no case and returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_file_operation, LAYOUT_DIALOGMEDIAFILEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_info_detail, LAYOUT_DIALOGMEDIAINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reach_limit_daily_download, LAYOUT_DIALOGREACHLIMITDAILYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shop, LAYOUT_DIALOGSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_history, LAYOUT_FRAGMENTDOWNLOADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading, LAYOUT_FRAGMENTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_language, LAYOUT_FRAGMENTSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.indicator_progress_dialog, LAYOUT_INDICATORPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_topbar, LAYOUT_LAYOUTLOGINTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_confirm_quit_app, LAYOUT_POPUPCONFIRMQUITAPP);
  }

  /**
   * Returns a new list on each call holding one mapper, the base adapters mapper from the data
   * binding library. The capacity of 1 matches that single entry. Adding a dependency means adding
   * another result.add call.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one layout id and its inflated root view to a binding. The view's tag must be the
   * string the layout expects, since it is compared with equals. The method returns null when the
   * id is not in the table, and also when a mismatch report or the null-tag failure returns
   * instead of throwing.
   */
  @Override
  public final BaseViewHolder getDataBinderForLayout(int layoutId, View view) {
    // A layout id that was never put into the table gives 0 here. For example, an id from another
    // module yields 0, the if below is skipped, and the method returns null without reading the
    // tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case, both for the equals check and for the text
      // of the error report.
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag there is nothing to tell which layout variant was inflated, so no case is
        // tried. If this call returns, control goes on to the final return null.
        Preconditions.fail("view must have a tag");
      } else {
        // Every case has the same shape: compare the tag, build and return on a match, otherwise
        // report the received tag and break to the final return null.
        switch(localizedLayoutId) {
          case  LAYOUT_ACTIVITYLOGIN: {
            // The literal is on the left, so equals is called on a String that is never null, and
            // a tag of any other type simply fails the match.
            if("layout/activity_login_0".equals(tag)) {
              // This binding and two others take only the view, so any child lookup happens inside
              // their own constructors and not in this method.
              return new ActivityLoginBinding(view);
            }
            // The received tag is passed along so the report shows what was actually on the view.
            // The break that follows only runs if report returns.
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for activity_login is invalid. Received: "));
          }
          break;
          case  LAYOUT_ACTIVITYMAIN: {
            if("layout/activity_main_0".equals(tag)) {
              return new ActivityMainBinding(view);
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for activity_main is invalid. Received: "));
          }
          break;
          case  LAYOUT_DIALOGMEDIAFILEOPERATION: {
            if("layout/dialog_media_file_operation_0".equals(tag)) {
              // The slot count 6 is the size of the returned array, and slot 0 is always the root
              // view. Here slots 1 to 5 hold the TextViews cast on the next lines, and
              // sViewsWithIds comes from the binding class itself.
              Object[] bindings = BaseViewHolder.mapBindings(view, 6, null, DialogMediaFileOperationBinding.sViewsWithIds);
              TextView textView5 = (TextView) bindings[5];
              TextView textView2 = (TextView) bindings[2];
              TextView textView3 = (TextView) bindings[3];
              TextView textView1 = (TextView) bindings[1];
              TextView textView4 = (TextView) bindings[4];
              // The constructor takes the views in its own parameter order, not in slot order. For
              // example, slot 5 is passed before slot 2.
              DialogMediaFileOperationBinding binding = new DialogMediaFileOperationBinding(null, view, textView5, textView2, textView3, textView1, textView4);
              // -1L sets all 64 bits, so every flag starts dirty before the first bind.
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              // The root's own tag is cleared on the line above before this call, so the layout
              // marker tag is replaced once the binding is attached to the view.
              binding.setRootTag(view);
              // This is called only after the flags are set and the root is tagged, so the first
              // bind runs against a fully wired binding.
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for dialog_media_file_operation is invalid. Received: "));
          }
          break;
          case  LAYOUT_DIALOGMEDIAINFODETAIL: {
            if("layout/dialog_media_info_detail_0".equals(tag)) {
              // A 10-slot array is used here, with a ScrollView root at slot 0. The slots cast on
              // the following lines are 1 to 9. Each cast checks its slot's type even when that
              // view is not passed to the constructor.
              Object[] bindings = BaseViewHolder.mapBindings(view, 10, null, DialogMediaInfoDetailBinding.sViewsWithIds);
              ImageButton imageButton1 = (ImageButton) bindings[1];
              TextView textView3 = (TextView) bindings[3];
              TextView textView4 = (TextView) bindings[4];
              TextView textView7 = (TextView) bindings[7];
              TextView textView2 = (TextView) bindings[2];
              TextView textView8 = (TextView) bindings[8];
              TextView textView9 = (TextView) bindings[9];
              TextView textView6 = (TextView) bindings[6];
              TextView textView5 = (TextView) bindings[5];
              // Seven of the nine extracted views are passed in, in the constructor's own order.
              DialogMediaInfoDetailBinding binding = new DialogMediaInfoDetailBinding(null, view, imageButton1, textView7, textView2, textView8, textView9, textView6, textView5);
              binding.mDirtyFlags = -1L;
              ((ScrollView) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for dialog_media_info_detail is invalid. Received: "));
          }
          break;
          case  LAYOUT_DIALOGREACHLIMITDAILYDOWNLOAD: {
            if("layout/dialog_reach_limit_daily_download_0".equals(tag)) {
              // This layout maps 11 slots and has a ConstraintLayout root at index 0.
              Object[] bindings = BaseViewHolder.mapBindings(view, 11, null, DialogReachLimitDailyDownloadBinding.sViewsWithIds);
              ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
              View boundView2 = (View) bindings[2];
              ImageView imageView3 = (ImageView) bindings[3];
              ImageView imageView4 = (ImageView) bindings[4];
              ImageView imageView5 = (ImageView) bindings[5];
              LinearLayout linearLayout9 = (LinearLayout) bindings[9];
              LinearLayout linearLayout8 = (LinearLayout) bindings[8];
              TextView textView7 = (TextView) bindings[7];
              TextView textView10 = (TextView) bindings[10];
              TextView textView6 = (TextView) bindings[6];
              // Only five views are passed to this constructor. The other casts just above still
              // throw ClassCastException if a slot holds a view of another type.
              DialogReachLimitDailyDownloadBinding binding = new DialogReachLimitDailyDownloadBinding(null, view, boundView2, imageView5, linearLayout9, linearLayout8, textView7);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for dialog_reach_limit_daily_download is invalid. Received: "));
          }
          break;
          case  LAYOUT_DIALOGSHOP: {
            if("layout/dialog_shop_0".equals(tag)) {
              // This is built from the view alone, like the login and main bindings.
              return new DialogShopBinding2(view);
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for dialog_shop is invalid. Received: "));
          }
          break;
          case  LAYOUT_FRAGMENTDOWNLOADHISTORY: {
            if("layout/fragment_download_history_0".equals(tag)) {
              // Ten slots are used here, with slot 0 as the ConstraintLayout root and slots 1 to 9
              // as the children cast below.
              Object[] bindings = BaseViewHolder.mapBindings(view, 10, null, FragmentDownloadHistoryBinding2.sViewsWithIds);
              FrameLayout frameLayout9 = (FrameLayout) bindings[9];
              ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
              ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
              ImageView imageView3 = (ImageView) bindings[3];
              AppCompatImageView appCompatImageView7 = (AppCompatImageView) bindings[7];
              ImageView imageView5 = (ImageView) bindings[5];
              ImageView imageView6 = (ImageView) bindings[6];
              RecyclerView recyclerView8 = (RecyclerView) bindings[8];
              AppCompatTextView appCompatTextView4 = (AppCompatTextView) bindings[4];
              // Six child views are passed, including the RecyclerView at slot 8 and the
              // FrameLayout at slot 9.
              FragmentDownloadHistoryBinding2 binding = new FragmentDownloadHistoryBinding2(null, view, frameLayout9, imageView3, appCompatImageView7, imageView5, imageView6, recyclerView8);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for fragment_download_history is invalid. Received: "));
          }
          break;
          case  LAYOUT_FRAGMENTHOME: {
            if("layout/fragment_home_0".equals(tag)) {
              // This is the largest layout here, with 17 slots: the root at 0 and children at 1 to
              // 16. Among them are the two extended floating action buttons and the URLInputView.
              Object[] bindings = BaseViewHolder.mapBindings(view, 17, null, FragmentHomeBinding.sViewsWithIds);
              FrameLayout frameLayout13 = (FrameLayout) bindings[13];
              LinearLayout linearLayout10 = (LinearLayout) bindings[10];
              RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
              TextView textView5 = (TextView) bindings[5];
              ExtendedFloatingActionButton fab15 = (ExtendedFloatingActionButton) bindings[15];
              ExtendedFloatingActionButton fab16 = (ExtendedFloatingActionButton) bindings[16];
              ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
              ImageView imageView3 = (ImageView) bindings[3];
              ImageView imageView8 = (ImageView) bindings[8];
              ImageView imageView6 = (ImageView) bindings[6];
              ImageView imageView9 = (ImageView) bindings[9];
              ImageView imageView7 = (ImageView) bindings[7];
              RecyclerView recyclerView12 = (RecyclerView) bindings[12];
              FrameLayout frameLayout14 = (FrameLayout) bindings[14];
              AppCompatTextView appCompatTextView2 = (AppCompatTextView) bindings[2];
              URLInputView urlInputView11 = (URLInputView) bindings[11];
              // The call is split over two lines. The views after the root view are given in the
              // constructor's order, starting from slot 13, not slot 1.
              FragmentHomeBinding binding = new FragmentHomeBinding(null, view, frameLayout13, relativeLayout4, textView5, fab15, fab16, imageView3, imageView8, imageView6,
                  imageView9, imageView7, recyclerView12, frameLayout14, urlInputView11);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for fragment_home is invalid. Received: "));
          }
          break;
          case  LAYOUT_FRAGMENTLOADING: {
            if("layout/fragment_loading_0".equals(tag)) {
              // Five slots are used here. Only the TextView at slot 2 reaches the constructor,
              // while the progress indicator at slot 3 is still cast.
              Object[] bindings = BaseViewHolder.mapBindings(view, 5, null, FragmentLoadingBinding2.sViewsWithIds);
              ImageView imageView1 = (ImageView) bindings[1];
              LinearProgressIndicator progressIndicator3 = (LinearProgressIndicator) bindings[3];
              TextView textView2 = (TextView) bindings[2];
              TextView textView4 = (TextView) bindings[4];
              // This is the smallest constructor that uses mapBindings, taking one child view.
              FragmentLoadingBinding2 binding = new FragmentLoadingBinding2(null, view, textView2);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for fragment_loading is invalid. Received: "));
          }
          break;
          case  LAYOUT_FRAGMENTSELECTLANGUAGE: {
            if("layout/fragment_select_language_0".equals(tag)) {
              // Six slots are used here, with the RecyclerView at slot 4 and a FrameLayout at slot
              // 5.
              Object[] bindings = BaseViewHolder.mapBindings(view, 6, null, FragmentSelectLanguageBinding.sViewsWithIds);
              FrameLayout frameLayout5 = (FrameLayout) bindings[5];
              ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
              ImageView imageView3 = (ImageView) bindings[3];
              RecyclerView recyclerView4 = (RecyclerView) bindings[4];
              AppCompatTextView appCompatTextView2 = (AppCompatTextView) bindings[2];
              FragmentSelectLanguageBinding binding = new FragmentSelectLanguageBinding(null, view, frameLayout5, imageView3, recyclerView4);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for fragment_select_language is invalid. Received: "));
          }
          break;
          case  LAYOUT_FRAGMENTSETTINGS: {
            if("layout/fragment_settings_0".equals(tag)) {
              // The RecyclerView sits at slot 1 in this layout, so slot order is not the same from
              // layout to layout.
              Object[] bindings = BaseViewHolder.mapBindings(view, 8, null, FragmentSettingsBinding.sViewsWithIds);
              FrameLayout frameLayout7 = (FrameLayout) bindings[7];
              ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
              TextView textView2 = (TextView) bindings[2];
              ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
              ImageView imageView5 = (ImageView) bindings[5];
              RecyclerView recyclerView1 = (RecyclerView) bindings[1];
              AppCompatTextView appCompatTextView6 = (AppCompatTextView) bindings[6];
              FragmentSettingsBinding binding = new FragmentSettingsBinding(null, view, frameLayout7, imageView5, recyclerView1);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              // Unlike the invalidateAll cases, this path sets the flags to 1 while holding the
              // binding's monitor, replacing the -1L written a few lines earlier. It then asks for
              // a rebind itself.
              synchronized (binding) {
                binding.mDirtyFlags = 1L;
              }
              // requestRebind comes after the root tag and flags are set, the same order the
              // invalidateAll cases keep.
              binding.requestRebind();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for fragment_settings is invalid. Received: "));
          }
          break;
          case  LAYOUT_FRAGMENTTUTORIAL: {
            if("layout/fragment_tutorial_0".equals(tag)) {
              // Eight slots are used here, with a ViewPager2 at slot 2 and a DotsIndicator at slot
              // 5.
              Object[] bindings = BaseViewHolder.mapBindings(view, 8, null, FragmentTutorialBinding.sViewsWithIds);
              FrameLayout frameLayout7 = (FrameLayout) bindings[7];
              AppCompatTextView appCompatTextView1 = (AppCompatTextView) bindings[1];
              AppCompatTextView appCompatTextView4 = (AppCompatTextView) bindings[4];
              DotsIndicator dotsIndicator5 = (DotsIndicator) bindings[5];
              RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
              AppCompatTextView appCompatTextView6 = (AppCompatTextView) bindings[6];
              ViewPager2 pager2 = (ViewPager2) bindings[2];
              // All seven child views are passed, so each slot from 1 to 7 is used by the binding.
              FragmentTutorialBinding binding = new FragmentTutorialBinding(null, view, frameLayout7, appCompatTextView1, appCompatTextView4, dotsIndicator5, relativeLayout3, appCompatTextView6, pager2);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              // This is the same locked reset to 1 followed by requestRebind as in the settings
              // case.
              synchronized (binding) {
                binding.mDirtyFlags = 1L;
              }
              binding.requestRebind();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for fragment_tutorial is invalid. Received: "));
          }
          break;
          case  LAYOUT_INDICATORPROGRESSDIALOG: {
            if("layout/indicator_progress_dialog_0".equals(tag)) {
              // Only two slots are used here: a RelativeLayout root and a ProgressBar at slot 1.
              Object[] bindings = BaseViewHolder.mapBindings(view, 2, null, IndicatorProgressDialogBinding.sViewsWithIds);
              ProgressBar progressBar1 = (ProgressBar) bindings[1];
              // This constructor takes the view, 0 and null, not the (null, view, ...) form used
              // by most cases, so the ProgressBar cast above is not passed in.
              IndicatorProgressDialogBinding binding = new IndicatorProgressDialogBinding(view, 0, null);
              binding.mDirtyFlags = -1L;
              ((RelativeLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              synchronized (binding) {
                binding.mDirtyFlags = 1L;
              }
              binding.requestRebind();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for indicator_progress_dialog is invalid. Received: "));
          }
          break;
          case  LAYOUT_LAYOUTLOGINTOPBAR: {
            if("layout/layout_login_topbar_0".equals(tag)) {
              // Five slots are used here, with a LinearLayout root at index 0.
              Object[] bindings = BaseViewHolder.mapBindings(view, 5, null, LayoutLoginTopbarBinding.sViewsWithIds);
              ImageView imageView4 = (ImageView) bindings[4];
              ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
              TextView textView2 = (TextView) bindings[2];
              TextView textView3 = (TextView) bindings[3];
              // This uses the same three-argument constructor form as the progress dialog. Unlike
              // that case, it follows with invalidateAll instead of the locked reset.
              LayoutLoginTopbarBinding binding = new LayoutLoginTopbarBinding(view, 0, null);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for layout_login_topbar is invalid. Received: "));
          }
          break;
          case  LAYOUT_POPUPCONFIRMQUITAPP: {
            if("layout/popup_confirm_quit_app_0".equals(tag)) {
              // Six slots are used here, holding two Buttons, a Space, a FrameLayout and a
              // TextView.
              Object[] bindings = BaseViewHolder.mapBindings(view, 6, null, PopupConfirmQuitAppBinding.sViewsWithIds);
              Button button5 = (Button) bindings[5];
              Button button4 = (Button) bindings[4];
              Space space2 = (Space) bindings[2];
              FrameLayout frameLayout3 = (FrameLayout) bindings[3];
              TextView textView1 = (TextView) bindings[1];
              // The buttons are passed slot 5 first, then slot 4, then the FrameLayout at slot 3.
              PopupConfirmQuitAppBinding binding = new PopupConfirmQuitAppBinding(null, view, button5, button4, frameLayout3);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              // This case also finishes with the locked reset to 1 and a rebind request.
              synchronized (binding) {
                binding.mDirtyFlags = 1L;
              }
              binding.requestRebind();
              return binding;
            }
            ErrorReporter.report(StringBuilderUtils.concat(tag, "The tag for popup_confirm_quit_app is invalid. Received: "));
          }
          break;
        }
      }
    }
    // Reached for an unknown id, a missing tag, or a mismatched tag whose report returned.
    return null;
  }

  /**
   * Builds a binding from several root views of one layout. It reads only the tag of the first
   * view.
   */
  @Override
  public final BaseViewHolder getDataBinderForViews(View[] views, int layoutId) {
    // An empty array returns null at once, before the table lookup, so views[0] below is always in
    // range.
    if(views.length == 0) {
      return null;
    }
    // The same table and the same 0-means-missing rule apply here as in getDataBinderForLayout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        Preconditions.fail("view must have a tag");
      } else {
        // No layout in the table has a case here, so any tag that gets past the null check leads
        // to the return below.
        switch(localizedLayoutId) {
        }
      }
    }
    // Null is the result on every path that reaches this line.
    return null;
  }
}
