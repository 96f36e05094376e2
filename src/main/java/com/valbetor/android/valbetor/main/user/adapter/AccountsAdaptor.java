/*
 * RecyclerView adapter for saved accounts. Each row shows the user code, with the phone in
 * full-width brackets when present, plus a close icon. The adapter keeps the caller's list by
 * reference. A delete through the close icon removes the account through AccountManager, then from
 * that same list, before a full refresh. Row taps go to the optional OnItemClickListener with the
 * row's AccountVO.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.manager.AccountManager;
import com.valbetor.android.valbetor.main.user.vo.AccountVO;

import java.util.List;

public class AccountsAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AccountVO> accounts;
    private OnItemClickListener listener;

    public AccountsAdaptor(Context context, List<AccountVO> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void setAccounts(List<AccountVO> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.account_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null or empty list binds nothing, leaving the holder as inflated.
        if (holder instanceof MyHolder && accounts != null && accounts.size() > 0) {
            // An empty or null phone shows just the code; user code u1 with phone 123 shows as
            // u1（123）.
            if (TextUtils.isEmpty(accounts.get(position).getTelPhone())){
                ((MyHolder) holder).nameView.setText(accounts.get(position).getUserCode());
            } else {
                ((MyHolder) holder).nameView.setText(accounts.get(position).getUserCode() + "（"
                        + accounts.get(position).getTelPhone() + "）");
            }
            ((MyHolder) holder).closeIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Removes from the account store first, then drops the same object
                            // from the in-memory list with remove(Object). notifyDataSetChanged
                            // then rebinds all rows, so the position captured by each listener is
                            // refreshed.
                            AccountManager.deleteAccount(accounts.get(position));
                            accounts.remove(accounts.get(position));
                            AccountsAdaptor.this.notifyDataSetChanged();

                        }
                    });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // With no listener set, row taps do nothing.
                    if (listener != null){
                        listener.onItemClick(accounts.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return accounts != null ? accounts.size() : 0;
    }

    /**
     * Looks up both child views once per inflated row, so rebinding does no view searches.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView closeIcon;

        public MyHolder(View itemView) {
            super(itemView);
             nameView = (TextView) itemView.findViewById(R.id.account_name);
            closeIcon = (ImageView) itemView.findViewById(R.id.close_icon);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(AccountVO account);
    }
}
