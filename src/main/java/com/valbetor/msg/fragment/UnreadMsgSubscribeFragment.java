package com.valbetor.msg.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.msg.adapter.SubscribeMsgAdaptor;

import java.util.List;

/**
 * 认购提醒：the subscription reminder messages (group 12018).
 */
public class UnreadMsgSubscribeFragment extends UnreadMsgListFragment {

    @Override
    protected long[] getMessageGroups() {
        return new long[]{12018};
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<JFMessageVo> messages) {
        return new SubscribeMsgAdaptor(activity, messages);
    }
}
