package app.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.activity.SelectFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;

/** A picture shared to WeChat from the share dialog reaches the sharing SDK as an image file; without WeChat it is refused;
 *  sharing to a friend picks the friend on the select-friend screen and hands it back after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void pictureGoesToWechatOnlyWhenWechatIsInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent picture = new ShareContent(1).setImage(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        List<String> channels = Arrays.asList("wechat", "save_img");
        int before = Platform.shared().size();

        ShareHelper.shareContent(activity, picture, channels, null);
        ((ShareDialog) ShadowDialog.getLatestDialog()).items.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lite_user_not_installed_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Platform.shared().size());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ShareHelper.shareContent(activity, picture, channels, null);
        ((ShareDialog) ShadowDialog.getLatestDialog()).items.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Platform.ShareParams> shared = Platform.shared();
        assertEquals(before + 1, shared.size());
        Platform.ShareParams last = shared.get(shared.size() - 1);
        assertEquals("Wechat", last.toMap().get("platform"));
        assertEquals(Platform.SHARE_IMAGE, last.toMap().get("shareType"));
        assertTrue(new File((String) last.toMap().get("imagePath")).isFile());
    }

    @Test
    public void nothingToShareShowsNoDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.shareContent(activity, new ShareContent(1), Arrays.asList("wechat"), null);
        ShareHelper.shareContent(activity, new ShareContent(0), Arrays.asList("wechat"), null);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareToFriendReturnsTheConfirmedFriend() {
        UserFriends ann = new UserFriends();
        ann.setUserId(5L);
        ann.setNickname("Ann");
        ann.setFirstLetter("A");
        ann.setImId("im-5");
        DBManager.getInstance(RuntimeEnvironment.getApplication()).getUserFriendsDao().insertOrReplace(ann);

        // what the stock page's "friend" share channel opens (route /find/SelectFriendActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFriendActivity.class)
                .setAction(SelectFriendActivity.ACTION_SHARE_GENERAL);
        SelectFriendActivity pick = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        pick.findViewById(R.id.select_friend_header_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView friends = pick.findViewById(R.id.find_friend_list);
        int row = 0;
        while (row < friends.getCount() && !"Ann".equals(((UserFriends) friends.getItemAtPosition(row)).getNickname())) {
            row++;
        }
        assertTrue(row < friends.getCount());
        friends.performItemClick(friends.getAdapter().getView(row, null, friends), row, row);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(!pick.isFinishing());
        confirm.findViewById(R.id.confirm).performClick();

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(false, result.getBooleanExtra(SelectFriendActivity.EXTRA_RESULT_IS_GROUP, true));
        String json = result.getStringExtra(SelectFriendActivity.EXTRA_RESULT);
        assertTrue(json, json.contains("\"imId\":\"im-5\""));
    }

    @Test
    public void friendSearchFindsOnlyAcceptedFriends() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        db.getUserFriendsDao().insertOrReplace(friend(6L, "Kevin", 1)); // a request not yet accepted
        db.getUserFriendsDao().insertOrReplace(friend(7L, "Kelly", 2));
        db.getUserFriendsDao().insertOrReplace(friend(8L, "Bob", null));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFriendActivity.class)
                .setAction(SelectFriendActivity.ACTION_SHARE_GENERAL);
        SelectFriendActivity pick = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        ((android.widget.EditText) pick.findViewById(R.id.select_friend_search_edit)).setText("Ke");

        ListView results = pick.findViewById(R.id.select_friend_recent_list);
        assertEquals(2, results.getCount()); // the friends' heading and Kelly
        assertEquals("Kelly", ((UserFriends) results.getItemAtPosition(1)).getNickname());
    }

    private static UserFriends friend(long id, String name, Integer status) {
        UserFriends friend = new UserFriends();
        friend.setUserId(id);
        friend.setNickname(name);
        friend.setStatus(status);
        return friend;
    }
}
