/*
 * Builds and shows app-styled alert dialogs with one or two buttons, and routes click, cancel,
 * dismiss and key events to listeners kept in static fields. Callers set those listeners through
 * the static setters before calling showDialog. The shorter overloads wrap the message in a
 * content view and pass it to the full overload, which builds the frame, sizes the window and
 * shows the dialog. A dialog flagged as a message dialog is tracked in messageDialog and gets
 * internal wrappers that clear the shared listeners when it is dismissed.
 */
package com.jalvirex.fxc.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.mobile.account.R;

public class CommonAlertDialog {
	private static final String TAG = "CommonDialog";
	/**
	 * Holds the message dialog currently on screen. It is set only after show(), and cleared by
	 * onDismissListener or by the guard in the full overload.
	 */
	public static Dialog messageDialog;
	/**
	 * Shared by every dialog and overwritten by each setter call, so it must be set just before
	 * the matching showDialog call.
	 */
	private static OnUserClickListener userListener;
	private static DialogInterface.OnCancelListener userOnCancelListener;
	private static DialogInterface.OnDismissListener userOnDismissListener;
	private static DialogInterface.OnKeyListener userOnKeyListener;
	/**
	 * These ids are stored as button tags, parsed back in commonListener, and passed to
	 * OnUserClickListener as which.
	 */
	public static final int btnCancelId = 19;// 取消
	public static final int btnConfirmId = 24;// 确定

	/**
	 * Width cap in dp; it is multiplied by the display density to get pixels.
	 */
	private static final int MAX_WIDTH = 320;

