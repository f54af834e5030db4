/*
 * Fills DashBardFragment's fields from its inflated root: social and contact icons, the call-mode
 * switch, three lists with their See all labels and section layouts, and two sets of call and
 * earning labels. The three See all labels are the only click targets, and each sends its view to
 * onViewClicked, which has to branch on the id. Several fields are named differently from their
 * layout ids, so a layout search has to use the id shown in each lookup. unbind() nulls every
 * field, detaches the three listeners, and throws if called twice.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.customViews.CustomTextViewSemiBold;
import com.github.angads25.toggle.widget.LabeledSwitch;

public class DashBardFragment_ViewBinding implements Unbinder {
  private DashBardFragment target;

  /**
   * Holds the tv_missedcall_seeall view so unbind() can detach its listener after the fragment
   * field is nulled.
   */
  private View seeMissedCallView;

  /**
   * Holds the tv_mostactive_seeall view for unbind().
   */
  private View seeActiveUsersView;

  /**
   * Holds the tv_topearners_seeall view for unbind().
   */
  private View seeTopEarnerView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException quoting the description, so the layout has to keep all these ids and
   * types.
   */
  public DashBardFragment_ViewBinding(final DashBardFragment target, View source) {
    this.target = target;

    View view;
    // Field and id names differ here: fb_follow is fb_page, whatsapp is whtsappBtn, contactus is
    // contactUs, and callModeSwitch is switchWidget. None of them gets a listener in this class.
    target.fb_follow = Utils.findRequiredViewAsType(source, R.id.fb_page, "field 'fb_follow'", ImageView.class);
    target.whatsapp = Utils.findRequiredViewAsType(source, R.id.whtsappBtn, "field 'whatsapp'", ImageView.class);
    target.contactus = Utils.findRequiredViewAsType(source, R.id.contactUs, "field 'contactus'", TextView.class);
    // LabeledSwitch comes from the angads25 toggle library, so the layout element has to be that
    // class or the cast fails.
    target.callModeSwitch = Utils.findRequiredViewAsType(source, R.id.switchWidget, "field 'callModeSwitch'", LabeledSwitch.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyMissedcall = Utils.findRequiredViewAsType(source, R.id.recy_missedcall, "field 'recyMissedcall'", RecyclerView.class);
    target.recyMostactive = Utils.findRequiredViewAsType(source, R.id.recy_mostactive, "field 'recyMostactive'", RecyclerView.class);
    target.recyTopearner = Utils.findRequiredViewAsType(source, R.id.recy_topearner, "field 'recyTopearner'", RecyclerView.class);
    // Each See all label is looked up once as a View, cast to CustomTextViewBold for its field,
    // and then kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_missedcall_seeall, "field 'SeeMissedCall' and method 'onViewClicked'");
    target.SeeMissedCall = Utils.castView(view, R.id.tv_missedcall_seeall, "field 'SeeMissedCall'", CustomTextViewBold.class);
    seeMissedCallView = view;
    // The debouncing listener ignores further clicks on any debounced view until the current click
    // has gone back through the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mostactive_seeall, "field 'seeActiveUsers' and method 'onViewClicked'");
    target.seeActiveUsers = Utils.castView(view, R.id.tv_mostactive_seeall, "field 'seeActiveUsers'", CustomTextViewBold.class);
    seeActiveUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topearners_seeall, "field 'seeTopEarner' and method 'onViewClicked'");
    target.seeTopEarner = Utils.castView(view, R.id.tv_topearners_seeall, "field 'seeTopEarner'", CustomTextViewBold.class);
    seeTopEarnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layouts and the calendar button get no listener here.
    target.calenderButton = Utils.findRequiredViewAsType(source, R.id.calender_button, "field 'calenderButton'", ImageView.class);
    target.topEarnersLayout = Utils.findRequiredViewAsType(source, R.id.topEarnersLayout, "field 'topEarnersLayout'", RelativeLayout.class);
    target.activeUsersLayout = Utils.findRequiredViewAsType(source, R.id.activeUsersLayout, "field 'activeUsersLayout'", RelativeLayout.class);
    target.missedCallLayout = Utils.findRequiredViewAsType(source, R.id.missedCallLayout, "field 'missedCallLayout'", RelativeLayout.class);
    target.lastDays = Utils.findRequiredViewAsType(source, R.id.lastDays, "field 'lastDays'", CustomTextViewBold.class);
    // The six overall labels map by order: totalCall, receivedCall, missedCall, expectedEarning,
    // yourEarning and yourMissedCall go to totalCall, totalRecvCall, totalMisdCall, totalExpc,
    // totalAct and totalMisd, each with the _earning suffix.
    target.totalCall = Utils.findRequiredViewAsType(source, R.id.totalCall_earning, "field 'totalCall'", CustomTextViewSemiBold.class);
    target.receivedCall = Utils.findRequiredViewAsType(source, R.id.totalRecvCall_earning, "field 'receivedCall'", CustomTextViewSemiBold.class);
    target.missedCall = Utils.findRequiredViewAsType(source, R.id.totalMisdCall_earning, "field 'missedCall'", CustomTextViewSemiBold.class);
    target.expectedEarning = Utils.findRequiredViewAsType(source, R.id.totalExpc_earning, "field 'expectedEarning'", CustomTextViewSemiBold.class);
    target.yourEarning = Utils.findRequiredViewAsType(source, R.id.totalAct_earning, "field 'yourEarning'", CustomTextViewSemiBold.class);
    target.yourMissedCall = Utils.findRequiredViewAsType(source, R.id.totalMisd_earning, "field 'yourMissedCall'", CustomTextViewSemiBold.class);
    // The same six labels repeat with _randomMatch added to both the field and the id, paired in
    // the same order as the set above.
    target.totalCall_randomMatch = Utils.findRequiredViewAsType(source, R.id.totalCall_earning_randomMatch, "field 'totalCall_randomMatch'", CustomTextViewSemiBold.class);
    target.receivedCall_randomMatch = Utils.findRequiredViewAsType(source, R.id.totalRecvCall_earning_randomMatch, "field 'receivedCall_randomMatch'", CustomTextViewSemiBold.class);
    target.missedCall_randomMatch = Utils.findRequiredViewAsType(source, R.id.totalMisdCall_earning_randomMatch, "field 'missedCall_randomMatch'", CustomTextViewSemiBold.class);
    target.expectedEarning_randomMatch = Utils.findRequiredViewAsType(source, R.id.totalExpc_earning_randomMatch, "field 'expectedEarning_randomMatch'", CustomTextViewSemiBold.class);
    target.yourEarning_randomMatch = Utils.findRequiredViewAsType(source, R.id.totalAct_earning_randomMatch, "field 'yourEarning_randomMatch'", CustomTextViewSemiBold.class);
    target.yourMissedCall_randomMatch = Utils.findRequiredViewAsType(source, R.id.totalMisd_earning_randomMatch, "field 'yourMissedCall_randomMatch'", CustomTextViewSemiBold.class);
    target.randomStats = Utils.findRequiredViewAsType(source, R.id.randomStats, "field 'randomStats'", CardView.class);
    // The names do not follow the ids: dndAlertLabel is incomingcall_desc (lowercase c) and
    // dndLabel is incomingCall_title.
    target.dndAlertLabel = Utils.findRequiredViewAsType(source, R.id.incomingcall_desc, "field 'dndAlertLabel'", CustomTextViewSemiBold.class);
    target.dndLabel = Utils.findRequiredViewAsType(source, R.id.incomingCall_title, "field 'dndLabel'", CustomTextViewBold.class);
  }

  /**
   * A second call throws because target is already null. After this the fragment holds no views
   * from this layout.
   */
  @Override
  public void unbind() {
    DashBardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fb_follow = null;
    target.whatsapp = null;
    target.contactus = null;
    target.callModeSwitch = null;
    target.progressBar = null;
    target.recyMissedcall = null;
    target.recyMostactive = null;
    target.recyTopearner = null;
    target.SeeMissedCall = null;
    target.seeActiveUsers = null;
    target.seeTopEarner = null;
    target.calenderButton = null;
    target.topEarnersLayout = null;
    target.activeUsersLayout = null;
    target.missedCallLayout = null;
    target.lastDays = null;
    target.totalCall = null;
    target.receivedCall = null;
    target.missedCall = null;
    target.expectedEarning = null;
    target.yourEarning = null;
    target.yourMissedCall = null;
    target.totalCall_randomMatch = null;
    target.receivedCall_randomMatch = null;
    target.missedCall_randomMatch = null;
    target.expectedEarning_randomMatch = null;
    target.yourEarning_randomMatch = null;
    target.yourMissedCall_randomMatch = null;
    target.randomStats = null;
    target.dndAlertLabel = null;
    target.dndLabel = null;

    // Removing the listeners drops the callbacks that captured the fragment.
    seeMissedCallView.setOnClickListener(null);
    seeMissedCallView = null;
    seeActiveUsersView.setOnClickListener(null);
    seeActiveUsersView = null;
    seeTopEarnerView.setOnClickListener(null);
    seeTopEarnerView = null;
  }
}
