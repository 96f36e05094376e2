/*
 * Shows one page of drafts in a list, loads it from DraftApi, and lets the user check and delete
 * drafts. The tab index from newInstance sets tabType. Only tabType 0 loads, counts or collects
 * checked ids, while any other tab shows the empty child of the view switcher. Check changes,
 * deletes and loads report back to a DarftManagerFragment parent, when there is one, to update its
 * delete count, edit mode and tab title. A successful delete also updates a MsgInfoActivity host.
 * Deletes also arrive as CodeHolder events on the main thread, which initView opts into through
 * isNeedEventBus.
 */
package com.valbetor.find.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.find.activity.NewFeedActivity;
import com.valbetor.find.adapter.AdapterNoteDarft;
import com.valbetor.find.vo.NoteDarftVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.activity.MsgInfoActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.GsonHolder;
import app.ui.UiUtils;
import app.model4.CodeHolder;
import app.draft.editor.DraftApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.wordpress.android.editor.utils.ToastUtils;

public class DraftListFragment extends BaseFragment {

    @BindView(R2.id.msg_list)
    public RecyclerView msgList;
    @BindView(R2.id.empty)
    public EmptyTipsView empty;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;

    public int tabType;
    public AdapterNoteDarft adapter;

    /**
     * Passes the tab index through the arguments bundle under the key tab, where initData reads it
     * back.
     */
    public static DraftListFragment newInstance(int tab) {

        Bundle args = new Bundle();
        args.putInt("tab", tab);
        DraftListFragment fragment = new DraftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notice_list_data;
    }

