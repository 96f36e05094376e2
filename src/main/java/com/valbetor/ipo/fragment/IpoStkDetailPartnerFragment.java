/*
 * Shows the partner section of an IPO stock detail screen: lists of major investors, stock holders
 * and managers, each with its own header row, adapter and empty-tips view. initView must run
 * first, binding views and creating the three adapters. onLazyLoad then reads the stock passed in
 * the fragment arguments, creates the presenter once and asks it to load holders for that asset
 * id. Results come back through onPartnerLoaded or onError, which fill each list or show its empty
 * view. Tapping an investor asks the presenter for that institution's projects, and tapping a
 * manager's name opens a dialog with the resume read from the manager's JSON detail.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.adapter.IpoStkPartnerHolderAdapter;
import com.valbetor.ipo.adapter.IpoStkPartnerMajorAdapter;
import com.valbetor.ipo.adapter.IpoStkPartnerManagerAdapter;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.PartnerPresent;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.apply.IpoDialogs;
import ipo.callback.IpoStkPartnerCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the partner callback so the presenter, which is given this fragment in onLazyLoad,
 * can hand back loaded data or an error message.
 */
public class IpoStkDetailPartnerFragment extends IpoBaseStkDetailFragment implements IpoStkPartnerCallback {

    /**
     * The bound views are filled in by ButterKnife.bind in initView, so they are null before that
     * call and after the binding is unbound.
     */
    @BindView(R2.id.tv_major_title)
    public TextView tvMajorTitle;

    @BindView(R2.id.name)
    public TextView name;

    @BindView(R2.id.number)
    public TextView number;

    @BindView(R2.id.ratio)
    public TextView ratio;

    @BindView(R2.id.rec_major)
    public RecyclerView recMajor;

    @BindView(R2.id.tv_holder_title)
    public TextView tvHolderTitle;

    @BindView(R2.id.holder_name)
    public TextView holderName;

    @BindView(R2.id.holder_ratio)
    public TextView holderRatio;

    @BindView(R2.id.rec_holder)
    public RecyclerView recHolder;

    @BindView(R2.id.tv_manager_title)
    public TextView tvManagerTitle;

    @BindView(R2.id.manager_name)
    public TextView managerName;

    @BindView(R2.id.manager_position)
    public TextView managerPosition;

    @BindView(R2.id.rec_manager)
    public RecyclerView recManager;

    @BindView(R2.id.tv_warring)
    public TextView tvWarring;

    @BindView(R2.id.line_1)
    public View line1;

    @BindView(R2.id.line_2)
    public View line2;

    @BindView(R2.id.line_3)
    public View line3;

    @BindView(R2.id.line_4)
    public View line4;

    @BindView(R2.id.line_1_1)
    public View line11;

    @BindView(R2.id.line_2_2)
    public View line22;

    @BindView(R2.id.line_3_3)
    public View line33;

    /**
     * Each empty-tips view covers one list and is shown when that list has no rows or the load
     * failed.
     */
    @BindView(R2.id.empty_view_major)
    public EmptyTipsView emptyViewMajor;

    @BindView(R2.id.empty_view_holder)
    public EmptyTipsView emptyViewHolder;

    @BindView(R2.id.empty_view_manager)
    public EmptyTipsView emptyViewManager;


    /**
     * Created in initView; the investor and manager adapters also get child click listeners there.
     */
    public IpoStkPartnerMajorAdapter majorAdapter;
    public IpoStkPartnerHolderAdapter holderAdapter;
    public IpoStkPartnerManagerAdapter managerAdapter;

    public PartnerPresent presenter;

