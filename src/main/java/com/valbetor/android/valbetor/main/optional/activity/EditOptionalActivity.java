/*
 * Edits either the user's optional stock list or optional portfolio list, chosen by the
 * "is_edit_stock" extra, which defaults to stocks. loadData asks a manager for the list; the
 * loaded callback fills the adapter and records the ids in their loaded order in originalIds. The
 * user reorders by dragging (stocks can be held inside their market group when the user switch
 * says so) and can select and delete stocks. Leaving by the left button or the back key compares
 * the current order with that snapshot: an unchanged list just finishes, a changed one is saved
 * locally, then uploaded, and the screen finishes only when the upload succeeds.
 */
package com.valbetor.android.valbetor.main.optional.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.iconbutton.IconButton;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.DragSortListView;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.WithDividersFloatViewManager;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.optional.adpater.EditOptionalPtfListAdapter;
import com.valbetor.android.valbetor.main.optional.adpater.EditOptionalStockListAdapter;
import com.valbetor.android.valbetor.main.optional.business.OptionalPtfManager;
import com.valbetor.android.valbetor.main.optional.business.OptionalStockManager;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Both manager listeners are implemented because both managers are created and wired in either
 * mode.
 */
public class EditOptionalActivity extends BaseActivity implements OptionalPtfManager.OptionalPtfUpdateListener,
        OptionalStockManager.OptionalStkUpdateListener {
    /**
     * Kept between calls and handed back to DialogManager each time showWaitDialog runs, and the
     * returned dialog is stored again.
     */
    protected Dialog progressDialog;
    private ImageView leftBtn = null;
    private TextView centerText = null;

    private DragSortListView dragListView = null;
    private EditOptionalStockListAdapter stockAdapter = null;
    private EditOptionalPtfListAdapter ptfAdapter = null;
    private OptionalStockManager stockManager = null;
    private OptionalPtfManager ptfManager = null;
    /**
     * Decides which of stockAdapter and ptfAdapter is created; the other stays null for the
     * activity's life.
     */
    private boolean isEditStock = true;

    /**
     * Asset ids in stock mode, portfolio ids in portfolio mode, in loaded order; isListChanged
     * compares against it position by position.
     */
    private List<String> originalIds;

    private TextView columnTopText;
    private TextView columnDragText;
    private TextView columnNameText;
    private View headerLine;
    private LinearLayout stockView;
    private RelativeLayout headerLayout;
    private LinearLayout delArea;
    private LinearLayout columnLayout;

    private IconButton checkAllBtn;
    private IconButton deleteBtn;

    /**
     * Stays false until the user-switch request answers "Y", so drags made before that reply
     * arrives are not held in market groups.
     */
    private boolean keepMarketGroup;

    /**
     * Sorts by ascending order index, e.g. 3 before 5 because 3 - 5 is negative.
     */
    private Comparator<OptionalStockBean> orderComparator = new Comparator<OptionalStockBean>() {
        @Override
        public int compare(OptionalStockBean first, OptionalStockBean second) {
            return first.getOrderIndex() - second.getOrderIndex();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_optional_activity);
        // initIntent must run before initAdapters, which reads isEditStock; initUi needs the
        // adapters; listeners are registered before loadData so the loaded callbacks reach this
        // activity; updateTheme runs last because it styles checkAllBtn and deleteBtn, which
        // initUi finds.
        initViews();
        initIntent();
        initAdapters();
        initUi();

        bindListeners();
        loadData();
        // 给页面更新主题色
        updateTheme();
    }

    public void initViews() {
        leftBtn = autoCastFindViewById(R.id.edit_nav_bar_left_btn);
        centerText = autoCastFindViewById(R.id.edit_nav_bar_center_text);
        dragListView = autoCastFindViewById(R.id.edit_draglistview);
        columnNameText = autoCastFindViewById(R.id.column_name_tv);
        columnDragText = autoCastFindViewById(R.id.column_drag_text);
        columnTopText = autoCastFindViewById(R.id.column_top_text);
        stockView = autoCastFindViewById(R.id.edit_optional_stock_view);
        headerLine = autoCastFindViewById(R.id.header_line);
        headerLayout = autoCastFindViewById(R.id.edit_header);
        delArea = autoCastFindViewById(R.id.del_area);
        columnLayout = autoCastFindViewById(R.id.edit_column);
    }

    public void initIntent() {
        isEditStock = getIntent().getBooleanExtra("is_edit_stock", true);
    }

    /**
     * Only one adapter is built, but both managers are, because initUi registers this activity
     * with each of them.
     */
    public void initAdapters() {
        if (isEditStock) {
            stockAdapter = new EditOptionalStockListAdapter(this);
        } else {
            ptfAdapter = new EditOptionalPtfListAdapter(this);
        }
        stockManager = new OptionalStockManager(this);
        ptfManager = new OptionalPtfManager(this);
        originalIds = new ArrayList<>();
    }

    private void initUi() {
        stockManager.setOnDataUpdateListener(this);
        ptfManager.setOnDataUpdateListener(this);

        centerText.setText("编辑自选");
        if (isEditStock) {
            dragListView.setAdapter(stockAdapter);
            columnNameText.setText(R.string.stock);
        } else {
            columnNameText.setText(R.string.ptf);
            dragListView.setAdapter(ptfAdapter);
        }

        checkAllBtn = (IconButton) findViewById(R.id.check_all);
        checkAllBtn.setIconPadding(UIUtils.dpToPx(6));
        checkAllBtn.setOnClickListener(toolbarClickListener);
        deleteBtn = (IconButton) findViewById(R.id.delete);
        deleteBtn.setIconPadding(UIUtils.dpToPx(6));
        deleteBtn.setOnClickListener(toolbarClickListener);
    }

    /**
     * A field initializer, so it already exists when initUi attaches it to the two toolbar
     * buttons.
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Select-all and delete apply only to the stock list.
            if (stockAdapter == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.check_all:

                    // Toggled first, then isAllSelected is read back to choose between the
                    // main-color checked style and the gray unchecked style.
                    stockAdapter.toggleSelectAll();
                    if (stockAdapter.isAllSelected()) {

                        checkAllBtn.setTextColor(ContextCompat.getColor(EditOptionalActivity.this
                                .getBaseContext(), R.color.main_color));
                        checkAllBtn.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(EditOptionalActivity.this
                                        .getApplication(), R.drawable.check_box_checked),
                                null, null, null);

                    } else {

                        checkAllBtn.setTextColor(ContextCompat.getColor(EditOptionalActivity.this
                                .getBaseContext(), R.color.main_gray_color));
                        checkAllBtn.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(EditOptionalActivity.this
                                                .getApplication(),
                                        R.drawable.optional_stock_check_normally_icon),
                                null, null, null);
                    }
                    break;
                case R.id.delete:

                    // With nothing selected, no dialog is shown.
                    if (stockAdapter.getSelectedItems().size() < 1) {
                        return;
                    }

                    /**
                     * Delete the selected stocks
                     */
                    new CommonDialog.Builder(EditOptionalActivity.this)
                            .setContent("确认删除已选股票？")
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.btn_ok)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // The selected stocks are taken out of the adapter's item
                                        // list; the ids in originalIds stay as loaded.
                                        for (OptionalStockBean stock : stockAdapter
                                                .getSelectedItems()) {
                                            stockAdapter.getItems().remove(stock);
                                        }
                                        // Goes through the same path as the done button: the list
                                        // is now shorter than originalIds, so it counts as changed
                                        // and is saved and uploaded at once.
                                        leftBtn.performClick();
                                    }
                                }
                            })
                            .show();

                    break;
            }
        }
    };

    public void bindListeners() {

        dragListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {

                if (isEditStock) {
                    moveStock(from, to);
                } else {

                    // Portfolios are moved without any market grouping: removed, reinserted at the
                    // drop index, then their order indices renumbered.
                    OptionalPtfBean ptf = (OptionalPtfBean) ptfAdapter.getItem(from);
                    ptfAdapter.removeItem(ptf);
                    ptfAdapter.insertItem(to, ptf);
                    ptfAdapter.refreshOrderIndex();
                }
            }
        });

        dragListView.setFloatViewManager(new WithDividersFloatViewManager(dragListView));

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchanged list finishes without any local write or network call.
                if (!isListChanged()) {
                    finish();
                } else {
                    showWaitDialog(false);
                    saveChanges();
                }
            }
        });
    }

    /**
     * When grouping is on and the drop lands on a stock of another market, findInsertPosition
     * picks the index instead. The item is removed before insertion, so the index is applied to
     * the shortened list.
     */
    private void moveStock(int origin, int target) {
        int insertTarget = target;

        if (keepMarketGroup) {
            final String draggedMarket = stockAdapter.getItemAt(origin).getStockMarket();
            final String overMarket = stockAdapter.getItemAt(target).getStockMarket();

            if (!QuotationUtils.isSameMarket(draggedMarket, overMarket)) {
                insertTarget = findInsertPosition(origin, target, draggedMarket);
            }
        }

        OptionalStockBean item = stockAdapter.getItemAt(origin);
        stockAdapter.removeItem(item);
        stockAdapter.insertItem(insertTarget, item);
        stockAdapter.refreshOrderIndex();
    }

    /**
     * Example with markets A,A,B,B and index 0 dropped on 3: moving down, the scan from 0 meets B
     * at 2 and returns 1, so after removal the item ends last among the A's. With B,B,A,A and 3
     * dropped on 0: the scan from 0 finds the first A at 2, so the item becomes first among the
     * A's. If no matching item is found, the drop index is kept.
     */
    private int findInsertPosition(int origin, int target, String market) {

        int insertTarget = target;
        // True when the drop index is later in the list than the dragged item.
        boolean findUp = target > origin;
        int totalItems = stockAdapter.getCount();

        if (findUp) {
            //
            // origin < target, find upwards
            //

            // once another market is found, then insert above that position
            for (int i = origin; i < totalItems; i++) {
                final String overMarket = stockAdapter.getItemAt(i).getStockMarket();
                if (!QuotationUtils.isSameMarket(overMarket, market)) {
                    // One before the first index of another market, i.e. the last slot of the
                    // dragged item's own run.
                    insertTarget = i - 1;
                    break;
                }
            }

        } else {
            //
            // origin > target, find downwards
            //

            // insert at the first position of the same market
            for (int i = target; i < totalItems; i++) {
                final String overMarket = stockAdapter.getItemAt(i).getStockMarket();
                if (QuotationUtils.isSameMarket(overMarket, market)) {
                    // The first index from the drop point onward whose market matches the dragged
                    // item.
                    insertTarget = i;
                    break;
                }
            }
        }
        return insertTarget;
    }

    private void saveChanges() {
        // The local store is written before the upload, so on a failed upload the local copy
        // already holds the edit while originalIds is unchanged; pressing done again saves and
        // uploads once more.
        if (isEditStock) {
            // The edited list replaces the current user's stored stocks, and then the whole list
            // replaces the cloud list (deleteAll).
            long userId = mApplication.getMyInfo().getUserId();
            List<OptionalStockBean> items = stockAdapter.getItems();
            OptionalUtils.removeOptionalsByUser(this, userId);
            OptionalUtils.saveOptionalStocks(this, items, false);
            // The flag and the 1 are passed to the upload unchanged; the wait dialog ends in both
            // callbacks, but only success finishes the screen.
            OptionalUtils.uploadOptionalStocks(this, true, 1, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismissWaitDialog();
                    finish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg, JSONObject jsonObject) {
                    dismissWaitDialog();
                    JFUtils.handleRequestError(mActivity, errorNo, strMsg);
                }
            });

        } else {
            // Portfolios are written locally first and then synced; as with stocks, a failed sync
            // keeps the screen open.
            List<OptionalPtfBean> items = ptfAdapter.getItems();
            OptionalUtils.saveOptionalPtfs(this, items);

            OptionalUtils.syncPtfFavorites(this, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismissWaitDialog();
                    finish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg, JSONObject jsonObject) {
                    dismissWaitDialog();
                    JFUtils.handleRequestError(mActivity, errorNo, strMsg);
                }
            });
        }

    }

    @Override
    public void showWaitDialog(boolean cancelable) {
        // A finishing activity gets no new dialog.
        if (isFinishing()) {
            return;
        }
        progressDialog = DialogManager.showProgressDialogWithMessage(EditOptionalActivity.this, progressDialog, "正在保存,请稍候");
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setCancelable(cancelable);
    }

    @Override
    public void dismissWaitDialog() {
        DialogManager.dismissDialog(progressDialog);
    }

    public void loadData() {

        // This dialog is dismissed by onStockListLoaded or onPtfListUpdated.
        showWaitDialog();
        if (isEditStock) {
            stockManager.syncOptionalStocks(false);

            final UserManager userManager = new UserManager(this);
            // The switch's "value" field defaults to "N" when absent, and only "Y" turns on market
            // grouping; a failed request leaves grouping off.
            userManager.getUserSwitch(16L

                    , new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            String value = response.optString("value", "N");
                            keepMarketGroup = TextUtils.equals("Y", value);
                            stockAdapter.setGroupByMarket(keepMarketGroup);
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, JSONObject jsonObject) {
                        }
                    });
        } else {
            ptfManager.callServer(9, (JSONObject) null);
        }
    }

    @Override
    public void onPtfListUpdated(List<OptionalPtfBean> list) {

        dismissWaitDialog();
        originalIds.clear();
        for (OptionalPtfBean bean : list) {
            originalIds.add(bean.getPtfId());
        }
        ptfAdapter.setItems(list);
        ptfAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStockListReady(List<OptionalStockBean> list, boolean cancelable) {

    }

    @Override
    public void onStockListLoaded(List<OptionalStockBean> list) {

        dismissWaitDialog();
        originalIds.clear();
        for (OptionalStockBean bean : list) {
            // original list, rely on the assetId
            originalIds.add(bean.getAssetId());
        }
        // update the adapter
        stockAdapter.setItems(list);
        stockAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStockListPushed(List<OptionalStockBean> list) {
    }

    @Override
    public void onRequestError(int errorNo, String strMsg) {
        CommonUtils.showToast(EditOptionalActivity.this, "请求异常，请稍后重试");
    }

    @Override
    public void onRequestSuccess(int what, String strMsg, Object... obj) {
    }

    @Override
    public void onRequestError(int what, String strMsg, Object object) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtn.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isListChanged() {
        boolean changed;
        if (isEditStock) {
            changed = isStockListChanged();
        } else {
            changed = isPtfListChanged();
        }
        return changed;
    }

    /**
     * Positional: a stock list with the same ids in another order is changed, and any size
     * difference, such as after a delete, is always a change.
     */
    private boolean isStockListChanged() {
        boolean changed = false;
        // the same size
        if (stockAdapter.getCount() == originalIds.size()) {
            for (int i = 0; i < stockAdapter.getCount(); i++) {
                if (!stockAdapter.getItems().get(i).getAssetId().equals(originalIds.get(i))) {
                    changed = true;
                    break;
                }
            }
        } else {
            changed = true;
        }
        return changed;
    }

    /**
     * Same positional rule as the stock list, using portfolio ids.
     */
    private boolean isPtfListChanged() {
        boolean changed = false;
        // the same size
        if (ptfAdapter.getCount() == originalIds.size()) {
            for (int i = 0; i < ptfAdapter.getCount(); i++) {
                if (!ptfAdapter.getItems().get(i).getPtfId().equals(originalIds.get(i))) {
                    changed = true;
                    break;
                }
            }
        } else {
            changed = true;
        }
        return changed;
    }

    /**
     * 转换主题时，页面也要根据主题的变化而变化
     */
    @Override
    public void updateTheme() {
        // The base theme update runs first; this page then recolors its own header, columns,
        // lines, divider and icons.
        super.updateTheme();

        int commonBgColor = themeManager.getThemeColor(mActivity,
                ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerLayout.setBackgroundColor(commonBgColor);
        delArea.setBackgroundColor(commonBgColor);
        columnLayout.setBackgroundColor(commonBgColor);

        int commonTxtColor = themeManager.getThemeColor(mActivity,
                ThemeItems.COMMON_TEXT_ff99_COLOR);
        columnNameText.setTextColor(commonTxtColor);
        columnDragText.setTextColor(commonTxtColor);
        columnTopText.setTextColor(commonTxtColor);

        // page background color
        int pageBgColor = themeManager.getThemeColor(mActivity,
                ThemeItems.COMMON_PAGE_BG_COLOR);
        stockView.setBackgroundColor(pageBgColor);

        // title line color
        int commonLineColor = themeManager.getThemeColor(mActivity,
                ThemeItems.COMMON_LINE_COLOR);
        headerLine.setBackgroundColor(commonLineColor);
        findViewById(R.id.title_line).setBackgroundColor(commonLineColor);

        // theme text color
        centerText.setTextColor(themeManager.getThemeColor(mActivity,
                ThemeItems.COMMON_TEXT_COLOR));

        // divider line drawable
        dragListView.setDivider(themeManager.getThemeDrawable(mActivity,
                R.attr.common_line_drawable));

        // Only the stock adapter is refreshed; portfolio mode has no stock adapter.
        if (stockAdapter != null) {
            stockAdapter.refresh();
        }
        // theme icon for the left button
        leftBtn.setImageResource(themeManager.getThemeResId(mActivity,
                R.attr.benben_operation_complete_icon));

        // theme text color
        int bottomTxtColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        // Both toolbar labels take the theme color, which also replaces the select-all label's
        // main-color selected state.
        checkAllBtn.setTextColor(bottomTxtColor);
        deleteBtn.setTextColor(bottomTxtColor);
    }
}
