/*
 * Shows the latest rebalance of a portfolio: a list of stock revisions, the rebalance time, an
 * optional note and two column titles, plus an empty view when the list has no items. initViews
 * binds the views. initData creates two adapters, one for the owner and one for visitors, and
 * wires the taps. Outside code then calls updateRebalance to fill everything from a JFPtfVo. Both
 * adapters get the same items and the same hidden flag, and only the one that matches the owner
 * flag is attached to the list. When the portfolio is only partly visible, taps show a buy hint or
 * a buy dialog instead of opening stock screens.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.root.widget.NoScrollListView;
import com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.portfolio.activity.PtfOrderConfirmActivity;
import com.valbetor.android.valbetor.portfolio.adapters.StkRebalAdapter;
import com.valbetor.android.valbetor.portfolio.adapters.StkRebalAdapterForVisitor;
import com.valbetor.android.valbetor.transaction.activity.StockTransActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

public class PtfLastRebalFragment extends BaseFragment {
    @InjectView(R.id.rebal_list)
    NoScrollListView rebalList;
    @InjectView(R.id.dividing_line)
    View dividingLine;
    @InjectView(R.id.rebal_note)
    TextView rebalNote;
    @InjectView(R.id.ptf_last_rebal_desc)
    TextView ptfLastRebalDesc;
    @InjectView(R.id.ptf_last_rebal_holder)
    LinearLayout ptfLastRebalHolder;
    @InjectView(R.id.last_rebal_empty_view)
    PartPageEmptyView lastRebalEmptyView;
    @InjectView(R.id.ptf_last_rebal_time)
    TextView ptfLastRebalTime;
    @InjectView(R.id.title_change_for_owner)
    TextView mTitleChangeForOwner;
    @InjectView(R.id.title_change_for_visitor)
    TextView mTitleChangeForVisitor;
    @InjectView(R.id.last_rebal_item_title_switcher)
    ViewSwitcher mLastRebalItemTitleSwitcher;

    /**
     * Holds the last portfolio passed to updateRebalance. The visitor buy dialog reads its id, and
     * the field is null until the first update.
     */
    private JFPtfVo ptfVo;
    /**
     * Attached when the owner flag is "Y". It shares its items and hidden state with
     * visitorRebalAdapter.
     */
    private StkRebalAdapter ownerRebalAdapter;
    /**
     * Attached for every other owner value. Besides the list's own item click, it reports taps
     * through its own listener.
     */
    private StkRebalAdapterForVisitor visitorRebalAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_last_rebalance;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void initData() {
        // Both adapters start empty and get their items in updateRebalance. They must exist before
        // that method runs, because it uses them directly.
        ownerRebalAdapter = new StkRebalAdapter(baseActivity, null);
        visitorRebalAdapter = new StkRebalAdapterForVisitor(baseActivity, null);
        
        rebalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reports the tap to the GrowingIO analytics agent before the app's own handling.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // updateRebalance always sets both hidden flags together, so this is true only
                // after a partly visible update. In that case a hint toast replaces navigation.
                if(ownerRebalAdapter.getHided() && visitorRebalAdapter.getHided()){
                    CommonUtils.showToast(baseActivity,
                            R.string.buy_tips_in_last_rebalance);
                } else {
                    // The item comes from whichever adapter is attached, so this cast requires
                    // both adapters to hold JFCircleFeedVo.Revision items.
                    JFCircleFeedVo.Revision vo = (JFCircleFeedVo.Revision) rebalList
                            .getAdapter().getItem(position);
                    // Copies the id, name and type into a new stock object, which openStockDetail
                    // uses to open the stock page.
                    JFBaseStkVo stkVo = new JFBaseStkVo();
                    stkVo.setAssetId(vo.getAssetId());
                    stkVo.setStkName(vo.getName());
                    stkVo.setStype(vo.getStkType());
                    JFUtils.openStockDetail(baseActivity, stkVo);
                }
            }
            
        });
        
        // On a visitor-adapter tap, a hidden portfolio offers to buy the whole portfolio.
        // Otherwise the tap opens a trade screen for the tapped stock.
        visitorRebalAdapter.setListener(new StkRebalAdapterForVisitor.OnItemListener() {

            @Override
            public void onItemClick(JFCircleFeedVo.Revision item) {
                if (visitorRebalAdapter.getHided()) {
                    new AlertDialog.Builder(baseActivity)
                            .setMessage(R.string.buy_ptf_tips)
                            .setNegativeButton(R.string.btn_cancel, null)
                            .setPositiveButton(R.string.ptf_btn_buy, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // Uses the ptfVo field, which updateRebalance sets before the
                                    // hidden flag can become true.
                                    PtfOrderConfirmActivity.start(baseActivity, ptfVo.getPtfId());
                                }
                            })
                            .show();
                } else {
                    // The trade direction follows the revision: 1 when isBuy() is true and 2
                    // otherwise.
                    StockTransActivity.startFromActivity(baseActivity,
                            item.getAssetId(), item.getName(), 
                            (item.isBuy() ? 1/* 买入 */
                                                    : 2/* 卖出 */));
                }
            }
        });
    }
    
    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the injector's reset. The adapters and ptfVo stay in
        // place.
        ButterKnife.reset(this);
    }

    /**
     * Refreshes every view from the portfolio. A null portfolio leaves the views unchanged.
     * Callers must wait until initViews and initData have run, because the views and adapters are
     * used without checks.
     */
    public void updateRebalance(final JFPtfVo vo){
        if(vo == null){
            return;
        }

        this.ptfVo = vo;
        // The header row opens the feed screen with "P", the portfolio id and the owner id. The
        // listener is replaced on every update, so it always captures the newest vo.
        ptfLastRebalHolder.setOnClickListener(new View.OnClickListener() {                  //跳转到调仓message
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                FeedActivity2.start(baseActivity, "P", vo.getPtfId(), vo.getuId(), "");
            }
        });


        CircleNote circleNote = vo.getRebalance();
        int ptfDetailForm = vo.getPtfDetailForm();
        // A form of 1 (partly visible) clears the time, replaces the description with a lock icon
        // and a buy hint, and makes both adapters hide their content. Any other value shows
        // everything.
        if(ptfDetailForm == 1) { //部分可见
            ptfLastRebalTime.setText("");
            ptfLastRebalDesc.setText(R.string.buy_tips_in_last_rebalance);
            ptfLastRebalDesc.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(R.drawable.ptf_detail_lock), null, null, null);
            // Converts a 2dp gap to pixels and puts it between the left-hand lock icon and the
            // text.
            ptfLastRebalDesc.setCompoundDrawablePadding(UIUtil.dip2px(2.0F));//drawable靠左边
            ownerRebalAdapter.setHided(true);
            visitorRebalAdapter.setHided(true);
        } else { //完全可见
            ownerRebalAdapter.setHided(false);
            visitorRebalAdapter.setHided(false);
            ptfLastRebalDesc.setText("");
            ptfLastRebalDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // A missing note, or a timestamp of zero or less, leaves the time blank. Otherwise the
            // timestamp is formatted as yyyy-MM-dd HH:mm:ss inside the last-rebalance string.
            if (circleNote != null && circleNote.getTs() > 0) { //调仓有时间
                String timeStr = CommonUtils.formatDate(circleNote.getTs(), "yyyy-MM-dd HH:mm:ss");
                ptfLastRebalTime.setText(getString(R.string.last_rebalance_time, timeStr));
            } else {
                ptfLastRebalTime.setText("");
            }
        }
        // An owner value of "Y" shows switcher child 0 and attaches the owner adapter. Any other
        // value, null included, shows child 1 and attaches the visitor adapter.
        mLastRebalItemTitleSwitcher.setDisplayedChild(TextUtils.equals(vo.getOwner(), "Y") ? 0 : 1);
        rebalList.setAdapter(TextUtils.equals(vo.getOwner(), "Y") ? ownerRebalAdapter : visitorRebalAdapter);
        if(circleNote != null) {
            // The note body is JSON parsed into a ContentRevision, and its stock list feeds both
            // adapters. If parsing yields null, the adapters keep the items they already had and
            // the note views are left unchanged.
            JFCircleFeedVo.ContentRevision busCon = GsonManager.getGson().fromJson(circleNote.getBusCon(), JFCircleFeedVo.ContentRevision.class);
            if(busCon != null){
                ownerRebalAdapter.setItems(busCon.getStks());
                visitorRebalAdapter.setItems(busCon.getStks());
                if(!TextUtils.isEmpty(busCon.getContent())) { // 调仓描述
                    rebalNote.setVisibility(View.VISIBLE);
                    dividingLine.setVisibility(View.VISIBLE);
                    SpannableString spannable = new SpannableString(getString(R.string.ptf_detail_rebal_note, busCon.getContent()));
                    // The colouring assumes the content forms the tail of the formatted string.
                    // For example, a 12-character result with 5-character content colours indices
                    // 7 to 12.
                    int startIndex = spannable.length() - busCon.getContent().length();
                    spannable.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.title_black)), startIndex, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rebalNote.setText(spannable);
                } else {
                    rebalNote.setVisibility(View.GONE);
                    dividingLine.setVisibility(View.GONE);
                }
            }

            String yield = null;
            // An isWithin value of "Y" picks the circle_yield_till_now caption. Any other value,
            // null included, picks circle_yield_within_ten_day.
            if (TextUtils.equals(circleNote.getIsWithin(), "Y")) {
                yield = UIUtil.getString(R.string.circle_yield_till_now);
            } else {
                yield = UIUtil.getString(R.string.circle_yield_within_ten_day);
            }

            // Builds the title as the day-change label, a newline and then the yield caption, so
            // the caption is the tail that the spans below style.
            StringBuilder sb = new StringBuilder();
            sb.append(UIUtil.getString(R.string.stk_day_change));
            sb.append("\n");
            sb.append(yield);

            SpannableString spannable = new SpannableString(sb.toString());
            // Applies gray colour and a 10dp size to the last yield.length() characters, which is
            // the caption after the newline. For example, "A\nBC" with caption "BC" styles indices
            // 2 to 4.
            spannable.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.tiny_gray)),
                              spannable.length() - yield.length(),
                              spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(UIUtil.dip2px(10.0F)),
                              spannable.length() - yield.length(),
                              spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both title views get the same text, and the switcher decides which one is visible.
            mTitleChangeForOwner.setText(spannable);
            mTitleChangeForVisitor.setText(spannable);

        }
        // This line also runs when circleNote is null. The empty view appears only when the
        // attached adapter holds no items.
        lastRebalEmptyView.setVisibility(!rebalList.getAdapter().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
