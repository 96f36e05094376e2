/*
 * Pushes the values from AnyChatConfigService.initConfig into the AnyChat core SDK, with one
 * SetSDKOptionInt call per field, each keyed by a numeric option id. The bitrate, quality,
 * frame-rate, resolution and preset fields are sent only when configMode is 1. P2P, overlay, echo
 * cancellation, hardware codec, rotation, the drivers, colour fix and GPU render are sent on every
 * call.
 */
package com.jalvirex.fxc.mobile.video.constants;

import com.bairuitech.anychat.AnyChatCoreSDK;

public class AnyChatConstantSetting {
    /**
     * anychat sdk视频参数配置
     */
    public static void SDKOptionConfig(){
        // The entity is rebuilt on each call, so what is applied always matches initConfig at that
        // moment.
        AnyChatConfigEntity entity = AnyChatConfigService.initConfig();
        // 视频属性配置
        if (entity.configMode == 1){
            AnyChatCoreSDK.SetSDKOptionInt(30, entity.videoBitrate);
            AnyChatCoreSDK.SetSDKOptionInt(31, entity.videoQuality);
            AnyChatCoreSDK.SetSDKOptionInt(33, entity.videoFps);
            // This option gets twice the frame rate, so the default of 15 fps sets it to 30.
            AnyChatCoreSDK.SetSDKOptionInt(32, entity.videoFps*2);

            AnyChatCoreSDK.SetSDKOptionInt(
                    38, entity.resolution_width);
            AnyChatCoreSDK.SetSDKOptionInt(
                    39, entity.resolution_height);
            AnyChatCoreSDK.SetSDKOptionInt(
                    34, entity.videoPreset);
        }

        AnyChatCoreSDK.SetSDKOptionInt(40,
                entity.enableP2P);
        AnyChatCoreSDK.SetSDKOptionInt(
                92, entity.videoOverlay);
        AnyChatCoreSDK.SetSDKOptionInt(3, entity.enableAEC);
        AnyChatCoreSDK.SetSDKOptionInt(18, entity.useHWCodec);

        AnyChatCoreSDK.SetSDKOptionInt(
                94, entity.videorotatemode);
        AnyChatCoreSDK.SetSDKOptionInt(
                95, entity.videoCapDriver);
        AnyChatCoreSDK.SetSDKOptionInt(
                96, entity.fixcolordeviation);
        AnyChatCoreSDK.SetSDKOptionInt(
                83, entity.videoShowDriver);
        AnyChatCoreSDK.SetSDKOptionInt(
                70, entity.audioPlayDriver);
        AnyChatCoreSDK.SetSDKOptionInt(
                74, entity.audioRecordDriver);
        AnyChatCoreSDK.SetSDKOptionInt(
                84, entity.videoShowGPURender);
        AnyChatCoreSDK.SetSDKOptionInt(
                98, entity.videoAutoRotation);
        // configMode itself is written last, after every option it governs has already been set.
        AnyChatCoreSDK.SetSDKOptionInt(
                35, entity.configMode);
    }
}
