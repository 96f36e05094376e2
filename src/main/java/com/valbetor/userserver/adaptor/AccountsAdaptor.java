/*
 * Shows saved AccountVO entries in a RecyclerView, each row giving the user code and, when a phone
 * number is set, that number in full-width parentheses. The caller fills the public context,
 * accounts and themeManager fields directly, and context and themeManager are read as soon as rows
 * are inflated, so both must be set before the list first lays out. Tapping a row's close icon
 * deletes that account from AccountHistory and from the list, then rebinds; tapping the row itself
 * passes its AccountVO to the listener set through setOnItemClickListener.
 */
package com.valbetor.userserver.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.R;
import com.valbetor.dblib.entity.AccountVO;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.account.store.AccountHistory;

import java.util.List;

public class AccountsAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<AccountVO> accounts;
    public AccountClickListener itemClickListener;
    public ThemeManager themeManager;

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AccountViewHolder) {
            if (accounts != null&&accounts.size()>0) {
                // TextUtils.isEmpty is true for both null and "", so either case shows the bare
                // user code.
                if(TextUtils.isEmpty(accounts.get(position).getTelPhone())){
                    ((AccountViewHolder) holder).accountName.setText(accounts.get(position).getUserCode());

                }else {
                    ((AccountViewHolder) holder).accountName.setText(accounts.get(position).getUserCode() + "（" + accounts.get(position).getTelPhone()+ "）");

                }
                ((AccountViewHolder) holder).closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored history is updated before the in-memory list, so the account
                        // is gone from storage even though the row is removed only afterwards.
                        AccountHistory.deleteAccount(context, accounts.get(position));
                        // remove(Object) drops the first element equal to the bound account, not
                        // necessarily by index.
                        accounts.remove(accounts.get(position));
                        // A full rebind recreates every row's click listeners, so each listener
                        // again captures the position its row now holds.
                        notifyDataSetChanged();

                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, a row tap does nothing.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(accounts.get(position));
                        }
                    }
                });

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView, which requires
        // an unattached view.
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.user_account_list_item, parent, false));
    }

    /**
     * As an inner class, the holder reads the adapter's context and themeManager fields when it is
     * built.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountName;
        public ImageView closeIcon;

        public AccountViewHolder(View itemView) {
            super(itemView);
            accountName = (TextView) itemView.findViewById(R.id.account_name);
            closeIcon = (ImageView) itemView.findViewById(R.id.close_icon);
            // The close icon is themed through the adapter's themeManager field, while the
            // background and text colour below use the ThemeManager singleton.
            closeIcon.setImageResource(themeManager.getResourceId(context, R.attr.user_ic_close, UiUtils.getThemeResIdFor(themeManager)));
            itemView.findViewById(R.id.item_layout).setBackgroundResource(ThemeManager.getInstance().getResourceId(
                    context,
                    R.attr.com_input_shape,
                    UiUtils.getThemeResId()
            ));
            accountName.setTextColor(ThemeManager.getInstance().getColor(
                    context,
                    R.attr.com_b_w_txt_color,
                    UiUtils.getThemeResId()
            ));
        }
    }

    public void setOnItemClickListener(AccountClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AccountClickListener {
        void onItemClick(AccountVO accoutVO);
    }
}