    @Override
    public void initData() {
        // Without arguments the fragment never learns its tab, so it shows the empty child and
        // loads nothing.
        if (getArguments() == null) {
            refreshLayout.S(false);
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        tabType = getArguments().getInt("tab");
        loadDrafts();
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Opts this fragment into event bus delivery, which onDeleteDraftMain needs.
        this.isNeedEventBus = true;
        refreshLayout.g(false);
        refreshLayout.V(layout -> onRefresh(layout));
        msgList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter exists from here on, but it is attached to the list only inside loadDrafts
        // for tab 0.
        adapter = new AdapterNoteDarft(this);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NoteDarftVo.ResultBean item = this.adapter.getItem(position);
        // In edit mode a row tap toggles its check and refreshes the parent's count. Outside edit
        // mode it opens the draft through NewFeedActivity.startWithDraft.
        if (this.adapter.isEditMode()) {
            item.setCheck(!item.isCheck());
            this.adapter.notifyItemChanged(position);
            if (getParentFragment() instanceof DarftManagerFragment) {
                ((DarftManagerFragment) getParentFragment()).showDeleteCount(getCheckedCount());
            }
        }else{
            NewFeedActivity.startWithDraft(this.activity, item);
        }
    }

    private void onRefresh(RefreshLayout layout) {
        loadDrafts();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's checkbox child reacts, toggling the same flag that a row tap toggles in
        // edit mode.
        if (view.getId() == R.id.cb_check) {
            NoteDarftVo.ResultBean item = this.adapter.getItem(position);
            item.setCheck(!item.isCheck());
            this.adapter.notifyItemChanged(position);
            if (getParentFragment() instanceof DarftManagerFragment) {
                ((DarftManagerFragment) getParentFragment()).showDeleteCount(getCheckedCount());
            }
        }
    }

    public void setEditMode(boolean editMode) {
        // The null check is needed because the parent may call this before initView has built the
        // adapter.
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    /**
     * Deletes the single draft whose id is the event's code. It runs only on the first tab, so the
     * second page does not repeat the request, and it follows the same success path as
     * deleteSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDraftMain(CodeHolder model) {
        if (tabType != 0) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        ids.add(model.getCode());
        DraftApi.deleteDrafts(this.activity, ids, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                dismisProgressDialog();
                ToastUtils.b(activity, apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                dismisProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when the key is absent, so a reply without code is handled
                    // as a success too. After success the list reloads, and the parent leaves edit
                    // mode and resets its count to zero.
                    if (jsonObject.optInt("code") == 0) {
                        loadDrafts();
                        if (getParentFragment() instanceof DarftManagerFragment) {
                            ((DarftManagerFragment) getParentFragment()).setEditMode(false);
                            ((DarftManagerFragment) getParentFragment()).showDeleteCount(0);
                        }
                        if (getActivity() instanceof MsgInfoActivity) {
                            ((MsgInfoActivity) getActivity()).updateDraftButton(true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkAll(boolean isChecked) {
        // Sets every loaded draft to the given state, redraws all rows, then reports the new
        // count. For example, checking all of five drafts on tab 0 sends 5 to the parent.
        if (adapter.getData() != null) {
            for (NoteDarftVo.ResultBean bean : adapter.getData()) {
                bean.setCheck(isChecked);
            }
            adapter.notifyDataSetChanged();
            if (getParentFragment() instanceof DarftManagerFragment) {
                ((DarftManagerFragment) getParentFragment()).showDeleteCount(getCheckedCount());
            }
        }
    }

    public void deleteSelected() {
        // Nothing is sent when no row is checked. getCheckedIds is computed again for the request
        // itself.
        if (getCheckedCount() == 0) {
            return;
        }
        if (getCheckedIds().size() < 1) {
            return;
        }
        // The progress dialog opened here is closed in both callbacks.
        showProgressDialog();
        DraftApi.deleteDrafts(this.activity, getCheckedIds(), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                dismisProgressDialog();
                ToastUtils.b(activity, apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                dismisProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("code") == 0) {
                        loadDrafts();
                        if (getParentFragment() instanceof DarftManagerFragment) {
                            ((DarftManagerFragment) getParentFragment()).setEditMode(false);
                            ((DarftManagerFragment) getParentFragment()).showDeleteCount(0);
                        }
                        if (getActivity() instanceof MsgInfoActivity) {
                            ((MsgInfoActivity) getActivity()).updateDraftButton(true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getCheckedCount() {
        // Counts checked rows on tab 0 only; any other tab always reports 0, even with loaded
        // data.
        if (tabType == 0) {
            int count = 0;
            if (adapter.getData() != null) {
                for (NoteDarftVo.ResultBean bean : adapter.getData()) {
                    if (bean.isCheck()) {
                        count++;
                    }
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Returns the ids of checked drafts in list order, or an empty list for any tab but 0.
     */
    public List<Integer> getCheckedIds() {
        List<Integer> ids = new ArrayList<>();
        if (tabType == 0) {
            if (adapter.getData() != null) {
                for (NoteDarftVo.ResultBean bean : adapter.getData()) {
                    if (bean.isCheck()) {
                        ids.add(bean.getId());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Reloads the whole list. It runs on first load, from onRefresh, and after each successful
     * delete.
     */
    public final void loadDrafts() {
        // Only the first tab has a draft list to load
        if (tabType == 0) {
            // The adapter is attached here rather than in initView, so the list has an adapter
            // only on tab 0.
            msgList.setAdapter(adapter);
            showProgressDialog();
            DraftApi.getDraftList(activity, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException apiException) {
                    dismisProgressDialog();
                    refreshLayout.d();
                    viewSwitcher.setDisplayedChild(1);
                    if (getParentFragment() instanceof DarftManagerFragment) {
                        ((DarftManagerFragment) getParentFragment()).updateTabTitle(tabType,0);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    dismisProgressDialog();
                    refreshLayout.d();
                    NoteDarftVo res = GsonHolder.getGson().fromJson(data, NoteDarftVo.class);
                    if (res != null && res.getResult() != null && res.getResult().size() > 0) {
                        // A result with at least one draft switches back to the list child if the
                        // empty child was showing. It then replaces the adapter's data and gives
                        // the parent the draft count for the tab title.
                        if (viewSwitcher.getDisplayedChild() == 1) {
                            viewSwitcher.setDisplayedChild(0);
                        }
                        adapter.setNewData(res.getResult());
                        if (getParentFragment() instanceof DarftManagerFragment) {
                            ((DarftManagerFragment) getParentFragment()).updateTabTitle(tabType,res.getResult().size());
                        }
                    } else {
                        // A null reply, a null result or an empty result all show the empty child
                        // and report a count of 0, the same as a request error.
                        viewSwitcher.setDisplayedChild(1);
                        if (getParentFragment() instanceof DarftManagerFragment) {
                            ((DarftManagerFragment) getParentFragment()).updateTabTitle(tabType,0);
                        }
                    }

                }
            });
        } else {
            refreshLayout.S(false);
            viewSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Reapplies the empty-state icon resolved for the current theme.
        empty.applyThemeWithIcon(themeManager, themeManager.getResourceId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UiUtils.getThemeResIdFor(themeManager)));
    }
}
