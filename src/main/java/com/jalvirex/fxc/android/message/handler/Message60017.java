/*
 * Decodes a base64 data-URL image and writes it as a PNG under a 开户二维码 folder on the first
 * external storage path. It then registers the file with MediaStore and a media-scan broadcast. A
 * canonical-path check runs before any write. Missing data or name gives -6001401 or -6001402, and
 * a rejected or failed save gives 0.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 保存二维码图片
 */
public class Message60017 implements IMessageHandler
{

    @Override
    public String handlerMessage(Context context, AppMessage appMessage)
    {
        JSONObject object = appMessage.getContent();
        // 去掉 "data:image/...;base64," 前缀，没有前缀时视为空数据
        String[] base64Parts = object.optString("base64").split(",");
        // Only the text after the first comma is kept: "data:image/png;base64,AAAA" gives "AAAA".
        // A string without a comma gives an empty value, which fails the check below.
        String base64 = base64Parts.length > 1 ? base64Parts[1] : "";
        String fileName = object.optString("fileName");
        if(base64.isEmpty()){
            return MessageManager.getInstance(context).buildMessageReturn(-6001401, "二维码数据不能为空", null);
        }
        if (fileName.isEmpty()){
            return MessageManager.getInstance(context).buildMessageReturn(-6001402, "二维码图片名称不能为空", null);
        }
        Bitmap photo = BitmapUtils.base64ToBitmap(base64);
        String externalSdCard = DirectoryLoader.getExtSDCardPaths(context).get(0);
        String saveDir = externalSdCard + "/开户二维码";
        // fileName comes from the message, so a name like "../x" would resolve above saveDir.
        // isInsideDir turns such a name away with code 0 before BitmapUtils writes anything.
        if (!isInsideDir(saveDir, fileName + ".png")) {
            return MessageManager.getInstance(context).buildMessageReturn(0, "二维码图片保存失败", null);
        }
        String saveBitmap = BitmapUtils.saveBitmap(photo, saveDir,fileName + ".png");
        if (!TextUtils.isEmpty(saveBitmap)){
            File file = new File(saveBitmap);
            try {
                // If insertImage throws FileNotFoundException, the error is only printed, and the
                // scan broadcast and toast still follow.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            Toast.makeText(context,"二维码图片保存成功",Toast.LENGTH_SHORT).show();
        }else {
            return MessageManager.getInstance(context).buildMessageReturn(0, "二维码图片保存失败", null);
        }

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);// API 调用成功
    }

    private static boolean isInsideDir(String dirPath, String name)
    {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, name).getCanonicalPath();
            // The appended separator requires the target to lie strictly below dirPath. With
            // dirPath /sd/开户二维码, the name a.png passes, while ../开户二维码x.png resolves to
            // /sd/开户二维码x.png, shares the bare prefix, and still fails.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }
}