    @Override
    public void onPartnerLoaded(IpoStkPartnerVo partner) {
        // Skips all view work once the host activity is closing, so a late response does not touch
        // a screen being torn down.
        if (activity.isFinishing()) return;
        dismisProgressDialog();
        // A null result only dismisses the progress dialog; every list and empty view keeps its
        // current state.
        if (partner == null) {
            return;
        }
        // Each section is handled the same way: a non-null, non-empty list replaces the adapter's
        // data and hides the empty view, while a null or empty list leaves the adapter untouched
        // and shows the empty view. For example, two investors and no managers fill the investor
        // list and show only the manager empty view.
        if (partner.getInvestor() != null && partner.getInvestor().size() > 0) {
            majorAdapter.setNewData(partner.getInvestor());
            emptyViewMajor.setVisibility(View.GONE);
        } else {
            emptyViewMajor.setVisibility(View.VISIBLE);
        }

        if (partner.getStockHolder() != null && partner.getStockHolder().size() > 0) {
            holderAdapter.setNewData(partner.getStockHolder());
            emptyViewHolder.setVisibility(View.GONE);
        } else {
            emptyViewHolder.setVisibility(View.VISIBLE);
        }
        if (partner.getManager() != null && partner.getManager().size() > 0) {
            managerAdapter.setNewData(partner.getManager());
            emptyViewManager.setVisibility(View.GONE);
        } else {
            emptyViewManager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (activity.isFinishing()) return;
        dismisProgressDialog();
        ToastHelper.showToastText(activity, errorMessage);
        // On failure all three sections show their empty views, whatever they displayed before.
        emptyViewManager.setVisibility(View.VISIBLE);
        emptyViewHolder.setVisibility(View.VISIBLE);
        emptyViewMajor.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_stkdetail_partner;
    }

    @Override
    public void initView(View view) {
        // Binding must come before anything below, since every bound field is null until this
        // call.
        ButterKnife.bind(this, view);
        name.setText(R.string.IPO135);
        number.setText(R.string.IPO013);
        ratio.setText(R.string.sto_proportion);

        holderName.setText(R.string.IPO137);
        holderRatio.setText(R.string.IPO136);

        managerName.setText(R.string.IPO138);
        managerPosition.setText(R.string.IPO139);

        // Assigns the inherited contentView to the root_view2 container.
        contentView = view.findViewById(R.id.root_view2);
        recMajor.setLayoutManager(new LinearLayoutManager(activity));
        recHolder.setLayoutManager(new LinearLayoutManager(activity));
        recManager.setLayoutManager(new LinearLayoutManager(activity));

        majorAdapter = new IpoStkPartnerMajorAdapter(activity);
        recMajor.setAdapter(majorAdapter);
        // Child clicks in an investor row go to onInvestorItemClick; the holder adapter gets no
        // click listener.
        majorAdapter.setOnItemChildClickListener((adapter, view1, position) -> onInvestorItemClick(adapter, view1, position));

        holderAdapter = new IpoStkPartnerHolderAdapter(activity);
        recHolder.setAdapter(holderAdapter);

        managerAdapter = new IpoStkPartnerManagerAdapter(activity);
        recManager.setAdapter(managerAdapter);
        managerAdapter.setOnItemChildClickListener((adapter, view1, position) -> onManagerItemClick(adapter, view1, position));

    }

    /**
     * Shows the progress dialog before the request, then looks up the tapped investor by adapter
     * position and passes its institution name to the presenter.
     */
    private void onInvestorItemClick(BaseQuickAdapter adapter, View view, int position) {
        showProgressDialog();
        presenter.loadSponsorHisProjects(majorAdapter.getItem(position).getInstitutionName());
    }

    private void onManagerItemClick(BaseQuickAdapter adapter, View parent, int position) {
        // Only a click on the manager_name child view reacts; clicks on other child views of the
        // row do nothing.
        int i = parent.getId();
        if (i == R.id.manager_name) {
            IpoStkPartnerVo.ManagerBean bean = managerAdapter.getItem(position);
            if (bean == null) return;
            try {
                // The manager's detail string is parsed as a JSON object and only its "resume"
                // field is shown, as an empty string when the key is absent. A detail that fails
                // to parse only prints the stack trace, so no dialog appears.
                JSONObject object = new JSONObject(bean.getDetail());
                IpoDialogs.showStkInfoMsgDialog(activity, true, bean.getManagerName(), bean.getPost(), object.optString("resume"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int pricety11 = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int pricety5 = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        int colorService = themeManager.getColor(activity, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager));
        int color = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        tvMajorTitle.setTextColor(pricety5);
        tvHolderTitle.setTextColor(pricety5);
        tvManagerTitle.setTextColor(pricety5);
        name.setTextColor(pricety11);
        number.setTextColor(pricety11);
        ratio.setTextColor(pricety11);
        holderName.setTextColor(pricety11);
        holderRatio.setTextColor(pricety11);
        managerName.setTextColor(pricety11);
        managerPosition.setTextColor(pricety11);
        tvWarring.setTextColor(pricety11);
        tvWarring.setBackgroundColor(colorService);
        line1.setBackgroundColor(colorService);
        line2.setBackgroundColor(colorService);
        line3.setBackgroundColor(colorService);
        line4.setBackgroundColor(colorService);
        line11.setBackgroundColor(color);
        line22.setBackgroundColor(color);
        line33.setBackgroundColor(color);
        // Each empty view is themed and then given the title area color as its background.
        emptyViewHolder.applyTheme(themeManager);
        emptyViewHolder.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        emptyViewMajor.applyTheme(themeManager);
        emptyViewMajor.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        emptyViewManager.applyTheme(themeManager);
        emptyViewManager.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
    }

    /**
     * Nothing is loaded here; loading waits for onLazyLoad.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
        // The stock comes from the serialized "data" argument; without it the screen has nothing
        // to show, so the host activity is finished.
        stock = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (stock == null) {
            activity.finish();
            return;
        }
        // Created once and reused on later lazy loads.
        if (presenter == null) {
            presenter = new PartnerPresent(activity, this);
        }
        // Loads partner data by the stock's asset id, passing this fragment as the callback that
        // receives the result.
        presenter.loadStockHolders(stock.getAssetId());
    }
}