	/**
	 * Forwards a cancel once and then drops the listener, so it cannot fire for a later dialog.
	 */
	private static android.content.DialogInterface.OnCancelListener onCancelListener = new android.content.DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (userOnCancelListener != null) {
				userOnCancelListener.onCancel(dialog);
				userOnCancelListener = null;
			}
		}
	};

	/**
	 * Attached only to message dialogs. It clears the tracked dialog and the click and cancel
	 * listeners, then forwards the dismiss once. The key listener is left in place.
	 */
	private static android.content.DialogInterface.OnDismissListener onDismissListener = new android.content.DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			messageDialog = null;
			userListener = null;
			userOnCancelListener = null;
			if (userOnDismissListener != null) {
				userOnDismissListener.onDismiss(dialog);
				userOnDismissListener = null;
			}
		}
	};

	private static android.content.DialogInterface.OnKeyListener onKeyListener = new android.content.DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (userOnKeyListener != null) {
				// Returning false when no user listener is set lets the dialog handle the key
				// normally.
				return userOnKeyListener.onKey(dialog, keyCode, event);
			}
			return false;
		}
	};

	public static View.OnClickListener commonListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// The plain tag holds btnCancelId or btnConfirmId; toString plus parseInt turns it
			// back into the int id.
			int id = Integer.parseInt(v.getTag().toString());
			// The keyed tag holds the dialog that owns the button. If it is absent, the click
			// falls back to the tracked messageDialog.
			Object tagged = v.getTag(R.id.btn_right);
			Dialog dialog = tagged instanceof Dialog ? (Dialog) tagged : messageDialog;
			boolean flagDismiss = true;
			// The listener's return value decides whether the dialog closes. Returning false keeps
			// both the dialog and the listener for the next click. With no listener set, every
			// click dismisses the dialog.
			if (userListener != null) {
				flagDismiss = userListener.onClick(dialog, id);
				if (flagDismiss) {
					userListener = null;
				}
			}
			if (dialog != null && flagDismiss) {// 是否关闭消息对话框
				dialog.dismiss();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * 设置dialog 被 cancel时的Listener
	 * 
	 * @param listener
	 */
	public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		userOnCancelListener = listener;
	}

	/**
	 * 设置对话框按钮的 监听器
	 * 
	 * @param listener
	 */
	public static void setOnClickListener(OnUserClickListener listener) {
		userListener = listener;
	}

	/**
	 * 设置dialog 消失时的Listener
	 * 
	 * @param listener
	 */
	public static void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		userOnDismissListener = listener;
	}

	/**
	 * 设置监听dialog 按键事件Listener
	 * 
	 * @param listener
	 */
	public static void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		userOnKeyListener = listener;
	}

	/**
	 * 显示不带标题的消息对话框，三个字符串参数依次作为提示信息、确定按钮和取消按钮的文字
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param okBtnStr
	 * @return
	 */
	public static Dialog showDialog(Context context, String title, String message, String okBtnStr) {
		// Arguments shift one place: title becomes the message, message becomes the confirm text,
		// and okBtnStr becomes the cancel text. For example, ("Saved", "OK", null) shows "Saved"
		// with a single OK button and no title.
		return showDialog(context, null, title, message, okBtnStr, true);
	}

	/**
	 * 基本的dialog调用方法（适用于简单dialog）。
	 * 
	 * @param context
	 *            Context
	 * @param title
	 *            标题
	 * @param message
	 *            提示信息
	 * @param okBtnStr
	 *            确定按钮
	 * @param cancelStr
	 *            取消按钮
	 * @param isMessageDialog
	 *            是否是消息对话框
	 * @return
	 */
	public static Dialog showDialog(Context context, String title, String message, String okBtnStr, String cancelStr, boolean isMessageDialog) {
		// A null context returns null and shows nothing.
		if (context == null)
			return null;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.lc_common_dialog_custom_view, null);
		// The title row stays as the layout defines it unless a non-empty title is given.
		if (!TextUtils.isEmpty(title)) {
			TextView dialogTitle = (TextView) customView.findViewById(R.id.dialog_title);
			dialogTitle.setVisibility(View.VISIBLE);
			dialogTitle.setText(title);
		}
		TextView dialogContent = (TextView) customView.findViewById(R.id.dialog_content);
		// The message is parsed as HTML before being shown.
		dialogContent.setText(Html.fromHtml(message));
		return showDialog(context, customView, title, okBtnStr, cancelStr, isMessageDialog, false, null);
	}

	/**
	 * 最底层的dialog调用方法。
	 * 
	 * @param context
	 *            Context
	 * @param contentView
	 *            自定义内容视图
	 * @param okBtnStr
	 *            确定按钮
	 * @param cancelStr
	 *            取消按钮
	 * @param isMessageDialog
	 *            是否是消息框
	 * @param isSysDialog
	 *            是否是系统对话框
	 * @param params
	 *            特殊的窗体属性，如透明度、背景变暗程度
	 * @return
	 */
	public static Dialog showDialog(Context context, View contentView, String title, String okBtnStr, String cancelStr, boolean isMessageDialog,
			boolean isSysDialog, WindowManager.LayoutParams params) {
		if (context == null)
			return null;

		// 判断是否有消息对话框正在弹出
		if (isMessageDialog && messageDialog != null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
				messageDialog = null;
				return null;
			}
		}

		Dialog dialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.lc_common_dialog, null);
		dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_left);
		Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_right);
		TextView dividerLine = (TextView) dialogView.findViewById(R.id.dialog_common_line);
		// With empty confirm text, the confirm button gets no tag, text or listener.
		if (!TextUtils.isEmpty(okBtnStr)) {
			confirmBtn.setTag(btnConfirmId);
			// Tagging each button with its own dialog lets commonListener dismiss the right dialog
			// even when it is not messageDialog.
			confirmBtn.setTag(R.id.btn_right, dialog);
			confirmBtn.setText(okBtnStr);
			confirmBtn.setOnClickListener(commonListener);
			confirmBtn.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(cancelStr)) {
			cancelBtn.setTag(btnCancelId);
			cancelBtn.setTag(R.id.btn_right, dialog);
			cancelBtn.setText(cancelStr);
			cancelBtn.setOnClickListener(commonListener);
			cancelBtn.setVisibility(View.VISIBLE);
		} else {
			// Without cancel text, the layout becomes single-button: the divider and the cancel
			// button are hidden, and confirm takes the single-button background.
			dividerLine.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			confirmBtn.setBackgroundResource(R.drawable.dialog_singlebtn_normal_bg);
		}

		LinearLayout panel = (LinearLayout) dialogView.findViewById(R.id.linear_dialog_panel);

		panel.addView(contentView);

		dialog.setContentView(dialogView);

		dialog.setOnCancelListener(onCancelListener);
		if (isMessageDialog) {
			dialog.setOnDismissListener(onDismissListener);
		} else {
			// Non-message dialogs get whatever user listener is set at this moment, attached
			// directly. It is not cleared afterwards, and later setter calls do not reach this
			// dialog.
			dialog.setOnDismissListener(userOnDismissListener);
		}
		if (isMessageDialog) {
			dialog.setOnKeyListener(onKeyListener);
		} else {
			dialog.setOnKeyListener(userOnKeyListener);
		}
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The width is 8/9 of the shorter screen side, capped at 320 dp. For example, at 1440x2560
		// and density 3.5, 1440 becomes 1280, the cap is 1120, and 1120 is used.
		int min = dm.widthPixels >= dm.heightPixels ? dm.heightPixels : dm.widthPixels;
		int max = (int) (MAX_WIDTH * dm.density);
		// 以屏幕短边的 8/9 为基准
		min = (min * 8) / 9;
		Log.i(TAG, " dm.density:" + dm.density + " dm.widthPixels:" + dm.widthPixels + " dm.heightPixels:" + dm.heightPixels + " max:" + max + " w:" + min);
		if (min >= max) {
			min = max;
		}
		dialog.getWindow().setLayout(min, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getDecorView().requestLayout();
		if (isSysDialog) {
			// TYPE_SYSTEM_ALERT windows need the system alert window permission on Android.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		if (params != null) {
			// Only dimAmount and alpha are copied from params; the window keeps its own values for
			// every other field.
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.dimAmount = params.dimAmount;
			lp.alpha = params.alpha;
			dialog.getWindow().setAttributes(lp);
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// For a finishing activity, the dialog is built but neither shown nor tracked, and it
			// is still returned to the caller.
			if (activity.isFinishing()) {
				return dialog;
			}
		}
		// Back presses and outside touches do not cancel the dialog, so it closes through its
		// buttons or from code.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		// The dialog is tracked only after show(), so a dialog returned early is never recorded.
		if (isMessageDialog) {
			messageDialog = dialog;
		}
		return dialog;
	}

	/**
	 * Return true to dismiss the dialog after the click, or false to keep it open.
	 */
	public interface OnUserClickListener {
		/**
		 * 
		 * @param dialog
		 *            void
		 * @param which
		 *            点击按钮id：{@link CommonAlertDialog#btnCancelId} {@link CommonAlertDialog#btnConfirmId}
		 */
		public boolean onClick(DialogInterface dialog, int which);
	}

	public interface OnUserClickListener2 {
		/**
		 * 点击事件回调
		 * 
		 * @param dialog
		 *            对话框对象
		 * @param which
		 *            点击button的id标识 {@link CommonAlertDialog#btnCancelId} {@link CommonAlertDialog#btnConfirmId}
		 * @param subView
		 *            dialog中弹出的自定义view
		 */
		public boolean onClick(DialogInterface dialog, int which, View subView);
	}
}
