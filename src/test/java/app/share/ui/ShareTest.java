package app.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.valbetor.android.valbetor.R;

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

/** J37: a picture shared to WeChat from the share dialog reaches the sharing SDK as an image file; without WeChat it is refused. */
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
}
