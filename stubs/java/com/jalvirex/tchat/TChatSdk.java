// Stand-in for the TChat video witness SDK, which no registry serves: there is no video server or
// camera here, so a connect attempt is answered at once with "not connected" (a NotifyEvent 1225
// whose wparam is 0, posted on EventBus as the SDK posts its events), and every other call does
// nothing or answers "none".
package com.jalvirex.tchat;

import android.content.Context;
import android.view.Surface;

import com.jalvirex.tchat.event.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

public class TChatSdk {
    private static final TChatSdk INSTANCE = new TChatSdk();

    public static TChatSdk getInstance() {
        return INSTANCE;
    }

    public void InitSDK(Context context, int flags) {
    }

    public void ActiveCallLog(boolean active) {
    }

    public void SetServerAuthPass(String pass) {
    }

    public int GetSDKOptionInt(int option) {
        return 0;
    }

    public void SetSDKOptionString(int option, String value) {
    }

    /** Not available: reports at once that the connection failed. */
    public void Connect(String ip, int port) {
        EventBus.getDefault().post(new NotifyEvent(1225, 0, 0));
    }

    public void Login(String userName, String password) {
    }

    public void EnterRoom(int roomId, String password) {
    }

    public void Logout() {
    }

    public int[] GetRoomOnlineUser() {
        return new int[0];
    }

    public int GetUserStateInt(int userId, int type) {
        return 0;
    }

    public String GetUserStateString(int userId, int type) {
        return "";
    }

    public void ShowUserVideo(int userId, Surface surface, boolean local) {
    }

    public void StopUserVideo(int userId) {
    }

    public void UserAudioControl(int userId, boolean open) {
    }

    public void UserVideoControl(int userId, boolean open) {
    }

    public void EnableSpeaker(boolean enable) {
    }

    public void TransBuffer(int userId, byte[] buf, int len) {
    }

    public int GetDeviceNum(int type) {
        return 0;
    }

    public String GetDeviceName(int type, int index) {
        return "";
    }

    public String GetCurDevice(int type) {
        return "";
    }

    public void SelectDevice(int type, String name) {
    }

    public int AudioGetVolume(int device) {
        return 0;
    }

    public void AudioSetVolume(int device, int volume) {
    }
}
