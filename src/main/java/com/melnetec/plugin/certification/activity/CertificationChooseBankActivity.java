/*
 * Shows a list of banks for the user to pick from and returns the choice to whoever started this
 * screen. The list comes from the "bankList" intent extra when that is non-empty, and otherwise
 * from a merchant-specific request whose callback fills it. One bankList field backs the adapter,
 * the row-click listener and the callback alike; it is cleared and refilled in place, and each
 * refill is followed by notifyDataSetChanged. Leaving by a selection and leaving by back both
 * finish with result code 1121 and put the current list into the result under "bankList".
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.ArrayList;

/**
 * The nested listeners, callback and adapter are static classes that hold an explicit reference to
 * this activity and read its package-visible bankList, adapter and context fields directly.
 */
public class CertificationChooseBankActivity extends BaseActivity {

    private static final String TAG = CertificationChooseBankActivity.class.getSimpleName();

    private ListView listView;
    private UcfTitleView titleView;

    /**
     * 上下文
     */
    Context context;

    /**
     * 银行列表数据类
     */
    ArrayList<BankModel> bankList = new ArrayList<BankModel>();

    /**
     * 数据适配器
     */
    ListAdapter adapter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the adapter is built, because the ListAdapter constructor takes its
        // LayoutInflater from this field.
        this.context = this;
        setContentView(ResourceHelper.getLayoutId(context, "vp_choose_bank_layout"));
        titleView = (UcfTitleView) findViewById(ResourceHelper.getViewId(this, "title"));
        titleView.setLeftButtonVisible(true);
        titleView.setTitle(ResourceHelper.getString(this, "vp_card_list"));
        titleView.setLeftClickListener(new TitleBackListener(this));

        adapter = new ListAdapter(this);
        listView = (ListView) findViewById(ResourceHelper.getViewId(context, "listview"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankClickListener(this));

        // A list handed in by the caller skips the network request; a null or empty extra falls
        // through to loadBankList instead.
        ArrayList<BankModel> bankListIntent = getIntent().getParcelableArrayListExtra("bankList");
        if (bankListIntent != null && bankListIntent.size() != 0) {
            // Clearing before adding keeps the list an exact copy of the extra's entries.
            bankList.clear();
            bankList.addAll(bankListIntent);
            adapter.notifyDataSetChanged();
        } else {
            loadBankList();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns whatever is loaded, which is an empty list if the request failed or has not
        // answered yet, so the caller can pass it back as the extra read in onCreate.
        intent.putParcelableArrayListExtra("bankList", bankList);
        // Same result code as a selection; the two differ only in that this intent carries no
        // "bankName" or "bankCode".
        setResult(1121, intent);
        finish();
    }

    /**
     * 获取银行列表
     */
    private void loadBankList() {
        String merchantId = getIntent().getStringExtra("merchantId");
        // 拼接
        StringBuffer url = new StringBuffer();
        // The merchant id is appended without URL encoding; when the "merchantId" extra is absent,
        // StringBuffer.append writes the text "null".
        url.append(Constants.getBaseUrl()).append("/certpay/bank/standardQueryBankList").append("?");
        url.append("merchantId=").append(merchantId);
        // The dialog shown here is dismissed in both BankListCallback outcomes.
        showProgressDialog();
        request(url.toString(), true, new BankListCallback(this), BankListModel.class);
    }

    /**
     * The title's back button: leaves the chooser as the back key does, handing the list back.
     */
    static class TitleBackListener
      implements View.OnClickListener
    {
      final CertificationChooseBankActivity activity;

      TitleBackListener(CertificationChooseBankActivity activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onClick(View view)
      {
        VdsAgent.onClick(this, view);
        // Delegates to onBackPressed so the title button and the back key return the same result.
        this.activity.onBackPressed();
      }
    }

    static class BankClickListener
      implements AdapterView.OnItemClickListener
    {
      final CertificationChooseBankActivity activity;

      BankClickListener(CertificationChooseBankActivity activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent();
        // position indexes bankList directly, which matches the rows because the adapter serves
        // getCount and getItem from the same list.
        intent.putExtra("bankName", this.activity.bankList.get(position).bankName);
        intent.putExtra("bankCode", this.activity.bankList.get(position).bankCode);
        // The full list goes back along with the pick, as it does on back.
        intent.putParcelableArrayListExtra("bankList", this.activity.bankList);
        this.activity.setResult(1121, intent);
        this.activity.finish();
      }
    }

    static class BankListCallback extends ResponseCallback
    {
      final CertificationChooseBankActivity activity;

      BankListCallback(CertificationChooseBankActivity activity)
      {
        super();
        this.activity = activity;
      }

      /**
       * On error only the dialog is dismissed; the list keeps what it held, which is empty when
       * loading started from a missing or empty extra.
       */
      @Override
      public void onError(BaseModel baseModel)
      {
        this.activity.dismissProgressDialog();
      }

      @Override
      public <T> void onSuccess(T result)
      {
        this.activity.dismissProgressDialog();
        BankListModel model = (BankListModel)result;
        // A null result leaves the list and the rows untouched.
        if (model != null)
        {
          this.activity.bankList.clear();
          this.activity.bankList.addAll(model.bankList);
          this.activity.adapter.notifyDataSetChanged();
        }
      }
    }

    /**
     * Draws one row per entry of the activity's bankList; count, item and id are all read from
     * that list by position, and the id is the position itself.
     */
    static class ListAdapter extends BaseAdapter
    {
      final CertificationChooseBankActivity activity;
      private LayoutInflater inflater;

      public ListAdapter(CertificationChooseBankActivity activity)
      {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.context);
      }

      @Override
      public int getCount()
      {
        return this.activity.bankList.size();
      }

      @Override
      public Object getItem(int position)
      {
        return this.activity.bankList.get(position);
      }

      @Override
      public long getItemId(int position)
      {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
        ViewHolder holder;
        // A fresh row is inflated and its two views are cached in a ViewHolder stored as the tag;
        // a recycled row reuses that holder, so icon and name must be set again below on every
        // call.
        if (convertView == null)
        {
          convertView = this.inflater.inflate(ResourceHelper.getLayoutId(this.activity.context, "vp_choose_bank_item_layout"), null);
          holder = new ViewHolder(this);
          holder.iconView = ((ImageView)convertView.findViewById(ResourceHelper.getViewId(this.activity.context, "im_bank_icon")));
          holder.nameView = ((TextView)convertView.findViewById(ResourceHelper.getViewId(this.activity.context, "tv_bank")));
          convertView.setTag(holder);
        }
        else
        {
          holder = (ViewHolder)convertView.getTag();
        }

        // 获取银行图标
        int iconId = CommonUtils2.getBankIconId(this.activity.context, this.activity.bankList.get(position).bankCode);
        // A lookup result of 0 means no icon was found for the bank code, so the generic branch
        // icon drawable is used instead.
        if (iconId != 0)
        {
          Drawable icon = this.activity.context.getResources().getDrawable(iconId);
          holder.iconView.setBackgroundDrawable(icon);
        }
        else
        {
          holder.iconView.setBackgroundDrawable(this.activity.context.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity.context, "vp_bank_branch_icon")));
        }
        holder.nameView.setText(this.activity.bankList.get(position).bankName);
        return convertView;
      }

      /**
       * The views of one bank row, kept in the row's tag.
       */
      static class ViewHolder
      {
        final ListAdapter adapter;
        ImageView iconView;
        TextView nameView;

        ViewHolder(ListAdapter adapter)
        {
          this.adapter = adapter;
        }
      }
    }
}
