package com.jalvirex.fxc.mobile.video.constants;

/** The video SDK's option values, as AnyChatConfigService fills them and SDKOptionConfig sends them. */
public class AnyChatConfigEntity {
    public int configMode;
    public int resolution_width;
    public int resolution_height;
    public int videoBitrate;
    public int videoFps;
    public int videoQuality;
    public int videoPreset;
    public int videoOverlay;
    public int videorotatemode;
    public int videoCapDriver;
    public int fixcolordeviation;
    public int videoShowGPURender;
    public int videoAutoRotation;
    public int enableP2P;
    public int useARMv6Lib;
    public int enableAEC;
    public int useHWCodec;
    public int videoShowDriver;
    public int audioPlayDriver;
    public int audioRecordDriver;
}
