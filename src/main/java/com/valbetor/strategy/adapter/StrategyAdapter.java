package com.valbetor.strategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StrategyDetailActivity;
import com.valbetor.strategy.dialog.StrategyNameChangeDialog;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of StockSelectorActivity: one saved strategy each, with its name and the number of
 * stocks it selects. A row opens the strategy's stock list; its rename, modify and delete actions
 * go back to the screen through OnStrategyActionListener.
 */
public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.StrategyViewHolder> {
    public Context context;
    public List<StrategyVo.Strategy> strategies;
    public OnStrategyActionListener listener;

    public StrategyAdapter(Context context, List<StrategyVo.Strategy> strategies) {
        this.context = context;
        this.strategies = strategies != null ? strategies : new ArrayList<>();
    }

    public void setOnStrategyActionListener(OnStrategyActionListener listener) {
        this.listener = listener;
    }

    public void setStrategies(List<StrategyVo.Strategy> strategies) {
        this.strategies = strategies != null ? strategies : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return strategies.size();
    }

    @NonNull
    @Override
    public StrategyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.strategy_list_item, parent, false);
        return new StrategyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StrategyViewHolder holder, int position) {
        final StrategyVo.Strategy strategy = strategies.get(position);
        holder.nameView.setText(strategy.getSelectPolicyName());
        holder.countView.setText(String.valueOf(strategy.getSelectPolicyCount()));
        holder.itemView.setOnClickListener(v -> StrategyDetailActivity.launch(context, strategy));
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteStrategy(strategy.getSelectPolicyId());
            }
        });
        holder.modifyView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onModifyStrategy(strategy.getSelectPolicyId(), strategy.getSelectPolicyName(), strategy.getSelectPolicyCount());
            }
        });
        holder.renameView.setOnClickListener(v -> showRenameDialog(strategy));
    }

    /** The new name goes to the screen only when it is not empty. */
    public void showRenameDialog(final StrategyVo.Strategy strategy) {
        new StrategyNameChangeDialog(context, strategy.getSelectPolicyName()) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right(EditText input) {
                String name = input.getText().toString().trim();
                if (name.length() > 0 && listener != null) {
                    listener.onRenameStrategy(strategy.getSelectPolicyId(), name);
                }
                dismiss();
            }
        }.show();
    }

    public interface OnStrategyActionListener {
        void onDeleteStrategy(long id);

        void onModifyStrategy(long id, String name, int resultNum);

        void onRenameStrategy(long id, String name);
    }

    public static class StrategyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView renameView;
        public TextView modifyView;
        public TextView deleteView;

        public StrategyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.strategy_item_name);
            countView = itemView.findViewById(R.id.strategy_item_count);
            renameView = itemView.findViewById(R.id.strategy_item_rename);
            modifyView = itemView.findViewById(R.id.strategy_item_modify);
            deleteView = itemView.findViewById(R.id.strategy_item_delete);
        }
    }
}
