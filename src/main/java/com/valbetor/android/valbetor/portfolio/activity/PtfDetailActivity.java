/*
 * Shows one portfolio, identified by the long "ptf_id" intent extra, by stacking several child
 * fragments in a scrolling layout and binding each to the portfolio object held in the
 * application-wide map under that id. initData creates the fragments and, when the map has no
 * entry, a placeholder one. onResume redraws from the map, then asks the portfolio manager for
 * fresh data; it also shows a wait dialog and loads the chart manager's index only on the first
 * load. Replies arrive as PtfEvent and TransEvent through the onEventMainThread methods, which
 * either rebind every fragment via refreshPtfInfo or close the screen. The center title opens an
 * edit/delete popup; a successful delete removes the map entry and finishes.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.portfolio.business.ChartManager;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.portfolio.fragment.PtfBaseInfoFragment;
import com.valbetor.android.valbetor.portfolio.fragment.PtfBottomFragment;
import com.valbetor.android.valbetor.portfolio.fragment.PtfChargeInfoFragment;
import com.valbetor.android.valbetor.portfolio.fragment.PtfIndexChartFragment;
import com.valbetor.android.valbetor.portfolio.fragment.PtfLastRebalFragment;
import com.valbetor.android.valbetor.portfolio.fragment.PtfOwnerAndDescFragment;
import com.valbetor.android.valbetor.portfolio.fragment.PtfStksInfoFragment;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.HelpAlert.HelpAlert;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public class PtfDetailActivity extends BaseNaviBarActivity {

    private static final String TAG = "PtfDetailActivity";

    /**
     * Shared manager from initData; its requestPtfInfo calls are answered by PtfEvent deliveries
     * to onEventMainThread.
     */
    private PtfManager ptfManager;

    /**
     * Holder for the charge info fragment, made visible or gone in refreshPtfInfo according to the
     * buy/sale flags and ownership.
     */
    private View chargeInfoHolder;
    private PtfIndexChartFragment indexChartFragment;
    private PtfStksInfoFragment stksInfoFragment;
    private PtfBaseInfoFragment baseInfoFragment;
    private PtfOwnerAndDescFragment ownerAndDescFragment;
    private PtfLastRebalFragment lastRebalFragment;
    private PtfBottomFragment bottomFragment;
    /**
     * Null until refreshPtfInfo first decides charge info is needed; each such refresh builds a
     * new instance that replaces the previous one in the holder.
     */
    private PtfChargeInfoFragment chargeInfoFragment;

    private RefreshAndLoadView refreshView;

    /**
     * Key into the application portfolio map; -1 when the launching intent carried no "ptf_id"
     * extra.
     */
    private long ptfId;
    /**
     * Copy of the map entry for ptfId, re-read by refreshPtfInfo and refreshBaseInfo, so it can
     * change object between events.
     */
    private JFPtfVo ptfVo;
    /** whether to show popup for follow */
    private boolean showFollowPopup = false;

    /**
     * True until the first onResume runs; onNewIntent sets it back only when a different id
     * arrives, so the next resume shows the wait dialog and reloads the index.
     */
    private boolean firstLoad = true;

    private ChartManager chartManager;

    /**
     * Cleared by the scroll listener in initViews after it dismisses a showing alert.
     */
    private HelpAlert helpAlert = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context, such as the application,
     * to startActivity.
     */
    public static void launch(Context context, long ptfId) {
        Intent intent = new Intent(context, PtfDetailActivity.class);
        intent.putExtra("ptf_id", ptfId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ptf_detail_new;
    }

    @Override
    protected void initViews() {
        chargeInfoHolder = findViewById(R.id.ptf_charge_info_holder);

        NestedScrollView scrollView = (NestedScrollView)
                UIUtil.findViewById(getContentView(), R.id.scroll_view);
        refreshView = (RefreshAndLoadView) findViewById(R.id.refresh_view);

        // Pull-to-refresh repeats the same request onResume makes and reloads the chart; the
        // spinner stops when a PtfEvent of type 548 arrives.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ptfManager.requestPtfInfo(ptfId, 8092371216498430L);

                if (indexChartFragment != null) {
                    indexChartFragment.loadChart(ptfId);
                }
            }
        });

        // Any scroll change at all closes a showing help alert.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (helpAlert != null && helpAlert.isShowing()) {
                    helpAlert.dismiss();
                    helpAlert = null;
                }
            }
        });
    }

    @Override
    protected void initData() {
        ptfManager = PtfManager.getInstance(this);
        chartManager = ChartManager.getInstance(this);
        // onPause unregisters and onResume registers again, so the chart manager is paired with
        // this screen's foreground time.
        chartManager.registerEventBus();
        ptfId = getIntent().getLongExtra("ptf_id", -1);
        Logger.debug(TAG, ">>>>>>>>>>>>>>>>initData ptfId=" + ptfId);
        // The lookup runs before the id is checked, so with -1 it simply looks up key -1.
        ptfVo = mApplication.getPtfMap().get(ptfId);

        // A missing id is only logged; the fragments below are still created, with the chart
        // fragment receiving -1.
        if (ptfId == -1) {
            Logger.error(TAG, "error to get ptf! something wrong!");
        } else {
            // A placeholder entry holding just the id, so later map reads by ptfId find an object
            // before the server reply fills it in.
            if (ptfVo == null) {
                ptfVo = new JFPtfVo();
                ptfVo.setPtfId(ptfId);
                mApplication.getPtfMap().put(ptfId, ptfVo);
            }

            // Defaults to true; handlePtfEvent writes false under the same key once its conditions
            // are met.
            showFollowPopup = PreferencesUtils.getBoolean(this, "sp_data", "show_follow_popup", true);
            headNaviBar.setTvCenterText(ptfVo.getName());
        }

        // Only the chart fragment receives the id through arguments; the others get their data
        // from the bind calls in refreshPtfInfo.
        indexChartFragment = new PtfIndexChartFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ptfId", ptfId);
        indexChartFragment.setArguments(bundle);
        // commitAllowingStateLoss queues each add and does not run it at once, and it does not
        // throw if state has already been saved.
        mFragmentManager.beginTransaction().add(R.id.ptf_chart_holder, indexChartFragment, "chart").commitAllowingStateLoss();

        stksInfoFragment = new PtfStksInfoFragment();
        mFragmentManager.beginTransaction().add(R.id.ptf_stk_info_holder, stksInfoFragment, "stksInfo").commitAllowingStateLoss();

        baseInfoFragment = new PtfBaseInfoFragment();
        mFragmentManager.beginTransaction().add(R.id.ptf_base_info_holder, baseInfoFragment, "baseInfo").commitAllowingStateLoss();

        ownerAndDescFragment = new PtfOwnerAndDescFragment();
        mFragmentManager.beginTransaction().add(R.id.ptf_owner_desc_holder, ownerAndDescFragment, "ownerAndDesc").commitAllowingStateLoss();

        lastRebalFragment = new PtfLastRebalFragment();
        mFragmentManager.beginTransaction().add(R.id.ptf_last_rebal_holder, lastRebalFragment, "lastRebal").commitAllowingStateLoss();

        bottomFragment = new PtfBottomFragment();
        mFragmentManager.beginTransaction().add(R.id.bottom_fragment_holder, bottomFragment, "bottom").commitAllowingStateLoss();
    }

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        new PopupDialog.Builder(this)
                .setAnchorView(view)
                .addItem(R.string.edit_ptf,
                        R.drawable.edit_selector,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PtfDetailActivity.this, SetPtfInfoActivity.class);
                                intent.putExtra("ptf_id", ptfId);
                                startActivity(intent);
                            }
                        })
                .addItem(R.string.del_ptf,
                        R.drawable.del_selector,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CommonDialog.Builder(PtfDetailActivity.this)
                                        .setMessage(R.string.del_ptf_tips)
                                        .setNegativeButton(R.string.btn_cancel).setPositiveButton(R.string.btn_ok)
                                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button starts the delete; the
                                                // wait dialog shown here is dismissed by the next
                                                // TransEvent.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    showWaitDialog();
                                                    JFTransManager.getInstance(PtfDetailActivity.this).deletePtf(ptfId);
                                                }
                                            }
                                        }).showDialog();
                            }
                        })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        chartManager.unregisterEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chartManager.registerEventBus();

        // The screen is redrawn from whatever the map holds before the request below replies.
        refreshPtfInfo();
        // First resume: visible wait dialog and index load; later resumes send the background
        // status tag, which handlePtfEvent uses to leave the dialog alone and route errors to the
        // background handler.
        if (firstLoad) {
            firstLoad = false;
            showWaitDialog();
            chartManager.loadRtIndex(ptfId);
            ptfManager.requestPtfInfo(ptfId, 8092371216498430L);
        } else {
            ptfManager.requestPtfInfo(ptfId, 8092371216498430L, "call_by_ptf_detail_in_background");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This local shadows the field until it is assigned to this.ptfId below.
        long ptfId = intent.getLongExtra("ptf_id", -1);
        Logger.debug(TAG, ">>>>>>>>>>>>>>>>onNewIntent ptfId=" + ptfId);
        // Intents without an id are ignored, keeping the current portfolio.
        if (ptfId != -1) {
            setIntent(intent);
            // For the same id firstLoad stays false, so the onResume that follows does only a
            // background refresh.
            if (this.ptfId != ptfId) {
                firstLoad = true;
            }

            this.ptfId = ptfId;
            ptfVo = mApplication.getPtfMap().get(this.ptfId);
            if (ptfVo == null) {
                ptfVo = new JFPtfVo();
                ptfVo.setPtfId(this.ptfId);
                mApplication.getPtfMap().put(this.ptfId, ptfVo);
            }
        }
    }

    /**
     * Only event type 548 is acted on; the refresh spinner is stopped before the event is handled.
     */
    public void onEventMainThread(final PtfEvent event) {
        switch (event.eventType) {
            case 548:
                refreshView.setRefreshing(false);
                handlePtfEvent(event);
                break;
        }
    }

    /**
     * The wait dialog is dismissed for every TransEvent, even types other than 45, which are
     * otherwise ignored.
     */
    public void onEventMainThread(final TransEvent event) {
        dismissWaitDialog();
        switch (event.eventType) {
            case 45:
                handleTransEvent(event);
                break;
        }
    }

    /**
     * Sub-type 0 rebinds the screen, 2022 shows the message and then closes, and any other
     * sub-type is treated as an error code passed to JFUtils.
     */
    private void handlePtfEvent(PtfEvent event) {
        switch (event.eventSubType) {
            case 0:
                // Requests tagged as background did not open the wait dialog in onResume, so it is
                // not dismissed here.
                if (!TextUtils.equals(event.status, "call_by_ptf_detail_in_background")) {
                    dismissWaitDialog();
                }

                refreshPtfInfo();

                // Met when the flag is still set and the user is neither owner ("N") nor follower
                // ("N"); the preference is then turned off, so this branch runs at most once
                // across launches.
                if (showFollowPopup &&
                        TextUtils.equals(ptfVo.getOwner(), "N") &&
                        TextUtils.equals(ptfVo.getFow(), "N")) {
                    PreferencesUtils.putBoolean(this, "sp_data", "show_follow_popup", false);
                    showFollowPopup = false;
                }

                break;
            case 2022:
                // the activity closes once this message is dismissed
                new CommonDialog.Builder(this)
                        .setMessage(event.text)
                        .setNegativeButton(R.string.btn_cancel).setPositiveButton(R.string.btn_ok)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        }).show();
                break;
            default:
                // Even on error the stock fragment is rebound with whatever the map holds for
                // ptfId.
                stksInfoFragment.bindPtf(mApplication.getPtfMap().get(ptfId));
                if (TextUtils.equals(event.status, "call_by_ptf_detail_in_background")) {
                    JFUtils.handleBackgroundError(this, event.eventSubType, event.text);
                } else {
                    dismissWaitDialog();
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    private void handleTransEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                // The entry is dropped before finishing, so later map lookups by this id return
                // null.
                mApplication.getPtfMap().remove(ptfId);
                finish();
                break;
            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /**
     * Re-reads the map entry and pushes it to the title bar, the charge info area and each child
     * fragment; with no entry nothing is touched.
     */
    private void refreshPtfInfo() {
        ptfVo = mApplication.getPtfMap().get(ptfId);
        if (ptfVo != null) {
            Logger.debug(TAG, GsonManager.getInstance().toJson(ptfVo));
            headNaviBar.setTvCenterText(ptfVo.getName());

            // The right menu button appears only when owner is exactly "Y".
            if (TextUtils.equals(ptfVo.getOwner(), "Y")) {
                headNaviBar.setRightButton(true, R.drawable.menu_more);
            } else {
                headNaviBar.setRightButton(false, -1);
            }

            // Charge info shows when the buy flag is non-empty, unless buy is "U" with sale "N",
            // or buy is "U" with owner "N". E.g. buy "U", sale "Y", owner "Y" shows it; buy "U",
            // sale "Y", owner "N" hides it; any non-empty buy flag other than "U" always shows it.
            if (!TextUtils.isEmpty(ptfVo.getBuyInfo().getBuyFlag()) &&
                    (!TextUtils.equals(ptfVo.getSaleInfo().getSaleFlag(), "N") ||
                            !TextUtils.equals(ptfVo.getBuyInfo().getBuyFlag(), "U")) &&
                    (!TextUtils.equals(ptfVo.getBuyInfo().getBuyFlag(), "U") ||
                            !TextUtils.equals(ptfVo.getOwner(), "N"))) {
                chargeInfoHolder.setVisibility(View.VISIBLE);
                chargeInfoFragment= new PtfChargeInfoFragment();

                mFragmentManager.beginTransaction().replace(R.id.ptf_charge_info_holder,
                        chargeInfoFragment, "charge_info").commitAllowingStateLoss();
                // Runs the replace immediately so the new fragment is attached before
                // updateChargeInfo is called on it.
                mFragmentManager.executePendingTransactions();

                chargeInfoFragment.updateChargeInfo(ptfVo);
            } else {
                chargeInfoHolder.setVisibility(View.GONE);
                if (chargeInfoFragment != null) {
                    mFragmentManager.beginTransaction().remove(chargeInfoFragment).commitAllowingStateLoss();
                }
            }

            // Each fragment is null-checked before binding.
            if (baseInfoFragment != null) {
                baseInfoFragment.bindPtfInfo(ptfVo);
            }

            if (stksInfoFragment != null) {
                stksInfoFragment.bindPtf(ptfVo);
            }

            if (ownerAndDescFragment != null) {
                ownerAndDescFragment.bindPtf(ptfVo);
            }

            if (lastRebalFragment != null) {
                lastRebalFragment.updateRebalance(ptfVo);
            }

            if (bottomFragment != null) {
                bottomFragment.bindPtf(ptfVo);
            }
        }
    }

    /**
     * The chart fragment sees every touch first; when it returns true, super is skipped and the
     * rest of the view hierarchy never receives that event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return indexChartFragment != null
                ? indexChartFragment.dispatchChartTouch(ev) || super.dispatchTouchEvent(ev)
                : super.dispatchTouchEvent(ev);
    }

    /**
     * Re-reads the map entry and rebinds only the base info fragment; it does nothing before
     * initData has created that fragment.
     */
    public void refreshBaseInfo() {
        if (baseInfoFragment != null) {
            ptfVo = mApplication.getPtfMap().get(ptfId);
            baseInfoFragment.bindPtfInfo(ptfVo);
        }
    }

    /**
     * Renders the owner's avatar drawable into a new bitmap at its intrinsic size, falling back to
     * the launcher icon when the owner fragment does not exist yet.
     */
    public Bitmap captureOwnerDescBitmap() {
        Bitmap bitmap;
        if (ownerAndDescFragment != null) {
            Drawable drawable = ownerAndDescFragment.getUserAvatarDrawable();

            // createBitmap needs both sizes to be positive, and drawables with no intrinsic size
            // report -1.
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            // Non-opaque drawables use ARGB_8888 (4 bytes per pixel); opaque ones use RGB_565 (2
            // bytes), so a 100x100 opaque avatar takes 20,000 bytes instead of 40,000.
            Bitmap.Config config =
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(bitmap);
            // Painting white first makes transparent parts of the avatar come out white in the
            // ARGB_8888 case.
            canvas.drawColor(Color.WHITE);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }
        return bitmap;
    }
}
