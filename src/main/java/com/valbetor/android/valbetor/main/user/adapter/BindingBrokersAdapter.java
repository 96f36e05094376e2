/*
 * Shows each bound broker as a row with its icon, name and masked deposit account. The icon loads
 * through the shared ImageLoader with one set of display options for all rows. A null item blanks
 * every field, so a recycled row keeps nothing from its last use.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.vo.JFBindingBrokersVo;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class BindingBrokersAdapter extends SimpleBaseAdapter {

    /**
     * Caches in memory and on disk and shows a loading image meanwhile. The same failure image
     * covers both an empty URI and a failed load.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.image_load_faild)
            .showImageOnFail(R.drawable.image_load_faild).showImageOnLoading(R.drawable.image_loading).build();

    public BindingBrokersAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_binding_broker;
    }

    @Override
    public View bindView(int position,View convertView,SimpleBaseAdapter.ViewHolder holder) {
        ImageView brokerIcon = (ImageView) holder.findView(R.id.broker_icon);
        TextView brokerName = (TextView) holder.findView(R.id.broker_name);
        TextView currencyAccount = (TextView) holder.findView(R.id.broker_currency_account);

        JFBindingBrokersVo.BindingBroker item = (JFBindingBrokersVo.BindingBroker) getItem(position);

        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getBrkIcon(), brokerIcon,
                    displayOptions);

            brokerName.setText(item.getBrkName());

            String content = item.getDepAcc();

            // Accounts longer than two characters keep only the first and last, so 12345678 shows
            // as 1******8. One- or two-character accounts appear as they are, and null shows only
            // the label.
            if (content != null && content.length() > 2) {
                content = content.charAt(0) + "******" + content.charAt(content.length() - 1);
            }

            currencyAccount.setText(context.getString(R.string.broker_currency_account) + (content != null ? content : ""));
        } else {
            brokerIcon.setImageResource(0);
            brokerName.setText(null);
            currencyAccount.setText(null);
        }

        return convertView;
    }

}
