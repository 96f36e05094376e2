/*
 * Gathers IM ids requested from any thread into one POST that asks a user API for their profiles,
 * then merges the returned profiles into the local UserFriends table. fetchByImId queues each id
 * on the main looper, either directly or through a handler message, and schedules a single delayed
 * flush one second later. The flush sends the whole queued list and then clears it. When the reply
 * has code 0, its data array is converted with Gson and each profile either updates the matching
 * stored row or becomes a new row.
 */
package com.valbetor.chat.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchUserInfoByImIdHelper {
    private Context mContext;
    /**
     * Pending ids; only the main thread reads or writes this list, through fetchByImId and the
     * handler callback, so it needs no locking.
     */
    private List<String> mImIds;
    private Handler mMainHandler;

    private static final int MSG_FETCH_BY_IM_ID = 0x1;
    private static final int MSG_BATCH_IM_ID = 0x2;

    public FetchUserInfoByImIdHelper(Context context) {
        mImIds = new LinkedList<>();
        mContext = context.getApplicationContext();
        mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FETCH_BY_IM_ID:
                        // fetchUserInfoByImId copies the ids into a JSON array before it returns,
                        // so clearing the list right after does not change the request already
                        // built.
                        fetchUserInfoByImId(mImIds, 41477L);
                        mImIds.clear();
                        return true;
                    case MSG_BATCH_IM_ID:
                        // Ids from background threads arrive here as the message object; they are
                        // posted without delay, so they enter the list ahead of a flush that is
                        // already scheduled.
                        if (msg.obj instanceof String) {
                            mImIds.add((String) msg.obj);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    // Collects ids on the main thread and sends them as one batch after a short delay
    public void fetchByImId(@NonNull String imId) {
        // On the main thread the id is added at once; from any other thread it is sent over to the
        // main looper so the list is never touched concurrently.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mImIds.add(imId);
        } else {
            mMainHandler.obtainMessage(MSG_BATCH_IM_ID, imId).sendToTarget();
        }
        // Only one flush is pending at a time: ids added at 0 ms, 300 ms and 900 ms all go out
        // together at 1000 ms, and an id added at 1200 ms schedules a new flush at 2200 ms.
        if (!mMainHandler.hasMessages(MSG_FETCH_BY_IM_ID)) {
            mMainHandler.sendEmptyMessageDelayed(MSG_FETCH_BY_IM_ID, 1000);
        }
    }

    /**
     * A null list returns without a request; an empty list still sends a request with an empty
     * imIds array, and flag is passed through unchanged.
     */
    public void fetchUserInfoByImId(List<String> imIds, long flag) {
        if (imIds == null) {
            return;
        }
        JSONObject jData = new JSONObject();
        ReqParamUtils.putValue(jData, "sessionId", UserInfoManager.getSessionId(mContext));
        JSONArray imIdArray = new JSONArray();
        if (imIds.size() > 0) {
            for (String imId : imIds) {
                imIdArray.put(imId);
            }
        }
        ReqParamUtils.putValue(jData, "imIds", imIdArray);
        ReqParamUtils.putValue(jData, "flag", flag);
        JSONObject param = ReqParamUtils.getReqParam(jData);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_sluser_info"), param, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException exception) {
                LogUtil.d("ImHelper", exception.toString());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jresponse = new JSONObject(response);

                    // Only code 0 with a result object goes on to the database step; other codes
                    // are dropped silently, and parse errors are only printed.
                    if (jresponse.optInt("code") == 0) {
                        JSONObject result = jresponse.optJSONObject("result");
                        if (result != null) {
                            processFetchUserInfoByImId(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void processFetchUserInfoByImId(JSONObject result) {
        JSONArray array = result.optJSONArray("data");
        if (array == null) {
            return;
        }
        List<JFUserInfoVo> userInfos = (List<JFUserInfoVo>) GsonManager.getInstance().fromJson(array.toString(), new TypeToken<List<JFUserInfoVo>>() {
        }.getType());
        if (userInfos == null || userInfos.size() <= 0) {
            return;
        }
        AbstractDao abstractDao = DBManager.getInstance(mContext).getUserFriendsDao();
        if (abstractDao == null) {
            return;
        }
        for (JFUserInfoVo jfUserInfoVo : userInfos) {
            // Rows are looked up by user id; an existing row keeps its other fields, including
            // status, and only its IM id, icon and nickname are overwritten.
            UserFriends userFriends = (UserFriends) abstractDao.load(jfUserInfoVo.getUserId());
            List<UserFriends> userFriendsList = new ArrayList<>(userInfos.size());
            if (userFriends != null) {
                userFriends.setImId(jfUserInfoVo.getImId());
                userFriends.setUserIcon(jfUserInfoVo.getUserIcon());
                userFriends.setNickname(jfUserInfoVo.getNickname());
                userFriendsList.add(userFriends);
            } else {
                long userId = jfUserInfoVo.getUserId();
                String imId = jfUserInfoVo.getImId();
                // A profile without a positive user id or without an IM id is skipped when no row
                // exists for it; new rows are stored with status 1.
                if (userId > 0 && !TextUtils.isEmpty(imId)) {
                    UserFriends friends = new UserFriends();
                    friends.setUserId(jfUserInfoVo.getUserId());
                    friends.setNickname(jfUserInfoVo.getNickname());
                    friends.setUserIcon(jfUserInfoVo.getUserIcon());
                    friends.setImId(jfUserInfoVo.getImId());
                    friends.setStatus(1);
                    userFriendsList.add(friends);
                }
            }
            // Each profile is written in its own transaction with insert-or-replace, so a row with
            // the same key is replaced.
            abstractDao.insertOrReplaceInTx(userFriendsList);
        }
    }
}
