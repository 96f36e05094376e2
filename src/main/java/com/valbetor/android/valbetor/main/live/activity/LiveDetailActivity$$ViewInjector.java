/*
 * Binds the detail screen's views to the fields of a LiveDetailActivity and routes clicks on some
 * of them to its handler methods. inject looks up each view by resource id in the given source,
 * casts it to the field's declared type, stores it on the target, and for clickable ids attaches a
 * listener that calls the matching onClick method. reset undoes only the field assignments. Every
 * view is looked up as required, so a layout that lacks any of these ids makes injection fail
 * instead of leaving a field null.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

/**
 * Generic over T so that subclasses of LiveDetailActivity can reuse the same bindings, because
 * each field and handler is reached through the target.
 */
public class LiveDetailActivity$$ViewInjector<T extends LiveDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step first calls findRequiredView, then castView, and the quoted text names the field or
   * method in ButterKnife's error if the view is missing or has the wrong type. The local view
   * variable is reused, so a listener attached just after a lookup belongs to the view found in
   * that same step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_detail_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.live_detail_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.live_detail_desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.live_detail_desc, "field 'mDesc'");
    // One id can serve both as a field and as a click source; the description string lists both so
    // that a failure names everything that depends on this view.
    view = finder.findRequiredView(source, R.id.live_detail_member, "field 'mMember' and method 'onClickMember'");
    target.mMember = finder.castView(view, R.id.live_detail_member, "field 'mMember'");
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled, so a double tap calls onClickMember only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickMember(v);
      }
    });
    // Fields declared as plain View are stored as found, with no castView step.
    view = finder.findRequiredView(source, R.id.live_detail_no_disturb_divider, "field 'mNoDisturbDivider'");
    target.mNoDisturbDivider = view;
    view = finder.findRequiredView(source, R.id.live_detail_no_disturb, "field 'mNoDisturb'");
    target.mNoDisturb = finder.castView(view, R.id.live_detail_no_disturb, "field 'mNoDisturb'");
    view = finder.findRequiredView(source, R.id.live_detail_announcement, "field 'mAnnouncement'");
    target.mAnnouncement = finder.castView(view, R.id.live_detail_announcement, "field 'mAnnouncement'");
    view = finder.findRequiredView(source, R.id.live_detail_announcement_arrow, "field 'mAnnouncementArrow'");
    target.mAnnouncementArrow = view;
    view = finder.findRequiredView(source, R.id.live_detail_name_arrow, "field 'mNameArrow'");
    target.mNameArrow = view;
    view = finder.findRequiredView(source, R.id.live_detail_desc_arrow, "field 'mDesrArrow'");
    target.mDesrArrow = view;
    view = finder.findRequiredView(source, R.id.live_detail_need_verify, "field 'mNeedVerifySetting'");
    target.mNeedVerifySetting = finder.castView(view, R.id.live_detail_need_verify, "field 'mNeedVerifySetting'");
    view = finder.findRequiredView(source, R.id.live_detail_charge_setting, "field 'mChargeSetting' and method 'onClickChargeSetting'");
    target.mChargeSetting = finder.castView(view, R.id.live_detail_charge_setting, "field 'mChargeSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickChargeSetting(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_service_time, "field 'mServiceTime'");
    target.mServiceTime = finder.castView(view, R.id.live_detail_service_time, "field 'mServiceTime'");
    view = finder.findRequiredView(source, R.id.live_detail_service_time_container, "field 'mServiceTimeContainer'");
    target.mServiceTimeContainer = view;
    view = finder.findRequiredView(source, R.id.live_detail_service_time_divider, "field 'mServiceTimeDivider'");
    target.mServiceTimeDivider = view;
    view = finder.findRequiredView(source, R.id.live_detail_verify_charge_layout, "field 'mVerifyChargeLayout'");
    target.mVerifyChargeLayout = finder.castView(view, R.id.live_detail_verify_charge_layout, "field 'mVerifyChargeLayout'");
    view = finder.findRequiredView(source, R.id.live_detail_share, "field 'mShareGroup' and method 'onClickShare'");
    target.mShareGroup = finder.castView(view, R.id.live_detail_share, "field 'mShareGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickShare(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_enter_or_join_live_layout, "field 'mEnterJoinGroupLayout'");
    target.mEnterJoinGroupLayout = view;
    view = finder.findRequiredView(source, R.id.live_detail_enter_or_join_live_btn, "field 'mEnterJoinGroupBtn' and method 'onClickEnterJoinGroup'");
    target.mEnterJoinGroupBtn = finder.castView(view, R.id.live_detail_enter_or_join_live_btn, "field 'mEnterJoinGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickEnterJoinGroup(v);
      }
    });
    // The fields from here through liveImageGrid are used by the activity's theme and member grid
    // code rather than by click handling.
    view = finder.findRequiredView(source, R.id.root_group_detail, "field 'root_group_detail'");
    target.root_group_detail = view;
    view = finder.findRequiredView(source, R.id.layout_Linear, "field 'layout_Linear'");
    target.layout_Linear = finder.castView(view, R.id.layout_Linear, "field 'layout_Linear'");
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'label3'");
    target.label3 = finder.castView(view, R.id.label3, "field 'label3'");
    view = finder.findRequiredView(source, R.id.label4, "field 'label4'");
    target.label4 = finder.castView(view, R.id.label4, "field 'label4'");
    view = finder.findRequiredView(source, R.id.live_image_grid, "field 'liveImageGrid'");
    target.liveImageGrid = finder.castView(view, R.id.live_image_grid, "field 'liveImageGrid'");
    // The name, description, announcement and renew containers only receive click listeners and
    // are not stored in any field. The handlers therefore get the container view as their
    // argument, not the inner text view.
    view = finder.findRequiredView(source, R.id.live_detail_announcement_container, "method 'onClickAnnouncement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickAnnouncement(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_name_container, "method 'onClickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickName(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_desc_container, "method 'onClickDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickDesc(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_renew, "method 'onClickRenew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickRenew(v);
      }
    });
  }

  /**
   * Sets all 25 bound fields back to null. Click listeners already attached to the views are left
   * in place, so views that stay alive can still call into the target after reset.
   */
  @Override public void reset(T target) {
    target.mName = null;
    target.mDesc = null;
    target.mMember = null;
    target.mNoDisturbDivider = null;
    target.mNoDisturb = null;
    target.mAnnouncement = null;
    target.mAnnouncementArrow = null;
    target.mNameArrow = null;
    target.mDesrArrow = null;
    target.mNeedVerifySetting = null;
    target.mChargeSetting = null;
    target.mServiceTime = null;
    target.mServiceTimeContainer = null;
    target.mServiceTimeDivider = null;
    target.mVerifyChargeLayout = null;
    target.mShareGroup = null;
    target.mEnterJoinGroupLayout = null;
    target.mEnterJoinGroupBtn = null;
    target.root_group_detail = null;
    target.layout_Linear = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.label4 = null;
    target.liveImageGrid = null;
  }
}
