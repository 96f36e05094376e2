/*
 * Merges a system-message fetch into the local database. It saves the server's version, stores
 * messages whose status is not 0, deletes those with status 0, then posts a SystemMsgEvent and
 * tells the view when nothing is left to show. All failures, network or parsing, are silent.
 */
package app.user.request;

import android.content.Context;

import app.data.message.MessageDbHelper;
import app.ui.EventBusUtils;
import app.ui.SpHelper;
import app.usercenter.view.MessageView;

import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.event.SystemMsgEvent;
import com.valbetor.usercenter.vo.JFSystemMessageListVo;

import java.util.LinkedList;
import java.util.List;

public class SystemMsgListener extends HttpResponseListener<JFSystemMessageListVo> {
    public final SystemMsgManager manager;
    public final Context context;

    public SystemMsgListener(SystemMsgManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(JFSystemMessageListVo vo) {
        try {
            // A version of 0 or less leaves the stored version untouched, so the next fetch reuses
            // the last positive one.
            if (vo.getVersion() > 0L) {
                SpHelper.putLong2(this.context, "sp_data", "system_msg_version", vo.getVersion());
            }

            List data = vo.getData();
            if (data != null && data.size() > 0) {
                LinkedList toDelete = new LinkedList();
                for (int i=0; i<data.size(); i++) {
                    JFSystemMessage msg = (JFSystemMessage) data.get(i);
                    // A null status is kept. Example: statuses [1, 0, null] save the first and
                    // third messages and delete the second.
                    if(msg.getStatus() != null && msg.getStatus() == 0) {
                        toDelete.add(msg);
                    }
                }

                data.removeAll(toDelete);// 删除所有包含在list中的对象
                MessageDbHelper.saveMessages(this.context, data);
                MessageDbHelper.deleteMessages(this.context, toDelete);
            }

            EventBusUtils.post(new SystemMsgEvent(SystemMsgEvent.msgType, SystemMsgEvent.msgCode));
            // The event is posted even when nothing changed. onMessagesEmpty also fires when every
            // fetched message had status 0, because data is empty after removeAll.
            if ((data == null || data.isEmpty()) && SystemMsgManager.getViewRef(this.manager).get() != null) {
                ((MessageView) SystemMsgManager.getViewRef(this.manager).get()).onMessagesEmpty();
            }
        } catch (Exception e) {
        }
    }
}
