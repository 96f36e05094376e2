package com.melnetec.plugin.certification.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.ResourceHelper;

/**
 * Shows one row per entry of bankList, in list order. Item ids are the row positions.
 */
class CertificationChooseBankActivity$ListAdapter extends BaseAdapter
{
  final CertificationChooseBankActivity activity;
  private LayoutInflater inflater;

  public CertificationChooseBankActivity$ListAdapter(CertificationChooseBankActivity activity)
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
    CertificationChooseBankActivity$ListAdapter$ViewHolder holder;
    // Rows are inflated once and then reused. The holder kept in the tag saves the view lookups on
    // reuse.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(ResourceHelper.getLayoutId(this.activity.context, "vp_choose_bank_item_layout"), null);
      holder = new CertificationChooseBankActivity$ListAdapter$ViewHolder(this);
      holder.iconView = ((ImageView)convertView.findViewById(ResourceHelper.getViewId(this.activity.context, "im_bank_icon")));
      holder.nameView = ((TextView)convertView.findViewById(ResourceHelper.getViewId(this.activity.context, "tv_bank")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (CertificationChooseBankActivity$ListAdapter$ViewHolder)convertView.getTag();
    }

    // 获取银行图标
    int iconId = CommonUtils2.getBankIconId(this.activity.context, this.activity.bankList.get(position).bankCode);
    // An id of 0 means no icon matched the bank code, so the generic branch icon is shown. A
    // reused row must always get one of the two, or it would keep the previous bank's icon.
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
}
