/*
 * Builds the popups used to create, rename and delete stock groups, add stocks to groups and
 * export stocks into a group, then turns each outcome into toasts, OptionalGroupEvent posts and
 * the caller's callback. Adding stocks edits the OptionalGroupManager's group items in place,
 * saves them through saveAll, and undoes the edit with removeAddedIds when the save is not
 * confirmed. The other operations go through EditOptionalGroupPresenter, which is handed this
 * object as its IEditOptionalGroupView; the overridden methods such as onCreateSuccess and
 * onFailed handle the results. Each operation keeps its callback, and some keep their arguments,
 * in fields, so a later call of the same operation replaces what an earlier one stored.
 */
package com.valbetor.quolib.manager;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.common.widget.dialog.CenterPopCheckBoxDialog;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AddStkToGroupAdapter;
import com.valbetor.quolib.adapter.ExportGroupAdapter;
import com.valbetor.quolib.adapter.ExportStkAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.presenter.EditOptionalGroupPresenter;
import com.valbetor.quolib.view.IEditOptionalGroupView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自选分组操作弹窗
 */
public class OptionalGroupView implements IEditOptionalGroupView {

	/**
	 * Used for resources, toasts and popups; the progress dialog is shown only when this is a
	 * BaseActivity that is not finishing.
	 */
	private Context activity;
	private EasyPopup addStkDialog;
	private AddStkToGroupAdapter groupAdapter;
	/**
	 * Event code posted by onDelStkFromGroupSuccess; starts at 3 and is replaced by each
	 * delStkFromGroup call.
	 */
	private int delEventCode = 3;
	private EditOptionalGroupPresenter editPresenter;
	private IRenameCallBack renameCallBack;
	private EasyPopup exportDialog;
	private ITopCallBack topCallBack;
	private ICreateCallBack createCallBack;
	private IExportStkCallBack exportStkCallBack;
	private IDelGroupCallBack delGroupCallBack;
	private ISwitchDisPlayCallBack disPlayCallBack;
	private IDelFromGroupCallBack delFromGroupCallBack;
	private OptionalGroupManager groupManager;
	/**
	 * Ids from the last delStkFromGroup call, attached to the event posted when that delete
	 * succeeds.
	 */
	private List<String> delAssetIds;
	/**
	 * Group being renamed and its name before the edit, kept so onFailed with code -4 can restore
	 * the name.
	 */
	private OptionalGroupItem renameItem;
	private String renameOldName;

	public OptionalGroupView(Context activity) {
		this.activity = activity;
		this.editPresenter = new EditOptionalGroupPresenter(this);
		// The shared manager singleton whose group items are read and modified by the add methods.
		groupManager = OptionalGroupManager.getInstance();
	}

	/**
	 * 添加股票到全部分组
	 * @param assetIds
	 */
	public void addStkToGroup(List<String> assetIds){
		List<OptionalGroupItem>mChecked = new ArrayList<>();
		// Only the ALL group is targeted; if it does not exist, the delegate's own try block
		// catches the failure and returns without a toast.
		mChecked.add(groupManager.getGroupByType("ALL"));
		addStkToGroup(assetIds,mChecked);
	}

