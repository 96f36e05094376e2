package com.valbetor.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.R;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.dblib.entity.AccountManageEntity;

import java.util.List;

import app.user.UserSession;

/**
 * Lists the saved accounts. The row of the logged-in user shows the selection icon; in edit mode
 * every row shows its delete button.
 */
public class AccountManageAdapter extends RecyclerView.Adapter<AccountManageAdapter.AccountViewHolder> {
    private final Context mContext;
    private final List<AccountManageEntity> mAccounts;
    private OnAccountItemListener mListener;
    private boolean mEditMode;

    public AccountManageAdapter(Context context, List<AccountManageEntity> accounts) {
        this.mContext = context;
        this.mAccounts = accounts;
    }

    public void setOnItemListener(OnAccountItemListener listener) {
        this.mListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_account_manage, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountViewHolder holder, int position) {
        AccountManageEntity account = mAccounts.get(position);
        holder.userName.setText(account.getNickName());
        holder.userCode.setText(account.getUserCode());
        GlideUtil.loadImageWithCache(mContext, holder.userIcon, account.getHeadUrl(),
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        String loggedIn = UserSession.getUserInfo(mContext).getUserCode();
        holder.selectIcon.setVisibility(account.getUserCode().equals(loggedIn) ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(mEditMode ? View.VISIBLE : View.GONE);

        // The position is read when the click comes, since removals shift the rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                return true;
            }
        });
        // The delete button asks the same confirmation as a long press.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAccounts == null ? 0 : mAccounts.size();
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        final View deleteView;
        final TextView userName;
        final TextView userCode;
        final ImageView userIcon;
        final View selectIcon;

        AccountViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.tv_delete);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userCode = (TextView) itemView.findViewById(R.id.user_code);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            selectIcon = itemView.findViewById(R.id.select_icon);
        }
    }

    public interface OnAccountItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
