/*
 * Syncs the signed-in user's new-friend records with the server and reports counts to an
 * INewFriendsView. fetchNewFriends posts the locally stored version with the session id, and on a
 * reply processFetchNewFriends writes each returned record into the local new-friends table,
 * stores the server's last version as a version entity, and reports the total and unread counts.
 * readAllNewFriends marks local unread records as read without contacting the server, and
 * msgReadRecord posts a read record carrying the current local version but ignores the reply. A
 * static flag shared by every instance makes a reply that arrives while another is being processed
 * return at once.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.dblib.entity.NewFriends;
import com.valbetor.dblib.entity.VersionEntity;
import com.valbetor.dblib.manager.VersionTagManager;
import com.valbetor.find.db.NewFriendsDBHelper;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.INewFriendsView;
import com.valbetor.find.vo.JFGetNewFriendRstVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

public class NewFriendsPresenter
{
    /**
     * Static, so it is shared by all presenters of this class; set while a reply is written to the
     * database and cleared in the finally block.
     */
    private static boolean isUpdatingNewFriendsStkDb = false;
    private INewFriendsView view;
    
    public NewFriendsPresenter(INewFriendsView view)
    {
        this.view = view;
    }
    
    private void processFetchNewFriends(Context context, String result)
    {
        // A reply skipped here produces neither a success nor a failure callback on the view.
        if (isUpdatingNewFriendsStkDb)
        {
            return;
        }
        try
        {
            // Set inside the try so the finally block clears it even when parsing throws.
            isUpdatingNewFriendsStkDb = true;
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            String msg = json.optString("message");
            // Code 0 means success; any other code is passed with the server message to
            // onFetchNewFriendsFailed.
            if (code == 0)
            {
                JFGetNewFriendRstVo rstVo =
                    GsonManager.getInstance()
                        .fromJson(json.optJSONObject("result").toString(),
                            JFGetNewFriendRstVo.class);
                int newFriendNum = 0;
                int unReadNewFriendNum = 0;
                // The total counts every returned record, read or not; e.g. 5 records of which 2
                // have isRead 0 report (5, 2). Both counts cover this reply only, not the whole
                // local table.
                newFriendNum += rstVo.getNfs().size();
                for (NewFriends friends : rstVo.getNfs())
                {
                    if (friends.getIsRead() == 0)
                    {
                        unReadNewFriendNum++;
                    }
                    // insertOrReplace overwrites a stored record with the same key, so fetching
                    // the same friend twice keeps a single row.
                    NewFriendsDBHelper.getNewFriendsDao(context)
                        .insertOrReplace(friends);
                }
                // The server's lastVersion becomes the stored version for the module key
                // "local_new_friends_version".
                VersionEntity newFriendsVerEntity =
                    new VersionEntity(
                        "local_new_friends_version",
                        rstVo.getLastVersion());
                AbstractDao versionTagDao =
                    VersionTagManager.getVersionTagDao(context);
                // Any row already stored for this module is deleted before the new one is
                // inserted.
                versionTagDao.deleteByKey(newFriendsVerEntity.getModule());
                versionTagDao.insertOrReplace(newFriendsVerEntity);
                view.onFetchNewFriendsSuccess(newFriendNum, unReadNewFriendNum);
            }
            else
            {
                view.onFetchNewFriendsFailed(code, msg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception, including a malformed reply, is reported as code -1 with an empty
            // message.
            view.onFetchNewFriendsFailed(-1, "");
        }
        finally {
            isUpdatingNewFriendsStkDb = false;
        }
    }
    
    public void fetchNewFriends(final Context context)
    {
        VersionTagManager versionTagManager =
            VersionTagManager.getInstance(context);
        // This local version is sent as localVersion, so the server can compare it with its own
        // version.
        long localNewFriendsVersion =
            versionTagManager.getLocalNewFriendsVersion(NewFriendsDBHelper.getNewFriendsDao(context));
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "localVersion", localNewFriendsVersion);
        jsonObject = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance()
            .post(FindAPIConfig.getUserApiUrl("/user_api/fetch_new_friends"),
                jsonObject, new HttpResponseListener<String>()
                {
                    @Override
                    public void onErrorCode(ApiException exception)
                    {
                        view.onFetchNewFriendsFailed(exception.getCode(),
                            exception.getDisplayMessage());
                    }
                    
                    @Override
                    public void onSuccess(String result)
                    {
                        // The reply is processed inside the listener callback, on whatever thread
                        // HttpServer delivers it.
                        processFetchNewFriends(context, result);
                    }
                });
    }
    
    /**
     * Posts msgCode with readVersion set to the local new-friends version; both callbacks are
     * empty, so success or failure changes nothing locally and the view is not told.
     */
    public void msgReadRecord(final Context context, int msgCode)
    {
        VersionTagManager versionTagManager =
            VersionTagManager.getInstance(context);
        long localNewFriendsVersion =
            versionTagManager.getLocalNewFriendsVersion(NewFriendsDBHelper.getNewFriendsDao(context));
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "msgCode", msgCode);
        ReqParamUtils.putValue(jsonObject, "readVersion", localNewFriendsVersion);
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        jsonObject = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance()
            .post(FindAPIConfig.getCommonApiUrl("/common_api/msg_read_record"),
                jsonObject, new HttpResponseListener<String>()
                {
                    @Override
                    public void onErrorCode(ApiException exception)
                    {
                        
                    }
                    
                    @Override
                    public void onSuccess(String result)
                    {
                        
                    }
                });
    }
    
    /**
     * Loads every stored record, sets isRead to 1 on those still at 0 and writes each one back
     * separately; exceptions are printed and swallowed, and the view gets no callback.
     */
    public void readAllNewFriends(Context context)
    {
        try
        {
            List<NewFriends> friendsList =
                NewFriendsDBHelper.getNewFriendsDao(context).loadAll();
            for (NewFriends friends : friendsList)
            {
                if (friends.getIsRead() == 0)
                {
                    friends.setIsRead(1);
                    NewFriendsDBHelper.getNewFriendsDao(context)
                        .insertOrReplace(friends);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
