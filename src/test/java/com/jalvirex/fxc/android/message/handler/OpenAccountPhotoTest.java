package com.jalvirex.fxc.android.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.activitys.HeadShotActivity;
import com.jalvirex.fxc.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.fxc.mobile.video.activities.SingleWayVideoActivity;
import com.jalvirex.fxc.open.base.IntentTransformer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The opening framework's messages. The photo message (60013) checks its request, then opens
 * the head shot screen (imgType 3) or the identity photo screen (others); with no camera here,
 * taking the head shot fails back to the capture state, and cancelling closes the screen. The
 * video message (60006) opens the recording screen, which closes for want of a front camera. An ID
 * card photo picked from the album is uploaded, and what the server read from it reaches the page;
 * with both sides asked for and no upload, the front leads on to the back.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountPhotoTest {

    @Test
    public void photoMessageOpensTheHeadShotScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThinkiveInitializer.getInstance().initialze(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject request = new JSONObject().put("requestParam", "funcNo=501202&user_id=7")
                .put("url", "http://127.0.0.1/servlet/json").put("moduleName", "open").put("userId", "7");

        // A request without its image type is refused and opens nothing.
        JSONObject refused = new JSONObject(new Message60013().handlerMessage(page, new AppMessage(60013, request)));
        assertEquals(-60013, refused.getInt("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());

        request.put("imgType", "3").put("isUpload", 0);
        assertEquals(1, new JSONObject(new Message60013().handlerMessage(page, new AppMessage(60013, request))).getInt("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(HeadShotActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("upload_id_type", 1));
        assertEquals("3", ((IntentTransformer) open.getSerializableExtra(Constant.INTENT_TRANS_PARAMS)).getImgType());

        HeadShotActivity headShot = Robolectric.buildActivity(HeadShotActivity.class, open).setup().get();
        Button take = headShot.findViewById(R.id.fxc_kh_face_verify_take_photo);
        TextView reload = headShot.findViewById(R.id.fxc_kh_face_verify_reload);
        TextView submit = headShot.findViewById(R.id.fxc_kh_face_verify_submit_photo);
        take.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No camera: the screen says the head shot failed, has no photo to submit, and is ready
        // to try again.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.fxc_kh_toast_tips);
        assertEquals("获取大头照失败,请重试!", tip.getText().toString());
        assertTrue(take.isEnabled());
        assertEquals(View.VISIBLE, take.getVisibility());
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals("cancel", reload.getTag());
        assertFalse(headShot.isFinishing());
        reload.performClick();
        assertTrue(headShot.isFinishing());
    }

    @Test
    public void videoMessageOpensTheRecordingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThinkiveInitializer.getInstance().initialze(app);
        // Camera and microphone granted, as both the handler and the recording screen check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        installed.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED,
                PackageInfo.REQUESTED_PERMISSION_GRANTED};
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject request = new JSONObject().put("userName", "Zhang San").put("userId", "7")
                .put("longestTime", "30").put("url", "http://127.0.0.1/servlet/json").put("moduleName", "open");

        // The first empty field of the six is the one reported.
        JSONObject refused = new JSONObject(new Message60006().handlerMessage(page, new AppMessage(60006, request)));
        assertEquals(-6000602, refused.getInt("error_no"));
        request.put("shortestTime", "5");
        assertEquals(1, new JSONObject(new Message60006().handlerMessage(page, new AppMessage(60006, request))).getInt("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(SingleWayVideoActivity.class.getName(), open.getComponent().getClassName());

        // With no front camera the recording screen says so and closes.
        ActivityController<SingleWayVideoActivity> recording = Robolectric.buildActivity(SingleWayVideoActivity.class, open).setup();
        recording.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recording.get().isFinishing());
        assertEquals("你的手机没有前置摄像头，无法启动相机服务！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardBackFromTheAlbumIsReadAndSentToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThinkiveInitializer.getInstance().initialze(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer.start().route("/servlet/json", new StandInServer.Route() {
            @Override
            public String answer(String method, String path, Map<String, String> params, String body) {
                // The server reads the uploaded side named by image_type.
                if (!body.contains("idbackimg") || !body.contains("name=\"file_data\"; filename=\"7_5.jpg\"")) {
                    return "{\"error_no\":\"-1\",\"error_info\":\"no image\"}";
                }
                return "{\"error_no\":\"0\",\"error_info\":\"\",\"results\":[{\"policeorg\":\"Haidian Police\","
                        + "\"idbegindate\":\"20200101\",\"idenddate\":\"20400101\",\"filepath\":\"/ocr/7_5.jpg\",\"secret\":\"s-5\"}]}";
            }
        });
        final JSONObject[] toPage = new JSONObject[1];
        MessageManager.getInstance(app).registerHandler(60050, new IMessageHandler() {
            @Override
            public String handlerMessage(Context context, AppMessage message) {
                toPage[0] = message.getContent();
                return null;
            }
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject request = new JSONObject().put("requestParam", "funcNo=501202&user_id=7").put("imgType", "5")
                .put("url", "https://api.broker.example/servlet/json").put("moduleName", "open").put("userId", "7")
                .put("action", "phone").put("isUpload", 1);
        new Message60013().handlerMessage(page, new AppMessage(60013, request));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(IdentityPhotoActivity.class.getName(), open.getComponent().getClassName());

        // The "phone" action goes straight to the album; the picked photo is shown for checking.
        IdentityPhotoActivity screen = Robolectric.buildActivity(IdentityPhotoActivity.class, open).setup().get();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("id_back", ".jpg");
        ImageIO.write(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        Button recognize = screen.findViewById(R.id.fxc_kh_takephoto_btn_takephoto);
        assertEquals("识别", recognize.getText().toString());

        // Recognising uploads it; what the server read goes to the page, and the screen closes.
        recognize.performClick();
        for (int i = 0; i < 1200 && toPage[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0", toPage[0].getString("errorNo"));
        assertEquals("Haidian Police", toPage[0].getString("policeOrg"));
        assertEquals("20400101", toPage[0].getString("idendDate"));
        assertEquals("/ocr/7_5.jpg", toPage[0].getString("backFilePath"));
        assertEquals("s-5", toPage[0].getString("backSecret"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bothIdCardSidesWithoutUploadAskForTheBackAfterTheFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThinkiveInitializer.getInstance().initialze(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject request = new JSONObject().put("requestParam", "funcNo=501202&user_id=7").put("imgType", "4,5")
                .put("url", "http://127.0.0.1/servlet/json").put("moduleName", "open").put("userId", "7")
                .put("isAlbum", "1").put("isUpload", 0);
        new Message60013().handlerMessage(page, new AppMessage(60013, request));
        shadowOf(Looper.getMainLooper()).idle();
        IdentityPhotoActivity screen = Robolectric.buildActivity(IdentityPhotoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        // The front, picked from the album and confirmed, leads to the back's capture.
        screen.findViewById(R.id.fxc_kh_takephoto_btn_selectphoto).performClick();
        File photo = File.createTempFile("id_front", ".jpg");
        ImageIO.write(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        Button take = screen.findViewById(R.id.fxc_kh_takephoto_btn_takephoto);
        take.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拍照", take.getText().toString());
        assertEquals("拍摄身份证国徽面面照片",
                ((TextView) screen.findViewById(R.id.fxc_kh_takephoto_tv_notice1)).getText().toString());
    }
}