	/**
	 * 去除添加成功提示，添加成功刷新自选界面
	 * @param assetIds
	 * @param groupList
	 */
	public void addStkToGroupNoHint(List<String> assetIds, List<OptionalGroupItem> groupList){
		OptionalGroupItem groupItem = groupManager.getGroupByType("ALL");
		// Nothing happens when ALL is missing or already holds 100 or more ids; the ids being
		// added are not counted against the limit here.
		if (groupItem == null || groupItem.assetIds.size() >= 100) {
			return;
		}
		final List<OptionalGroupItem> saveList = new ArrayList<>();
		final List<OptionalGroupItem> changedList = new ArrayList<>();
		final List<List<String>> addedList = new ArrayList<>();
		// Only the references are copied, so the manager's own group items get their assetIds
		// changed here, before saveAll reports any result, and reverted if the save does not succeed.
		saveList.addAll(groupManager.getGroupItems());
		try {
			for (OptionalGroupItem item : saveList) {
				for (OptionalGroupItem mCItem : groupList) {
					if (item.groupId == mCItem.groupId) {
						// All given ids go to the front of the matched group, including ones it
						// already holds, so a later undo can remove exactly assetIds.size()
						// entries from index 0.
						item.assetIds.addAll(0, assetIds);
						changedList.add(item);
						// changedList and addedList grow together, so index i of one always pairs
						// with index i of the other in removeAddedIds.
						addedList.add(assetIds);
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// An exception part way through undoes only the groups already changed, since those
			// are the only ones recorded.
			removeAddedIds(changedList, addedList);
			return;
		}
		// The whole group list is saved, not only the changed groups.
		groupManager.saveAll(activity, saveList, new OptionalGroupManager.CallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject resultObject = new JSONObject(result);
					int code = resultObject.optInt("code");
					// Only a response code of 0 posts event 7. Other codes and onFailed revert the
					// added ids without a hint, because this variant shows no hint.
					if (code == 0) {
						postEvent(7);
					} else {
						removeAddedIds(changedList, addedList);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				removeAddedIds(changedList, addedList);
			}
		});
	}

	public void createGroup(View view, ICreateCallBack callBack){
		createGroup(view,callBack,null);
	}

	/**
	 * 新建分组，取消时回调 cancelListener
	 * @param cancelListener
	 */
	public void createGroup(final View view, ICreateCallBack callBack, final ClickCallback cancelListener){
		this.createCallBack = callBack;
		// Unlike the other popups in this class, outside touches are not enabled here. The width
		// is the anchor's measured width minus dip2px of 60; for example, a 1080 pixel anchor with
		// 60 converting to 180 gives 900 pixels.
		EasyPopup createGroup = EasyPopup.create()
				.setFocusAndOutsideEnable(false)
				.setBackgroundDimEnable(true)
				.setDimValue(0.5f)
				.setAnimationStyle(R.style.ActionSheetAnimation)
				.setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));

		View contentView = View.inflate(activity, R.layout.quo_create_optional_group, null);
		TextView tvTitle = (TextView)contentView.findViewById(R.id.tv_title);
		TextView tv_hint = (TextView)contentView.findViewById(R.id.tv_hint);
		JFEditText etGroup = (JFEditText)contentView.findViewById(R.id.etGroup);
		LinearLayout root_view = (LinearLayout)contentView.findViewById(R.id.root_view);
		FrameLayout content_view = (FrameLayout)contentView.findViewById(R.id.content_view);

		// The view_click control clears the name field.
		contentView.findViewById(R.id.view_click).setOnClickListener(v -> {
			etGroup.setText("");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		ThemeManager manager = ThemeManager.getInstance();
		root_view.setBackgroundDrawable(manager.getThemeDrawable(activity,
				com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(manager)));
		int text_color_main = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(manager));
		int text_color_title = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(manager));
		int share_txt_color2 = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.share_txt_color2, UIUtils.getTheme(manager));
		int com_protocol_content_bg = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(manager));
		tvTitle.setTextColor(text_color_main);
		etGroup.setTextColor(text_color_main);
		etGroup.setHintTextColor(share_txt_color2);
		content_view.setBackgroundColor(com_protocol_content_bg);
		tv_hint.setTextColor(text_color_title);

		TextView tvOk = contentView.findViewById(R.id.tvOK);
		// The black theme gets the _b input and button drawables; every other theme gets the _w
		// ones.
		if (UIUtils.getTheme(manager) == R.style.Com_Black_Theme) {
			etGroup.setBackgroundResource(R.drawable.shape_input_bg_b);
			tvOk.setBackgroundResource(R.drawable.select_btn_bg_b_radiu);
			tvOk.setTextColor(ContextCompat.getColorStateList(
					activity, R.color.btn_text_color_b));
		} else {
			etGroup.setBackgroundResource(R.drawable.shape_input_bg_w);
			tvOk.setBackgroundResource(R.drawable.select_btn_bg_w_radiu);
			tvOk.setTextColor(ContextCompat.getColorStateList(
					activity, R.color.btn_text_color_w));
		}

		// Cancel closes the popup and then calls cancelListener if one was given.
		contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
			createGroup.dismiss();
			if (cancelListener != null) {
				cancelListener.callBack();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The OK button's enabled state is updated only after an edit, so it follows whether the
		// field is empty from then on.
		etGroup.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(etGroup.getText())){
					tvOk.setEnabled(false);
				}else{
					tvOk.setEnabled(true);
				}
			}
		});
		tvOk.setOnClickListener(v -> {
			// The click checks again for an empty name, because the watcher has not run until the
			// text first changes.
			if(TextUtils.isEmpty(etGroup.getText())){
				ToastUtil.showToast(activity,R.string.quo_optional_group_create_input);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The popup closes before the request; the result arrives through onCreateSuccess or
			// through onFailed with code -1.
			createGroup.dismiss();
			showPDialog();
			editPresenter.createGroup(activity, etGroup.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		createGroup.setContentView(contentView).apply();
		createGroup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 新建分组成功
	 */
	@Override
	public void onCreateSuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		ToastUtil.showToast(activity,R.string.quo_optional_group_create_s);
		// Event 1 is posted before the stored create callback is called.
		postEvent(1);
		if(createCallBack != null)
			createCallBack.onCreateSuccess(groupItem);
	}

	/**
	 * 新建分组时的状态回调
	 */
	public interface ICreateCallBack{
		void onCreateSuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	/**
	 * 导出股票时的状态回调
	 */
	public interface IExportStkCallBack{
		void onExportSuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	/**
	 * 删除分组时的状态回调
	 */
	public interface IDelGroupCallBack{
		void onDeleteSuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	/**
	 * 重命名时的状态回调
	 */
	public interface IRenameCallBack{
		void oRenameSuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	/**
	 * 添加股票到分组
	 * @param groupList
	 */
	public void addStkToGroup(final List<String> assetIds, List<OptionalGroupItem>groupList){
		// Unlike addStkToGroupNoHint, this variant checks the limit with the new ids counted,
		// skips ids a group already holds, and shows toasts for each outcome.
		List<OptionalGroupItem>saveList = new ArrayList<>();
		final List<OptionalGroupItem> changedList = new ArrayList<>();
		final List<List<String>> addedList = new ArrayList<>();
		try {
			// If there is no ALL group this throws inside the try and the method returns without a
			// toast. The add is refused when the ids ALL does not hold yet would push it past 100.
			List<String> allIds = groupManager.getGroupByType("ALL").assetIds;
			int added = 0;
			for (String id : assetIds) {
				if (!allIds.contains(id)) added++;
			}
			// Example: ALL holds 99 ids and the add brings X, already held, and Y and Z, not held,
			// so added is 2 and 99 + 2 = 101 exceeds 100, which shows the hint and changes
			// nothing. With 98 held, the total is 100 and the add goes ahead.
			if(allIds.size() + added > 100){
				String hint = activity.getString(R.string.quo_max_optional_label, String.valueOf(100));
				ToastUtil.showToast(activity,hint);
				return;
			}
			saveList.addAll(groupManager.getGroupItems());
			for(OptionalGroupItem item : saveList){
				for(OptionalGroupItem mCItem:groupList){
					if(item.groupId == mCItem.groupId){
						// Ids the group already holds are not added to it again.
						List<String> newIds = new ArrayList<>(assetIds);
						newIds.removeAll(item.assetIds);
						item.assetIds.addAll(0,newIds);
						changedList.add(item);
						addedList.add(newIds);
						break;
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
			removeAddedIds(changedList, addedList);
			return;
		}
		// An empty group list means there is nothing to save, so no request or progress dialog is
		// started.
		if(saveList.size() == 0){
			return;
		}
		// The progress dialog is cancelled on both the success path and the failure path of the
		// save.
		showPDialog();
		groupManager.saveAll(activity, saveList, new OptionalGroupManager.CallBack() {
			@Override
			public void onSuccess(String result) {
				cancelPDialog();
				try{
					JSONObject resultObject = new JSONObject(result);
					int code = resultObject.optInt("code");
					if(code == 0){
						ToastUtil.showToast(activity,R.string.quo_added_to_option_2);
						postEvent(7);
					}else{
						removeAddedIds(changedList, addedList);
						// The server's message field is shown as the toast when the code is not 0.
						ToastUtil.showToast(activity, resultObject.optString("message"));
					}
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				cancelPDialog();
				removeAddedIds(changedList, addedList);
				ToastUtil.showToast(activity,msg);
			}
		});
	}

	/**
	 * Takes the ids that an add put at the front of each group off again, when the save did not
	 * succeed.
	 */
	private void removeAddedIds(List<OptionalGroupItem> changedList, List<List<String>> addedList){
		for (int i = 0; i < changedList.size(); i++) {
			// Each group loses as many leading ids as were added to it. Example: a group held [A,
			// B] and [C, D] was added, giving [C, D, A, B]; clearing subList(0, 2) leaves [A, B].
			changedList.get(i).assetIds.subList(0, addedList.get(i).size()).clear();
		}
	}

	private void cancelPDialog(){
		// Both progress helpers do nothing for a plain Context or a finishing activity.
		if (activity instanceof BaseActivity && !((BaseActivity) activity).isFinishing()) {
			((BaseActivity) this.activity).cancelProgressDialog();
		}
	}

	private void showPDialog(){
		if (activity instanceof BaseActivity && !((BaseActivity) activity).isFinishing()) {
			((BaseActivity) this.activity).showProgressDialog();
		}
	}

	/**
	 * 添加到指定的分组
	 * @param view
	 *            弹窗居中显示在view所在窗口
	 */
	public void addStkToGroup(View view, List<String> assetIds, String title, String subTitle, View.OnClickListener addClick){
		addStkToGroup(view,assetIds,title,subTitle,addClick,null);
	}

	/**
	 * 添加到指定的分组
	 * @param assetIds
	 */
	public void addStkToGroup(final View view,final List<String> assetIds,final String title,final String subTitle,
							  final View.OnClickListener addClick,ClickCallback cancelCallBack){
		addStkToGroupPopupView(view, assetIds, title, subTitle, addClick, cancelCallBack);
	}

	public void addStkToGroup(final View view,final OptionalStockVO option,final String title,final String subTitle,
							  final View.OnClickListener addClick){
		List<String> assetIds = new ArrayList<>();
		assetIds.add(option.getAssetId());
		addStkToGroup(view,assetIds,title,subTitle,addClick);
	}

	public interface ClickCallback{
		void callBack();
	}

	private void addStkToGroupPopupView(final View view, final List<String> assetIds, final String title, final String subTitle,
										final View.OnClickListener addClick){
		addStkToGroupPopupView(view, assetIds, title, subTitle, addClick, null);
	}

	private void addStkToGroupPopupView(final View view, final List<String> assetIds, final String title, final String subTitle,
										final View.OnClickListener addClick,final ClickCallback cancelCallBack){
		// Any selection left in the previous adapter is cleared before a new adapter replaces it.
		if(groupAdapter != null){
			groupAdapter.clearSelected();
		}
		// Stored in a field so the button listeners below can dismiss it.
		addStkDialog = EasyPopup.create()
				.setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.setDimValue(0.5f)
				.setAnimationStyle(R.style.ActionSheetAnimation)
				.setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));

		View contentView = View.inflate(activity, R.layout.quo_dialog_add_stk_group, null);
		contentView.findViewById(R.id.tvCreate).setOnClickListener(v -> {
			addStkDialog.dismiss();
			if (addClick != null)
				addClick.onClick(v);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		TextView tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
		TextView tvSubTitle = (TextView)contentView.findViewById(R.id.tvSubTitle);
		TextView tv_title = (TextView)contentView.findViewById(R.id.tv_title);
		LinearLayout ll_content = (LinearLayout)contentView.findViewById(R.id.ll_content);
		LinearLayout ll_stk_name_title = (LinearLayout)contentView.findViewById(R.id.ll_stk_name_title);
		LinearLayout root_view = (LinearLayout)contentView.findViewById(R.id.root_view);

		ThemeManager manager = ThemeManager.getInstance();
		root_view.setBackgroundDrawable(manager.getThemeDrawable(activity,
				com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(manager)));
		int text_color_main = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(manager));
		int com_protocol_content_bg = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(manager));
		int com_dialog_hint_bg = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.com_dialog_hint_bg, UIUtils.getTheme(manager));
		ll_stk_name_title.setBackgroundColor(com_dialog_hint_bg);
		tv_title.setTextColor(text_color_main);
		tvSubTitle.setTextColor(text_color_main);
		tvTitle.setTextColor(text_color_main);
		ll_content.setBackgroundColor(com_protocol_content_bg);

		tvSubTitle.setText(subTitle);
		tvTitle.setText(title);

		RecyclerView rclGroup = (RecyclerView)contentView.findViewById(R.id.rclGroup);
		rclGroup.setLayoutManager(new LinearLayoutManager(activity));
		groupAdapter = new AddStkToGroupAdapter(activity);
		// The ALL group starts selected, so confirming without changes adds the stocks to ALL
		// only.
		groupAdapter.getSelectedGroups().add(groupManager.getGroupByType("ALL"));
		rclGroup.setAdapter(groupAdapter);
		// Each item click toggles that group in the selected list and redraws all rows.
		groupAdapter.setOnItemClickListener((adapter, view1, position) -> {
			groupAdapter.toggleSelected(groupAdapter.getItem(position));
			adapter.notifyDataSetChanged();
		});
		// Rows come from getFliterGroupItems, while the preselected ALL item comes from
		// getGroupByType.
		groupAdapter.setNewData(groupManager.getFliterGroupItems());
		contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
			addStkDialog.dismiss();
			if (cancelCallBack != null) {
				cancelCallBack.callBack();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		//确定添加
		contentView.findViewById(R.id.tvOK).setOnClickListener(v -> {
			// The popup closes, then the selected groups are passed to the list-based
			// addStkToGroup, which does the limit check and the save.
			addStkDialog.dismiss();
			addStkToGroup(assetIds,groupAdapter.getSelectedGroups());
			// The callback runs right after addStkToGroup returns, even when the limit refused the
			// add, and does not wait for the save result.
			if (cancelCallBack != null) {
				JFUtils.setIsAdd(true);   //表示之前已经加入过自选
				cancelCallBack.callBack();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		addStkDialog.setContentView(contentView).apply();
		addStkDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 从分组删除股票
	 */
	public void delStkFromGroup(OptionalGroupItem groupItem, List<String> delAssetIds, int delEventCode,
								IDelFromGroupCallBack callBack){
		// The callback, event code and ids are kept for onDelStkFromGroupSuccess, so a second call
		// before the first result replaces them.
		this.delFromGroupCallBack = callBack;
		this.delEventCode = delEventCode;
		this.delAssetIds = delAssetIds;
		showPDialog();
		editPresenter.delStkFromGroup(activity, groupItem, delAssetIds);
	}

	@Override
	public void onDelStkFromGroupSuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		ToastUtil.showToast(activity,R.string.quo_optional_group_del_s);
		// Unlike postEvent, this event also carries the group and the deleted ids.
		OptionalGroupEvent event = new OptionalGroupEvent();
		event.setCode(delEventCode);
		event.setGroupItem(groupItem);
		event.setAssetId(delAssetIds);
		EventBusUtil.post(event);
		if(delFromGroupCallBack != null)
			delFromGroupCallBack.onDeleteFromGroupSuccess(groupItem);
	}

	/**
	 * 从分组删除股票时的状态回调
	 */
	public interface IDelFromGroupCallBack{
		void onDeleteFromGroupSuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	/**
	 * Assigned each time the group picker opens, so its item listener can dismiss the popup that
	 * was just shown.
	 */
	EasyPopup checkMsgDialog = null;

	/**
	 * 导出股票成功
	 */
	@Override
	public void onExportSuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		// exportDialog is the popup built by the latest exportStk call; on failure (code -3) it is
		// left open.
		exportDialog.dismiss();
		ToastUtil.showToast(activity,R.string.quo_optional_group_export_s);
		postEvent(2);
		if(exportStkCallBack != null)
			exportStkCallBack.onExportSuccess(groupItem);
	}

	public void exportStk(View view, OptionalGroupItem groupItem, IExportStkCallBack callBack){
		this.exportStkCallBack = callBack;
		// The presenter's export selection is emptied so choices from an earlier export popup do
		// not carry over.
		editPresenter.getExportStkList().clear();
		exportDialog = EasyPopup.create()
				.setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.setAnimationStyle(R.style.ActionSheetAnimation)
				.setDimValue(0.5f)
				.setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));

		View contentView = View.inflate(activity, R.layout.quo_export_stk, null);
		TextView tvGroupName = (TextView)contentView.findViewById(R.id.tvGroupName);
		tvGroupName.setText(groupItem.groupName);
		RecyclerView rvStk = (RecyclerView)contentView.findViewById(R.id.rvStk);
		rvStk.setLayoutManager(new LinearLayoutManager(activity));
		ExportStkAdapter stkAdapter = new ExportStkAdapter(R.layout.quo_item_export_stk,editPresenter,activity);
		rvStk.setAdapter(stkAdapter);
		// A row click passes its item to the presenter's export list, and the whole list is
		// redrawn to show the new state.
		stkAdapter.setOnItemClickListener((adapter, view1, position) -> {
			editPresenter.updateExportStkList(stkAdapter.getItem(position));
			stkAdapter.notifyDataSetChanged();
		});
		stkAdapter.setNewData(groupManager.getByAssetId(activity,0));
		RecyclerView llStkList = contentView.findViewById(R.id.llStkList);
		FrameLayout fl_group = contentView.findViewById(R.id.fl_group);
		RelativeLayout rl_title = contentView.findViewById(R.id.rl_title);
		TextView textView = (TextView)contentView.findViewById(R.id.tvSelectGroup);
		// The last group name is dropped from the choices, and the first remaining one is shown
		// initially, so this needs at least two names. Each position in this list is passed to
		// getByAssetId as the group index.
		final List<String> stkGroupList = groupManager.getGroupName();
		stkGroupList.remove(stkGroupList.size()-1);
		llStkList.setLayoutManager(new LinearLayoutManager(activity));
		ExportGroupAdapter groupAdapter = new ExportGroupAdapter(activity);
		llStkList.setAdapter(groupAdapter);
		groupAdapter.setNewData(stkGroupList);
		textView.setText(stkGroupList.get(0));
		stkAdapter.setNewData(groupManager.getByAssetId(activity,0));
		// Choosing from the inline list loads that group's stocks, hides the list and clears the
		// selector's selected state.
		groupAdapter.setOnItemClickListener((adapter, view1, position) -> {
			textView.setText(stkGroupList.get(position));
			stkAdapter.setNewData(groupManager.getByAssetId(activity,position));
			llStkList.setVisibility(View.GONE);
			textView.setSelected(false);
		});
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setSelected(true);
				// The selector opens a picker anchored at rl_title; its selected state marks the
				// open picker and is cleared when the picker is dismissed.
				checkMsgDialog = CommDialogManager.showCheckAMsg2(activity,rl_title, stkGroupList, -1, (parent, itemView, position) -> {
					textView.setText(stkGroupList.get(position));
					stkAdapter.setNewData(groupManager.getByAssetId(activity,position));
					checkMsgDialog.dismiss();
				});
				checkMsgDialog.setOnDismissListener(() -> textView.setSelected(false));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
			exportDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		// 导出选中的股票
		contentView.findViewById(R.id.tvOK).setOnClickListener(v -> {
			// Nothing is sent when no stock is chosen. The popup stays open during the request and
			// is closed by onExportSuccess.
			if(editPresenter.getExportStkList().isEmpty()){
				ToastUtil.showToast(activity,R.string.quo_optional_export_non_label);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showPDialog();
			editPresenter.exportStk(activity, groupItem, editPresenter.getExportStkList());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});



		LinearLayout root_view = (LinearLayout)contentView.findViewById(R.id.root_view);
		TextView tvInputTitle = (TextView)contentView.findViewById(R.id.tv_input_title);
		ThemeManager manager = ThemeManager.getInstance();
		root_view.setBackgroundDrawable(manager.getThemeDrawable(activity,
				com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(manager)));
		int text_color_main = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(manager));
		int text_color_title = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(manager));
		int com_dialog_hint_bg = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.com_dialog_hint_bg, UIUtils.getTheme(manager));
		textView.setTextColor(text_color_main);
		tvInputTitle.setTextColor(text_color_main);
		tvGroupName.setTextColor(text_color_main);
		rl_title.setBackgroundColor(com_dialog_hint_bg);
		// The filter icon is looked up with IpoUtils.getTheme, while the other theme values use
		// UIUtils.getTheme.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, manager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(manager)), null);
		exportDialog.setContentView(contentView).apply();
		exportDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 删除分组
	 * @param view
	 * @param groupItem
	 */
	public void delGroup(View view, final OptionalGroupItem groupItem, IDelGroupCallBack delGroupCallBack){
		this.delGroupCallBack = delGroupCallBack;
		// Cancel only closes the dialog; OK closes it and passes the checkbox state to the
		// presenter's delGroup.
		CenterPopCheckBoxDialog confirm = new CenterPopCheckBoxDialog(activity,
				activity.getString(R.string.quo_btn_del_group_2),
				activity.getString(R.string.quo_optional_del_group_msg_2,groupItem.groupName),
                0x02, activity.getString(R.string.btn_cancel),
                activity.getString(R.string.btn_ok),false, activity.getString(R.string.quo_btn_del_group_4)) {
			@Override
			public void left(boolean checkstate) {
				dismiss();
			}

			@Override
			public void right(boolean checkstate) {
				dismiss();
				editPresenter.delGroup(activity, groupItem, checkstate);
			}
		};
		confirm.show();
	}

	/**
	 * 删除分组成功
	 */
	@Override
	public void onDelSuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		ToastUtil.showToast(activity,R.string.quo_optional_group_del_s);
		postEvent(3);
		if(delGroupCallBack != null)
			delGroupCallBack.onDeleteSuccess(groupItem);
	}

	/**
	 * 重命名
	 * @param view
	 * @param groupItem
	 * @param callBack
	 */
	public void reNameGroup(View view, final OptionalGroupItem groupItem,final IRenameCallBack callBack){

		this.renameCallBack = callBack;
		EasyPopup createGroup = EasyPopup.create()
				.setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.setDimValue(0.5f)
				.setAnimationStyle(R.style.ActionSheetAnimation)
				.setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));

		View contentView = View.inflate(activity, R.layout.quo_create_optional_group, null);

		TextView tvTitle = (TextView)contentView.findViewById(R.id.tv_title);
		TextView tv_hint = (TextView)contentView.findViewById(R.id.tv_hint);
		JFEditText etGroup = (JFEditText)contentView.findViewById(R.id.etGroup);
		LinearLayout root_view = (LinearLayout)contentView.findViewById(R.id.root_view);
		FrameLayout content_view = (FrameLayout)contentView.findViewById(R.id.content_view);
		TextView tvOk = contentView.findViewById(R.id.tvOK);

		contentView.findViewById(R.id.view_click).setOnClickListener(v -> {
			etGroup.setText("");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});


		ThemeManager manager = ThemeManager.getInstance();
		root_view.setBackgroundDrawable(manager.getThemeDrawable(activity,
				com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(manager)));
		int text_color_main = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(manager));
		int text_color_title = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(manager));
		int share_txt_color2 = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.share_txt_color2, UIUtils.getTheme(manager));
		int com_protocol_content_bg = manager.getThemeColor(activity,
				com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(manager));
		tvTitle.setTextColor(text_color_main);
		etGroup.setTextColor(text_color_main);
		etGroup.setHintTextColor(share_txt_color2);
		content_view.setBackgroundColor(com_protocol_content_bg);
		tv_hint.setTextColor(text_color_title);

		if (UIUtils.getTheme(manager) == R.style.Com_Black_Theme) {
			etGroup.setBackgroundResource(R.drawable.shape_input_bg_b);
			tvOk.setBackgroundResource(R.drawable.select_btn_bg_b_radiu);
			tvOk.setTextColor(ContextCompat.getColorStateList(
					activity, R.color.btn_text_color_b));
		} else {
			etGroup.setBackgroundResource(R.drawable.shape_input_bg_w);
			tvOk.setBackgroundResource(R.drawable.select_btn_bg_w_radiu);
			tvOk.setTextColor(ContextCompat.getColorStateList(
					activity, R.color.btn_text_color_w));
		}

		// The current name is filled in and the cursor placed at its end before the watcher is
		// attached, so the prefill does not run the watcher.
		etGroup.setText(groupItem.groupName);
		etGroup.setSelection(groupItem.groupName.length());
		etGroup.addTextChangedListener(new SimpleTextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(etGroup.getText())){
					tvOk.setEnabled(false);
				}else{
					tvOk.setEnabled(true);
				}
			}
		});
		tvOk.setOnClickListener(v -> {
			if (TextUtils.isEmpty(etGroup.getText())) {
				ToastUtil.showToast(activity,R.string.quo_optional_group_create_input);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The passed item is renamed in place before the request is sent. A failure (onFailed
			// -4) restores the old name.
			renameItem = groupItem;
			renameOldName = groupItem.groupName;
			groupItem.groupName = etGroup.getText().toString();
			createGroup.dismiss();
			showPDialog();
			editPresenter.reName(activity,groupItem);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
			createGroup.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		createGroup.setContentView(contentView).apply();
		createGroup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 重命名成功
	 */
	@Override
	public void oReNameSuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		ToastUtil.showToast(activity,R.string.quo_optional_group_rename_s);
		// Event 5 is posted before the stored rename callback is called.
		postEvent(5);
		if(this.renameCallBack != null)
			renameCallBack.oRenameSuccess(groupItem);
	}

	/**
	 * 更新分组展示状态
	 * @param groupItem
	 */
	public void switchDisPlay(OptionalGroupItem groupItem,ISwitchDisPlayCallBack callBack){
		// The callback is stored for onUpdateDisPlaySuccess, or for onFailed with code -5.
		this.disPlayCallBack = callBack;
		showPDialog();
		editPresenter.updateDisPlay(activity,groupItem);
	}

	/**
	 * Posts an event that carries only the code, with no group or ids set.
	 */
	private void postEvent(int code){
		OptionalGroupEvent event = new OptionalGroupEvent();
		event.setCode(code);
		EventBusUtil.post(event);
	}

	public interface ISwitchDisPlayCallBack{
		void onUpdateDisPlaySuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	@Override
	public void onUpdateDisPlaySuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		ToastUtil.showToast(activity,R.string.quo_optional_group_display_s);
		if(disPlayCallBack != null)
			disPlayCallBack.onUpdateDisPlaySuccess(groupItem);
	}

	/**
	 * 置顶分组
	 * @param context
	 * @param item
	 * @param assetIds
	 * @param add
	 */
	public void topGroup(Context context, OptionalGroupItem item, String assetIds, boolean add,ITopCallBack callBack){
		// The request uses the context passed in, not the one given to the constructor; the
		// outcome arrives through onTopSuccess, or onFailed with code -7.
		this.topCallBack = callBack;
		showPDialog();
		editPresenter.topGroup(context,item,assetIds,add);
		
	}

	/**
	 * 置顶分组时的回调
	 * @param groupItem
	 */
	@Override
	public void onTopSuccess(OptionalGroupItem groupItem){
		cancelPDialog();
		ToastUtil.showToast(activity,R.string.quo_move_top_label);
		if(topCallBack != null)
			topCallBack.onTopSuccess(groupItem);
	}

	public interface ITopCallBack{
		void onTopSuccess(OptionalGroupItem groupItem);
		void onFailed(int code,String msg);
	}

	/**
	 * groupAdapter is set only in addStkToGroupPopupView, so this needs that popup to have been
	 * built at least once.
	 */
	public List<OptionalGroupItem> getCheckedGroups(){
		return groupAdapter.getSelectedGroups();
	}

	@Override
	public void onFailed(int code,String msg){
		cancelPDialog();
		// Each negative code matches one operation: -1 create, -2 delete group, -3 export, -4
		// rename, -5 display, -6 a toast of msg only, -7 top. Codes -1 to -5 show fixed strings
		// instead of msg; any other code only cancels the progress dialog.
		if(code == -1){
			ToastUtil.showToast(activity,R.string.quo_optional_group_create_d);
			if(createCallBack != null)
				createCallBack.onFailed(code,activity.getString(R.string.quo_optional_group_create_d));
		} else if(code == -2){
			ToastUtil.showToast(activity,R.string.quo_optional_group_del_d);
			if(delGroupCallBack != null)
				delGroupCallBack.onFailed(code,activity.getString(R.string.quo_optional_group_del_d));
		} else if(code == -3){
			ToastUtil.showToast(activity,R.string.quo_optional_group_export_d);
			if(exportStkCallBack != null)
				exportStkCallBack.onFailed(code,activity.getString(R.string.quo_optional_group_export_d));
		}else if(code == -4){
			// The name set when OK was pressed is undone, and renameItem is cleared so a later -4
			// cannot restore it twice.
			if(renameItem != null){
				renameItem.groupName = renameOldName;
				renameItem = null;
			}
			ToastUtil.showToast(activity,R.string.quo_optional_group_rename_d);
			if(renameCallBack != null)
				renameCallBack.onFailed(code,activity.getString(R.string.quo_optional_group_rename_d));
		}else if(code == -5){
			ToastUtil.showToast(activity,R.string.quo_optional_group_display_d);
			if(disPlayCallBack != null)
				disPlayCallBack.onFailed(code,activity.getString(R.string.quo_optional_group_display_d));
		} else if (code == -6) {
			ToastUtil.showToast(activity, msg);
		} else if(code == -7){
			ToastUtil.showToast(activity, msg);
			if(topCallBack != null)
				topCallBack.onFailed(code,msg);
		}
	}

}
