/*
 * Builds a new AnyChatConfigEntity filled with fixed audio and video settings and returns it.
 * AnyChatConstantSetting.SDKOptionConfig reads the entity and writes each field to the SDK as an
 * integer option. No input is read, so every call yields the same values.
 */
package com.jalvirex.fxc.mobile.video.constants;

public class AnyChatConfigService {
    public static AnyChatConfigEntity initConfig() {
        AnyChatConfigEntity entity = new AnyChatConfigEntity();
        //设置视频编码参数配置方式（1：自定义设置，0：平台默认）
        entity.configMode = 1;
        //设置视频采集分辨率
        entity.resolution_width   = 240;
        // Width 240 and height 320 give a frame taller than it is wide. Both reach the SDK only
        // while configMode is 1.
        entity.resolution_height  = 320;
        //设置BitRate编码码率
        entity.videoBitrate       = 90000;
        //设置Fps视频祯率
        entity.videoFps           = 15;
        //设置视频编码质量
        entity.videoQuality       = 3;
        //设置动态码率控制模式
        entity.videoPreset        = 3;
        //设置本地视频叠加模式
        entity.videoOverlay       = 1;
        //设置视频采集参数自动旋转角度
        entity.videorotatemode    = 0;
        //设置视频采集驱动
        entity.videoCapDriver     = 3;
        //设置视频数据修复参数
        entity.fixcolordeviation  = 0;
        //开启GPU硬件滤镜叠加
        entity.videoShowGPURender = 0;
        //设置是否开启本地自动旋转
        entity.videoAutoRotation  = 1;
        //设置是否使用P2P数据传输
        entity.enableP2P           = 0;
        //启用针对AMRv6版本的Lib库
        entity.useARMv6Lib        = 0;
        //启用回音消除功能
        entity.enableAEC           = 1;
        //启用硬件编解码功能
        entity.useHWCodec            =0;

        //设置视频显示驱动
        entity.videoShowDriver     = 5;
        //设置音频播放驱动
        entity.audioPlayDriver     = 3;
        //设置音频采集驱动
        entity.audioRecordDriver     = 3;

        // Each call returns a new entity, so editing one result never changes what later calls
        // return.
        return entity;
    }
}
