package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AdapterRecommend;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.view.IRecommendView;
import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.ArrayList;
import java.util.List;

import app.quote.callback.RecommendCallback;
import app.quote.callback.RecommendListCallback;
import app.quote.market.HotRecommendFetcher;

/**
 * Recommended stocks for an empty watchlist: the hot Hong Kong and US stocks, all checked at
 * first. A tap checks or unchecks one, "check all" sets them all; "add" puts the checked ones in
 * the watchlist and closes the page, "skip" (tv_jump) just closes it.
 */
public class RecommendStkFragment extends BaseFragment implements IRecommendView, RecommendCallback, RecommendListCallback {

    public static final String MKT_HK = "HK";
    public static final String MKT_US = "US";

    public AppCompatTextView tvJump;
    public CheckBox checkAll;
    public AppCompatTextView tvHotHk;
    public RecyclerView recHotHk;
    public AppCompatTextView tvHotUs;
    public RecyclerView recHotUs;
    public EmptyTipsView emptyView;
    public ViewSwitcher viewSwitcher;
    public Button btnAddOptional;
    public AppCompatTextView tv_title_text;
    public AppCompatTextView tv_title_text_2;
    public LinearLayout recommendBg;

    private AdapterRecommend hkAdapter;
    private AdapterRecommend usAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.recommend_stk_fragment__view;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        hkAdapter = new AdapterRecommend(this);
        usAdapter = new AdapterRecommend(this);
        recHotHk.setLayoutManager(new GridLayoutManager(activity, 3));
        recHotUs.setLayoutManager(new GridLayoutManager(activity, 3));
        recHotHk.setAdapter(hkAdapter);
        recHotUs.setAdapter(usAdapter);
        hkAdapter.setOnItemClickListener((adapter, v, position) -> toggle(hkAdapter, position));
        usAdapter.setOnItemClickListener((adapter, v, position) -> toggle(usAdapter, position));
        checkAll.setOnClickListener(v -> {
            setAllChecked(hkAdapter, checkAll.isChecked());
            setAllChecked(usAdapter, checkAll.isChecked());
        });
    }

    @Override
    protected void initData() {
        viewSwitcher.setDisplayedChild(0);
        new HotRecommendFetcher(this, this).fetchHotRecommendByType(activity, MKT_HK, "3");
        new HotRecommendFetcher(this, this).fetchHotRecommendByType(activity, MKT_US, "3");
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_option) {
            List<String> assetIds = new ArrayList<>();
            addChecked(hkAdapter, assetIds);
            addChecked(usAdapter, assetIds);
            if (!assetIds.isEmpty()) {
                new OptionalGroupView(activity).addStkToGroup(assetIds);
            }
            activity.finish();
        } else if (id == R.id.tv_jump) {
            activity.finish();
        }
    }

    @Override
    public void showRecommend(List<HotRecommendVO> data) {
        // Each list arrives through showRecommendList with its market.
    }

    @Override
    public void showRecommendList(List<HotRecommendVO> data, String innerNo) {
        updateHotRecommendView(data, innerNo);
    }

    @Override
    public void updateHotRecommendView(List<HotRecommendVO> listRep, String type) {
        if (isFragmentDetach()) {
            return;
        }
        List<HotRecommendVO> list = listRep == null ? new ArrayList<HotRecommendVO>() : listRep;
        for (HotRecommendVO vo : list) {
            vo.setCheck(true);
        }
        if (MKT_US.equals(type)) {
            usAdapter.setNewData(list);
        } else {
            hkAdapter.setNewData(list);
        }
        boolean empty = hkAdapter.getData().isEmpty() && usAdapter.getData().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        viewSwitcher.setDisplayedChild(empty ? 0 : 1);
        checkAll.setChecked(true);
    }

    private void toggle(AdapterRecommend adapter, int position) {
        HotRecommendVO vo = adapter.getItem(position);
        if (vo == null) {
            return;
        }
        vo.setCheck(!vo.isCheck());
        adapter.notifyItemChanged(position);
        checkAll.setChecked(allChecked(hkAdapter) && allChecked(usAdapter));
    }

    private static boolean allChecked(AdapterRecommend adapter) {
        for (HotRecommendVO vo : adapter.getData()) {
            if (!vo.isCheck()) {
                return false;
            }
        }
        return true;
    }

    private static void setAllChecked(AdapterRecommend adapter, boolean checked) {
        for (HotRecommendVO vo : adapter.getData()) {
            vo.setCheck(checked);
        }
        adapter.notifyDataSetChanged();
    }

    private static void addChecked(AdapterRecommend adapter, List<String> assetIds) {
        for (HotRecommendVO vo : adapter.getData()) {
            if (vo.isCheck()) {
                assetIds.add(vo.getAssetId());
            }
        }
    }
}
