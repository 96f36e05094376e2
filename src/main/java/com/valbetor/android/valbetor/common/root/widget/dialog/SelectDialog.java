/*
 * Wraps a plain Dialog that holds a title and a ListView of text rows with optional icons, sized
 * to 70% of the display width. Items come from ItemVO lists, string arrays or a string-array
 * resource, and each setter replaces the list the adapter reads and refreshes it. Tapping a row
 * passes its position and ItemVO to the OnSelectedItemListener, if one is set, and then always
 * dismisses the dialog. The constructor builds all the views, so the setters can be called in any
 * order before show().
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a Dialog instead of extending one, and acts as the ListView's item click listener itself.
 */
public class SelectDialog implements AdapterView.OnItemClickListener{

	private TextView titleView;
	private Dialog dialog;
	private ListView listView;
	private View splitLine;
	private LayoutInflater inflater;
	private SelectItemAdapter adapter;
	private OnSelectedItemListener listener;
	/**
	 * Shared with SelectItemAdapter, which reads it on every getCount and getView call. A null
	 * value counts as an empty list.
	 */
	private List<ItemVO> items;
	private View rootView;
	private Context context;

	/**
	 * context must be an Activity, because initView casts it to read the display size.
	 */
	public SelectDialog(Context context) {
		this.context = context;
		initView(context);
	}

	/**
	 * 设置item选中监听
	 * 
	 * @param listener
	 */
	public void setOnSelectedItemListener(OnSelectedItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置取消监听
	 * 
	 * @param listener
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		if (dialog != null) {
			dialog.setOnCancelListener(listener);
		}
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		// Does nothing if no dialog exists; otherwise the dialog is shown through
		// VdsAgent.showDialog.
		if (this.dialog != null) {
			Dialog dialog = this.dialog;
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}
	}

	/**
	 * 设置选项Item
	 * 
	 * @param lists
	 */
	public void setItems(List<ItemVO> lists) {
		// Keeps the caller's list reference, then tells the adapter to redraw from it.
		this.items = lists;
		adapter.notifyDataSetChanged();
	}

	public void setItems(String[] lists, OnSelectedItemListener itemSelectedListener) {
		this.listener = itemSelectedListener;
		// A null array still replaces the listener but leaves the current items untouched.
		if (lists != null) {
			List<ItemVO> items = new ArrayList<ItemVO>();
			for (int i = 0; i < lists.length; i++) {
				ItemVO itemVO = new ItemVO();
				itemVO.setText(lists[i]);
				items.add(itemVO);
			}
			setItems(items);
		}
	}
	
	/**
	 * Works like the String[] overload, but the array comes from resources. Each ItemVO keeps icon
	 * id 0, so no icon shows.
	 */
	public void setItemsFromResource(int itemsId, OnSelectedItemListener itemSelectedListener) {
		this.listener = itemSelectedListener;
		String[] lists = context.getResources().getStringArray(itemsId);
		List<ItemVO> items = new ArrayList<ItemVO>();
		for (int i = 0; i < lists.length; i++) {
			ItemVO itemVO = new ItemVO();
			itemVO.setText(lists[i]);
			items.add(itemVO);
		}
		setItems(items);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setTitle(int title) {
		titleView.setText(title);
	}

	/**
	 * This method and the ones below only forward to the setters and to show() above.
	 */
	public void setCancelListener(DialogInterface.OnCancelListener listener) {
		setOnCancelListener(listener);
	}

	public void setOptions(int itemsId, OnSelectedItemListener itemSelectedListener) {
		setItemsFromResource(itemsId, itemSelectedListener);
	}

	public void setDialogTitle(int title) {
		setTitle(title);
	}

	public void showDialog() {
		show();
	}

	private void initView(Context context) {
		dialog = new Dialog(context, R.style.Dialog_Style_1);
		inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.select_dialog, null);
		dialog.setContentView(dialogView);
		titleView = (TextView) dialogView.findViewById(R.id.title);
		splitLine = dialogView.findViewById(R.id.splite_line);
		listView = (ListView) dialogView.findViewById(R.id.list_view);
		rootView=dialogView.findViewById(R.id.root_select_dialog);
		listView.setOnItemClickListener(this);


		adapter = new SelectItemAdapter();
		listView.setAdapter(adapter);

		// The width is 70% of the display width in pixels, truncated to an int: a 1080px display
		// gives 756px.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (dm.widthPixels * 0.7);
		dialogWindow.setAttributes(lp);
		// Default title, which setTitle can replace later.
		titleView.setText(context.getString(R.string.dialog_choose));
	}

	/**
	 * Dialog选项Item
	 * 
	 */
	public class ItemVO {
		private String text;
		/**
		 * Stays 0 when the no-argument constructor is used, and getView treats 0 as no icon.
		 */
		private int iconResId;

		public ItemVO(String text, int iconResId) {
			this.text = text;
			this.iconResId = iconResId;
		}

		public ItemVO() {

		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
		
		public int getIconResId() {
			return iconResId;
		}
	}

	/**
	 * Reads the outer items field directly, so after setItems, notifyDataSetChanged makes the
	 * ListView pick up the new list.
	 */
	class SelectItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public ItemVO getItemVO(int position) {
			// Returns null for a null or empty list; otherwise returns the item at position.
			return (items == null || items.size() < 1) ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled, so a reused convertView is refilled below. Every field must
			// be set on each call, including hiding the icon.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.selector_dialog_item, null);
			}

			ItemVO item = getItemVO(position);

			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			if (item.getIconResId() > 0) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(item.getIconResId());
			} else {
				icon.setVisibility(View.GONE);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.txt);

			tv.setText(item.getText());

			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return getItemVO(position);
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The listener is optional, and the dialog is dismissed after a tap either way.
		if (listener != null) {
			ItemVO item = adapter.getItemVO(position);
			listener.onItemSelected(position , item);
		}
		dialog.dismiss();
	}
	
	/**
	 * position is the tapped row's index in the current items list.
	 */
	public interface OnSelectedItemListener {
		void onItemSelected(int position, ItemVO item);
	}
}
