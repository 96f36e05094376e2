package com.valbetor.msg.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.msg.adapter.UnreadMsgAdaptor;

import java.util.List;

/**
 * 股票消息：price reminders, stock pushes, new-stock, trade and IPO reminders.
 */
public class UnreadMsgStockFragment extends UnreadMsgListFragment {

    @Override
    protected long[] getMessageGroups() {
        return new long[]{12012, 12013, 12014, 12015, 12019};
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<JFMessageVo> messages) {
        return new UnreadMsgAdaptor(activity, messages);
    }
}
