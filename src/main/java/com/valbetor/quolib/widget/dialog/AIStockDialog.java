/*
 * Shows a dialog of stock cards stacked three deep, which the user swipes left or right or clears
 * with two buttons. A left swipe or the add button puts the card's asset into the group of type
 * "ALL" through OptionalGroupView, unless OptionalGroupManager reports it as already added. A
 * right swipe or the next button only drops the card. The card stack listener records the adapter
 * position of each card that leaves and raises a flag when that card is the last one. A scroll
 * listener then closes the dialog once scrolling settles, and callers supply the cards through
 * setStkList after construction.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AIStkAdapter;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.vo.AIStkVO;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

public class AIStockDialog extends Dialog {
    private Context context;
    private OptionalGroupView groupView;
    private OptionalGroupManager groupManager;
    /**
     * Adapter index of the card the swipe handler acts on. It is updated whenever a card leaves
     * the stack.
     */
    private int cardPosition;
    /**
     * Set when the card leaving the stack is the adapter's last item; the scroll listener then
     * dismisses the dialog once the stack comes to rest.
     */
    private boolean isDismiss;
    private CardStackView stkList;
    private TextView add,next;
    private AIStkAdapter adapter;
    private CardStackListener listener = new CardStackListener() {
        @Override
        public void onCardDragging(Direction direction, float ratio) {
        }

        @Override
        public void onCardSwiped(Direction direction) {
            // Passes cardPosition, which only onCardDisappeared writes, rather than the layout
            // manager's top position.
            addStk(direction,cardPosition);
        }

        @Override
        public void onCardRewound() {
        }

        @Override
        public void onCardCanceled() {

        }

        @Override
        public void onCardAppeared(View view, int position) {

        }

        @Override
        public void onCardDisappeared(View view, int position) {
            cardPosition = position;
            // E.g. with 5 cards, the card at position 4 leaving sets the flag.
            if (adapter.getItemCount()-1 == position) {
                isDismiss = true;
            }
        }
    };

    public AIStockDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AIStockDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Only a left swipe acts. It looks up the asset at the given adapter position and shows a
     * toast and stops if the asset is already added. Otherwise it wraps the single id and the
     * "ALL" group in one-element lists for addStkToGroup.
     */
    private void addStk(Direction direction,int cardPosition){
        switch (direction){
            case Left:
                String assetId = adapter.getStkItem(cardPosition).assetId;
                if (groupManager.isAddOptional(assetId)) {
                    ToastUtil.showToast(context,R.string.quo_added_to_option);
                    return;
                }
                List<String> codes = new ArrayList<>();
                codes.add(assetId);

                List<OptionalGroupItem> groupItems = new ArrayList<>();
                groupItems.add(groupManager.getGroupByType("ALL"));
                groupView.addStkToGroup(codes,groupItems);
                break;
            case Right:

                break;
        }
    }

    private void initView(Context context){
        this.context = context;
        groupView = new OptionalGroupView(context);
        groupManager = OptionalGroupManager.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.quo_dialog_ai_stk,null);
        stkList = view.findViewById(R.id.stkList);
        add = view.findViewById(R.id.tv_add_option);
        next = view.findViewById(R.id.tv_add_next);
        stkList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Waiting for SCROLL_STATE_IDLE lets the last card's swipe finish moving before
                // the dialog closes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDismiss) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The listener is handed to the layout manager here so that swipe and disappear callbacks
        // reach this dialog.
        CardStackLayoutManager manager = new CardStackLayoutManager(context, listener);

         adapter = new AIStkAdapter(context);
        manager.setStackFrom(StackFrom.Top);
        // Three cards are drawn, each lower one shifted by 8 and scaled by 0.95. Cards do not
        // rotate (max degree 0), and only horizontal directions count as swipes.
        manager.setVisibleCount(3);
        manager.setTranslationInterval(8.0f);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(0.0f);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        // AutomaticAndManual allows swipes both from the user's finger and from code.
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        manager.setOverlayInterpolator(new LinearInterpolator());
        stkList.setLayoutManager(manager);
        stkList.setAdapter(adapter);

        // Acts on the current top card and removes it even when addStk stopped early because the
        // asset was already added; the dialog closes once no cards remain.
        add.setOnClickListener(v -> {
            int topPosition = manager.getTopPosition();
            addStk(Direction.Left,topPosition);
            adapter.removeData(topPosition);
            if (adapter.getItemCount() < 1) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Drops the top card without adding it, and closes the dialog when the adapter becomes
        // empty.
        next.setOnClickListener(v -> {
            adapter.removeData(manager.getTopPosition());

            if (adapter.getItemCount() < 1) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Hands the card data to the adapter that initView created during construction.
     */
    public void setStkList(List<AIStkVO.AIStkVOItem> list){
        adapter.setData(list);
    }
}
