/*
 * Drives the optional-group popups and passes repository results on to UI listeners.
 * buildGroupPicker lists the custom groups, and its OK button sends the selection to
 * addStocksToGroups. That method caps ALL at 100 ids, prepends the missing ids to the matching
 * stored groups and saves the list through the manager. The create dialog sends a typed name to
 * the repository, which holds this presenter as its OptionalGroupCallback. onGroupAdded,
 * onGroupRemoved and showError then hide progress, toast, post sticky GroupItemInfo events and
 * call whichever listener or callback fields were set before the request.
 */
package app.optional.api;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AddStkToGroupAdapter;
import com.valbetor.quolib.vo.OptionalGroupItem;

import app.model.group.BaseItemInfo;
import app.model.group.GroupItemInfo;
import app.quote.callback.OptionalGroupCallback;
import app.quote.market.OptionalGroupRepository;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;

import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class OptionalGroupPresenter implements OptionalGroupCallback {

    public Context context;
    /**
     * Set by renameGroup and attached to the event that onGroupRemoved posts; it stays null if
     * renameGroup has not run.
     */
    public List<String> selectedAssetIds;
    /**
     * Used as the index of the event that onGroupRemoved posts; it stays 3 until renameGroup
     * replaces it with its groupSource.
     */
    public int operationType = 3;
    /**
     * Set by showCreateDialogWithListener; onGroupAdded calls it on success and showError calls it
     * for code -1.
     */
    public GroupActionListener listener;
    public OptionalGroupManager optionalGroupManager;
    public OptionalGroupRepository repository;

    public DeleteCallback deleteCallback;
    public RenameCallback renameCallback;
    public DisplayCallback displayCallback;
    public ExportCallback exportCallback;
    public WarningCallback warningCallback;

    /**
     * Rebuilt on each buildGroupPicker call; it holds the picker's selection, which onOkClick and
     * getGroups read.
     */
    public AddStkToGroupAdapter adapter;
    public ItemSelectListener itemSelectListener;
    /**
     * actionSheet is assigned only by buildGroupPicker; the create dialog uses a local popup, so
     * it leaves this field alone.
     */
    public EasyPopup actionSheet, confirmSheet = null;

    public OptionalGroupPresenter(Context context) {
        this.context = context;
        // Passes itself as the repository's OptionalGroupCallback, so the repository can report
        // back through onGroupAdded, onGroupRemoved and showError.
        repository = new OptionalGroupRepository(this);
        optionalGroupManager = OptionalGroupManager.getInstance();
    }

    /**
     * Static bridges that give the save handlers in this package access to instance members.
     */
    public static void hideProgressFrom(OptionalGroupPresenter presenter) {
        presenter.hideProgress();
    }

    public static Context getContext(OptionalGroupPresenter presenter) {
        return presenter.context;
    }

    public static void postGroupEvent(OptionalGroupPresenter presenter, int index) {
        presenter.postEvent(index);
    }

    public void showDialog(View outRoot, List<String> assetIds, String title, String sub, View.OnClickListener listener) {
        showDialogWithCallback(outRoot, assetIds, title, sub, listener, null);
    }

    public void showDialogWithCallback(View outRoot, List<String> assetIds, String title, String sub, View.OnClickListener listener, RefreshListener callback) {
        buildGroupPicker(outRoot, assetIds, title, sub, listener, callback);
    }

    /**
     * Same as picking only ALL in the picker, so the 100-id limit and the revert in
     * addStocksToGroups apply here too.
     */
    public void addStocksToAllGroup(List<String> assetIds) {
        List<OptionalGroupItem> newGroup = new ArrayList<>();
        OptionalGroupItem group = optionalGroupManager.findGroup("ALL");
        newGroup.add(group);
        addStocksToGroups(assetIds, newGroup);
    }

    /**
     * Prepends assetIds to every stored group whose groupId matches one in groups, then saves all
     * groups. Ids a group already holds are not added to it again.
     */
    public void addStocksToGroups(List<String> assetIds, List<OptionalGroupItem> groups) {
        List<OptionalGroupItem> optionalGroupItems;
        // The two lists stay in step: entry i of addedIds lists the ids prepended to entry i of
        // changedGroups, and revert clears exactly that many ids from the front.
        final List<OptionalGroupItem> changedGroups = new ArrayList<>();
        final List<List<String>> addedIds = new ArrayList<>();
        // Takes the added ids off the front of each changed group again when the save fails.
        Runnable revert = () -> {
            for (int i = 0; i < changedGroups.size(); i++) {
                changedGroups.get(i).assetIds.subList(0, addedIds.get(i).size()).clear();
            }
        };
        try {
            // Counts the ids ALL does not hold yet and rejects the add if they would push it past
            // 100. A missing ALL group throws here and returns through the catch.
            OptionalGroupItem allGroup = optionalGroupManager.findGroup("ALL");
            int added = 0;
            for (String id : assetIds) {
                // For example, ALL holds 98 ids and assetIds is [a, b, c], with a already in ALL:
                // added is 2, the total is 100, and the add passes. With 99 ids held, the total is
                // 101 and the add is rejected.
                if (!allGroup.assetIds.contains(id)) added++;
            }
            if (allGroup.assetIds.size() + added > 100) {
                ToastHelper.showToastText(context, context.getString(R.string.quo_max_optional_label, String.valueOf(100)));
                return;
            }
            optionalGroupItems = new ArrayList<>();
            // The copy is a new list holding the same group objects, so the prepends below change
            // the objects getGroups returned before the save runs.
            optionalGroupItems.addAll(optionalGroupManager.getGroups());
            for (OptionalGroupItem group1 : optionalGroupItems) {
                for (OptionalGroupItem group2 : groups) {
                    if (group1.groupId == group2.groupId) {
                        // removeAll keeps only the ids this group lacks, in their original order.
                        // A group holding [b] gets [a, c] in front. The break stops after the
                        // first matching groupId.
                        List<String> newIds = new ArrayList<>(assetIds);
                        newIds.removeAll(group1.assetIds);
                        group1.assetIds.addAll(0, newIds);
                        changedGroups.add(group1);
                        addedIds.add(newIds);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Undoes any prepends made before the exception, so no group is left with only part of
            // the change.
            revert.run();
            return;
        }
        // With no stored groups there is nothing to save, and no progress dialog is opened.
        if (optionalGroupItems.size() == 0) {
            return;
        }
        showProgress();
        // Saves every stored group, not only the changed ones, and gives the handler this
        // presenter together with revert.
        optionalGroupManager.saveGroups(context, optionalGroupItems, new GroupAddResultHandler(this, revert));
    }

    public final void buildGroupPicker(View outRoot, List<String> assetIds, String title, String sub, View.OnClickListener listener, RefreshListener callback) {
        // Clears the selection on the adapter from a previous picker, if there was one, before a
        // new adapter replaces it below.
        if (adapter != null) adapter.clearSelected();
        // The width is the anchor's measured width minus 60dp: if 60dp comes to 180px, a 1080px
        // root gives 900px. The anchor must already be measured, or the width becomes negative.
        actionSheet = EasyPopup.create().setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5f).setAnimationStyle(R.style.ActionSheetAnimation)
                .setWidth(outRoot.getMeasuredWidth() - UiUtils.dpToPx(context, 60.0F));
        View rootView = View.inflate(context, R.layout.quo_dialog_add_stk_group, null);
        rootView.findViewById(R.id.tvCreate).setOnClickListener((v) -> {
            dismissAndClick(listener, v);
        });
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        LinearLayout ll_content = rootView.findViewById(R.id.ll_content);
        LinearLayout ll_stk_name_title = rootView.findViewById(R.id.ll_stk_name_title);
        LinearLayout root_view = rootView.findViewById(R.id.root_view);
        ThemeManager tm = ThemeManager.getInstance();
        // Theme drawables and colors are read again on every build, so a theme change shows the
        // next time the picker opens.
        root_view.setBackgroundDrawable(tm.getDrawable3(context, com.valbetor.common.R.attr.dialog_bg, UiUtils.getThemeResIdFor(tm)));
        int colorMainText = tm.getColor(context, com.valbetor.common.R.attr.text_color_main, UiUtils.getThemeResIdFor(tm));
        int color_bg = tm.getColor(context, com.valbetor.common.R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(tm));
        int com_dialog_hint_bg = tm.getColor(context, com.valbetor.common.R.attr.com_dialog_hint_bg, UiUtils.getThemeResIdFor(tm));
        ll_stk_name_title.setBackgroundColor(com_dialog_hint_bg);

        tv_title.setTextColor(colorMainText);
        tvSubTitle.setTextColor(colorMainText);
        tvTitle.setTextColor(colorMainText);
        ll_content.setBackgroundColor(color_bg);

        tvSubTitle.setText(sub);
        tvTitle.setText(title);
        RecyclerView rclGroup = rootView.findViewById(R.id.rclGroup);
        rclGroup.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddStkToGroupAdapter(context);
        // Seeds the selection with ALL, so unless ALL is toggled off, OK also adds the ids to ALL.
        adapter.getSelectedGroups().add(optionalGroupManager.findGroup("ALL"));
        rclGroup.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        adapter.setNewData(optionalGroupManager.getCustomGroups());
        rootView.findViewById(R.id.tvCancel).setOnClickListener((v) -> {
            onCancelClick(callback, v);
        });
        rootView.findViewById(R.id.tvOK).setOnClickListener((v) -> {
            onOkClick(assetIds, callback, v);
        });
        actionSheet.setContentView(rootView).apply();
        actionSheet.showAtLocation(outRoot, Gravity.CENTER, 0, 0);
    }

    private void dismissAndClick(View.OnClickListener listener, View v) {
        actionSheet.dismiss();
        if (listener != null) listener.onClick(v);
    }

    /**
     * From the picker's click listener, this.adapter and the adapter argument are the same object;
     * the item's selection flips and the list redraws.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OptionalGroupItem item = this.adapter.getItem(position);
        this.adapter.toggleSelected(item);
        adapter.notifyDataSetChanged();
    }

    private void onCancelClick(RefreshListener callback, View v) {
        actionSheet.dismiss();
        if (callback != null) callback.onRefresh();
    }

    /**
     * The refresh runs as soon as addStocksToGroups returns, without waiting for the save handler.
     * The optional-changed flag is set only when a callback is given.
     */
    private void onOkClick(List<String> assetIds, RefreshListener callback, View v) {
        actionSheet.dismiss();
        addStocksToGroups(assetIds, adapter.getSelectedGroups());
        if (callback != null) {
            AppUtils.setOptionalChanged(true);
            callback.onRefresh();
        }
    }

    @Override
    public void onGroupAdded(OptionalGroupItem favoriteGroupItem) {
        hideProgress();
        ToastHelper.showToast(context, R.string.quo_optional_group_create_s);
        postEvent(1);
        if (listener != null) listener.onSuccess(favoriteGroupItem);
    }

    @Override
    public void onGroupRemoved(OptionalGroupItem favoriteGroupItem) {
        hideProgress();
        ToastHelper.showToast(context, R.string.quo_optional_group_del_s);
        GroupItemInfo groupItemInfo = new GroupItemInfo();
        groupItemInfo.setIndex(operationType);
        groupItemInfo.setGroupItem(favoriteGroupItem);
        groupItemInfo.setAssetIds(this.selectedAssetIds);
        EventBusUtils.postSticky(groupItemInfo);
        if (itemSelectListener != null) itemSelectListener.onSelected(favoriteGroupItem);
    }

    /**
     * Does nothing unless context is a BaseActivity that is not finishing; the same rule holds for
     * showProgress.
     */
    public final void hideProgress() {
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) return;
            ((BaseActivity) context).cancelProgressDialog();
        }
    }

    public final void showProgress() {
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) return;
            ((BaseActivity) context).showProgressDialog();
        }
    }

    @Override
    public void showError(int errorType, String message) {
        hideProgress();
        if (errorType == -1) {
            //create
            ToastHelper.showToast(context, R.string.quo_optional_group_create_d);
            if (listener != null) listener.onFailure(errorType, context.getString(R.string.quo_optional_group_create_d));
        } else if (errorType == -2) {
            //delete
            ToastHelper.showToast(context, R.string.quo_optional_group_del_d);
            if (deleteCallback != null) deleteCallback.onError(errorType, context.getString(R.string.quo_optional_group_del_d));
        } else if (errorType == -3) {
            //export
            ToastHelper.showToast(context, R.string.quo_optional_group_export_d);
            if (exportCallback != null) exportCallback.onError(errorType, context.getString(R.string.quo_optional_group_export_d));
        } else if (errorType == -4) {
            //rename
            ToastHelper.showToast(context, R.string.quo_optional_group_rename_d);
            if (renameCallback != null) renameCallback.onError(errorType, context.getString(R.string.quo_optional_group_rename_d));
        } else if (errorType == -5) {
            //display
            ToastHelper.showToast(context, R.string.quo_optional_group_display_d);
            if (displayCallback != null) displayCallback.onError(errorType, context.getString(R.string.quo_optional_group_display_d));
        } else if (errorType == -6) {
            ToastHelper.showToastText(context, message);
        } else if (errorType == -7) {
            //warning
            ToastHelper.showToastText(context, message);
            if (warningCallback != null) warningCallback.onError(errorType, message);
        }
    }

    /**
     * onGroupAdded uses index 1; postGroupEvent exposes this method to the save handlers.
     */
    public final void postEvent(int index) {
        BaseItemInfo groupItem = new GroupItemInfo();
        groupItem.setIndex(index);
        EventBusUtils.postSticky(groupItem);
    }

    public void showCreateDialog(View outRoot, GroupActionListener listener) {
        showCreateDialogWithListener(outRoot, listener, null);
    }

    /**
     * Stores listener for onGroupAdded and for showError code -1. Unlike the picker, this popup
     * passes false to setFocusAndOutsideEnable.
     */
    public void showCreateDialogWithListener(View outRoot, GroupActionListener listener, RefreshListener callback) {
        this.listener = listener;
        EasyPopup actionSheet = EasyPopup.create().setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.5f).setAnimationStyle(R.style.ActionSheetAnimation)
                .setWidth(outRoot.getMeasuredWidth() - UiUtils.dpToPx(context, 60.0F));
        View rootView = View.inflate(context, R.layout.quo_create_optional_group, null);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_hint = rootView.findViewById(R.id.tv_hint);
        JFEditText etGroup = rootView.findViewById(R.id.etGroup);
        LinearLayout root_view = rootView.findViewById(R.id.root_view);
        FrameLayout content_view = rootView.findViewById(R.id.content_view);
        TextView tvOK = rootView.findViewById(R.id.tvOK);
        View view_click = rootView.findViewById(R.id.view_click);

        // The clear control empties the input, and the text watcher sees that change like any
        // other edit.
        view_click.setOnClickListener(v -> {
            etGroup.setText("");
        });

        ThemeManager tm = ThemeManager.getInstance();
        root_view.setBackgroundDrawable(tm.getDrawable3(context, com.valbetor.common.R.attr.dialog_bg, UiUtils.getThemeResIdFor(tm)));
        int colorMainText = tm.getColor(context, com.valbetor.common.R.attr.text_color_main, UiUtils.getThemeResIdFor(tm));
        int comjfMainColor = tm.getColor(context, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(tm));
        int color3 = tm.getColor(context, com.valbetor.common.R.attr.share_txt_color2, UiUtils.getThemeResIdFor(tm));
        int color_bg = tm.getColor(context, com.valbetor.common.R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(tm));

        tv_title.setTextColor(colorMainText);
        etGroup.setTextColor(colorMainText);
        etGroup.setHintTextColor(color3);
        content_view.setBackgroundColor(color_bg);
        tv_hint.setTextColor(comjfMainColor);
        // The black theme gets the _b input and button drawables and text colors; every other
        // theme gets the _w set.
        if (UiUtils.getThemeResIdFor(tm) == R.style.Com_Black_Theme) {
            etGroup.setBackgroundResource(R.drawable.shape_input_bg_b);
            tvOK.setBackgroundResource(R.drawable.select_btn_bg_b_radiu);
            ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.btn_text_color_b);
            tvOK.setTextColor(textColor);

        } else {
            etGroup.setBackgroundResource(R.drawable.shape_input_bg_w);
            tvOK.setBackgroundResource(R.drawable.select_btn_bg_w_radiu);
            ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.btn_text_color_w);
            tvOK.setTextColor(textColor);
        }
        rootView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            actionSheet.dismiss();
            if (callback != null) callback.onRefresh();
        });
        etGroup.addTextChangedListener(new SearchTextWatcher(this, etGroup, tvOK));
        tvOK.setOnClickListener(v -> {
            onCreateConfirm(etGroup, actionSheet, v);
        });
        actionSheet.setContentView(rootView).apply();
        actionSheet.showAtLocation(outRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * Empty input keeps the dialog open and shows a prompt. Text made only of spaces passes
     * TextUtils.isEmpty and is sent as the name.
     */
    private void onCreateConfirm(JFEditText etGroup, EasyPopup actionSheet, View v) {
        if (TextUtils.isEmpty(etGroup.getText())) {
            ToastHelper.showToast(context, R.string.quo_optional_group_create_input);
            return;
        }
        actionSheet.dismiss();
        showProgress();
        repository.createGroup(context, etGroup.getText().toString());
    }

    /**
     * Stores the listener, groupSource and assetIds for onGroupRemoved to read, then shows
     * progress and sends item and assetIds to repository.deleteStocks.
     */
    public void renameGroup(OptionalGroupItem item, List<String> assetIds, int groupSource, ItemSelectListener listener) {
        this.itemSelectListener = listener;
        this.operationType = groupSource;
        this.selectedAssetIds = assetIds;
        showProgress();
        repository.deleteStocks(context, item, assetIds);
    }

    /**
     * Unlike addStocksToGroups, this prepends the full assetIds list without dropping ids a group
     * already holds. It keeps no revert and shows no progress dialog.
     */
    public void addStocksToGroupsAndNotify(List<String> assetIds, List<OptionalGroupItem> groups) {
        OptionalGroupItem optionalGroupItem = optionalGroupManager.findGroup("ALL");
        // Returns early when ALL is missing or already holds 100 or more ids.
        if (optionalGroupItem == null || optionalGroupItem.assetIds.size() >= 100) return;
        List<OptionalGroupItem> optionalGroupItems = new ArrayList<>();
        optionalGroupItems.addAll(optionalGroupManager.getGroups());
        try {
            for (OptionalGroupItem group1 : optionalGroupItems) {
                for (OptionalGroupItem group2 : groups) {
                    if (group1.groupId == group2.groupId) {
                        group1.assetIds.addAll(0, assetIds);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        optionalGroupManager.saveGroups(context, optionalGroupItems, new GroupSaveSuccessHandler(this));
    }

    /**
     * Requires buildGroupPicker to have run first, because adapter stays null until then.
     */
    public List<OptionalGroupItem> getGroups() {
        return adapter.getSelectedGroups();
    }

    /**
     * onSuccess is called from onGroupAdded, and onFailure from showError with code -1.
     */
    public interface GroupActionListener {
        void onSuccess(OptionalGroupItem group);

        void onFailure(int errorCode, String msg);
    }

    /**
     * Called from onGroupRemoved with the group that callback reports.
     */
    public interface ItemSelectListener {
        void onSelected(OptionalGroupItem item);
    }
}
