package com.valbetor.strategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.StrategyStkVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks that one strategy selects (StrategyDetailActivity). In select modes (1 and 2) each
 * row shows its check mark and a click toggles the stock's selection; the screen is then told, so
 * that its action button follows the selection. In mode 0 the check marks are hidden.
 */
public class StrategyDetailAdapter extends RecyclerView.Adapter<StrategyDetailAdapter.StkViewHolder> {
    public Context context;
    public List<StrategyStkVo.StkVo> items = new ArrayList<>();
    public int selectMode;
    public ActionStateListener actionStateListener;

    public StrategyDetailAdapter(Context context) {
        this.context = context;
    }

    public void setActionStateListener(ActionStateListener listener) {
        this.actionStateListener = listener;
    }

    public void setItems(List<StrategyStkVo.StkVo> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.strategy_detail_item, parent, false);
        return new StkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StkViewHolder holder, final int position) {
        final StrategyStkVo.StkVo item = items.get(position);
        holder.codeView.setText(item.getAssetId());
        if (selectMode == 0) {
            holder.checkView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(item.isSelect() ? R.drawable.com_check_box_checked : R.drawable.common_checkbox_unselected);
            holder.itemView.setOnClickListener(v -> {
                item.setSelect(!item.isSelect());
                notifyItemChanged(position);
                if (actionStateListener != null) {
                    actionStateListener.updateActionState();
                }
            });
        }
    }

    public interface ActionStateListener {
        void updateActionState();
    }

    public static class StkViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView codeView;

        public StkViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.strategy_stk_check);
            codeView = itemView.findViewById(R.id.strategy_stk_code);
        }
    }
}
