/*
 * Front end of a liveness session built on ImageSessionBase. startLiveness, detect,
 * setDetectionActions, setBrowOcclusion, release and reset post tasks numbered 1 to 6 in that
 * order, and the session quits once task 5 is done. The timeout, distance and face-rate setters
 * call the library directly on the caller's thread instead. The library exists only after prepare,
 * and failures reach the caller through the ListenerDispatcher that startLiveness creates.
 */
package app.liveness;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.sensetime.senseid.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.nio.ByteBuffer;

import app.liveness.core.data.FrameData;
import app.liveness.core.session.ImageSessionBase;

/**
 * 活体检测会话，各操作以带编号的任务提交执行
 */
public final class LivenessSession extends ImageSessionBase {
    /**
     * Null until prepare runs; until then the getters return false, -1 or null instead of reading
     * it.
     */
    public LivenessLibrary library;
    public ListenerDispatcher listener;

    /**
     * Holds a copy of the last frame accepted by detect; its array is reused while frames keep the
     * same length.
     */
    public ByteBuffer frameBuffer;

    /**
     * 初始化构造器
     */
    public LivenessSession() {
        this.library = null;
        this.listener = null;
    }

    public static ListenerDispatcher getListener(LivenessSession inst) {
        return inst.listener;
    }
    public static LivenessLibrary getLibrary(LivenessSession inst) {
        return inst.library;
    }
    public static ByteBuffer getFrameBuffer(LivenessSession inst) {
        return inst.frameBuffer;
    }
    public static ByteBuffer setFrameBuffer(LivenessSession inst, ByteBuffer buffer) {
        inst.frameBuffer = buffer;
        return buffer;
    }

    @Override
    public final void onTaskDone(int state) {
        super.onTaskDone(state);
        // State 5 is the number release posts its CancelTask under, so the session quits only
        // after that task reports done.
        if (5 == state) {
            quit();
        }
    }

    @Override
    public final void prepare() {
        library = new LivenessLibrary();
        super.prepare();
    }

    /**
     * 检测时是否需要眉毛遮挡检测。
     * @return 是否需要眉毛遮挡检测
     */
    public final boolean isBrowOcclusionNeeded() {
        return null == library ? false : library.mNeedBrowOcclusion;
    }

    /**
     * 获取活体超时时间。
     * @return 活体超时时间(秒)
     */
    public final long getDetectTimeoutSeconds() {
        // mDetectTimeout is divided by 1000 with truncation, so 2500 gives 2; -1 means there is no
        // library yet.
        return null == library ? -1 : library.mDetectTimeout / 1000;
    }

    /**
     * 获取当前SDK库的版本号
     *
     * @return SDK库的版本号
     */
    public final String getLibraryVersion() {
        return null == library ? null : library.getLibraryVersion();
    }

    /**
     * 获取人脸距离范围。
     *
     * @return 人脸距离范围
     */
    public final float getFaceDistanceRate() {
        return null == library ? (float)-1.0 : ((AbstractInteractiveLivenessLibrary) library).b;
    }

    /**
     * 创建回调分发器并提交初始化任务
     *
     * @throws IllegalArgumentException listener 为 null
     */
    public final void startLiveness(@NonNull Context context, @NonNull String apiKey,
            @NonNull String apiSecret, @NonNull String licenseUrl, @NonNull String licenseUpdateUrl,
            @NonNull String licenseFilepath, @NonNull String model, @NonNull String modelFilePath,
            @NonNull OnLivenessListener listener) {
        // @NonNull is not enforced at run time, so null is rejected here before any dispatcher is
        // built.
        if(listener == null){
            throw new IllegalArgumentException("Listener can not be null, please set valid listener for initialization");
        }

        // Each call wraps the listener in a new dispatcher, replacing the one that notifyFailure
        // and release use.
        this.listener = new ListenerDispatcher(listener);
        postTask(1, new InitTask(
                this,
                context,
                apiKey,
                apiSecret,
                licenseUrl,
                licenseUpdateUrl,
                licenseFilepath,
                model,
                modelFilePath));
    }

    /**
     * 执行活体检测
     * <p>region 与 outputSize 不合法时回调参数错误；image 为空或已有同类任务等待时忽略本帧。
     * 缓冲区长度与 image 一致时复用缓冲区，否则重新分配缓冲区；两种情况均复制图像数据。</p>
     *
     * @param image  传入的检测图片数据
     * @param format 传入的图像数据格式
     * @param region 有效的人脸范围
     * @param outputSize 人脸边界信息（圆心与半径），可为 null
     */
    public final void detect(byte[] image, PixelFormat format,
            FrameData context, Rect region, boolean debug,
            int outPut, BoundInfo outputSize) {
        // The region check runs first, so an invalid region is reported even when image is null or
        // empty.
        if (!isFaceInRegion(region, outputSize)) {
            notifyFailure(ResultCode.STID_E_INVALID_ARGUMENTS);
            return;
        }

        if (image == null || image.length <= 0) {
            return;
        }

        // A frame is dropped while a task 2 is still pending, so frameBuffer is never overwritten
        // while a frame task waits.
        if (hasPendingTask(2)) {
            return;
        }

        // Frames of the same length, for example two of 460800 bytes, are copied into the existing
        // array. A frame of a different length drops the buffer and stores a fresh clone.
        if (this.frameBuffer != null && this.frameBuffer.limit() == image.length) {
            System.arraycopy(image, 0, this.frameBuffer.array(), 0, image.length);
        } else {
            if (this.frameBuffer != null) {
                this.frameBuffer.clear();
                this.frameBuffer = null;
            }

            // Cloning keeps later writes to the caller's array out of the stored frame.
            this.frameBuffer = ByteBuffer.wrap(image.clone());
        }
        postTask(2, new FrameInputTask(this, format, context, region, debug, outPut, outputSize));
    }

    public final void notifyFailure(ResultCode code) {
        ListenerDispatcher listener = this.listener;
        if (listener != null) {
            // Failures reported here carry -1 for both counters and null for the message, image
            // and faces.
            listener.onFailure(code, -1, -1, null, null, null);
        }
    }

    /**
     * 释放资源
     */
    public final void release() {
        if (this.listener != null) {
            // The dispatcher's listener is cleared before the cancel task is posted, so notifiers
            // that run afterwards find no listener and skip their callbacks.
            this.listener.setListener(null);
            this.listener = null;
        }

        this.library.releaseReferences();
        postTask(5, new CancelTask(this));
    }

    /**
     * 设置眉毛遮挡检测
     *
     * @param needed 是否需要眉毛遮挡检测
     */
    public final void setBrowOcclusion(boolean needed) {
        postTask(4, new BrowOcclusionTask(this, needed));
    }

    /**
     * 设置活体超时时间
     * @param timeout 活体超时时间(秒)
     */
    public final void setDetectTimeout(@IntRange(from = 0) int timeout) {
        // Only negative values are rejected; 0 is passed on to the library.
        if(timeout < 0){
            notifyFailure(ResultCode.STID_E_INVALID_ARGUMENTS);
            return;
        }

        library.setDetectTimeout(timeout);
    }

    /**
     * 设置人脸距离范围。
     */
    public final void setFaceDistanceRate(float min, float max) {
        library.setFaceDistanceRate(min, max);
    }

    public final void setDetectionActions(int[] codes, @NonNull int selector) {
        postTask(3, new FaceCheckTask(this, codes, selector));
    }

    /**
     * 设置人脸占屏幕比例阈值，取值须在 (0, 1] 内。
     *
     * @param rate 占屏幕比例阈值
     */
    public final void setFaceRateThreshold(@FloatRange(from = 0.0, to = 1.0)float rate) {
        // Accepts (0, 1]: 0 and 1.01 fail and 1.0 passes. NaN also fails, because Float.compare
        // ranks it above 1.
        if (rate <= 0 || Float.compare(rate, 1) > 0) {
            this.notifyFailure(ResultCode.STID_E_INVALID_ARGUMENTS);
            return;
        }

        library.q(rate);
    }

    /**
     * 重置检测状态
     */
    public final void reset() {
        // Before prepare there is no library, so reset does nothing.
        if (null == library) {
            return;
        }

        postTask(6, new ReleaseTask(this));
    }

    /**
     * Without faceInfo, only the region must be non-null with positive width and height. With
     * faceInfo, the centre and radius must also be non-negative, and the square around the circle
     * must lie inside the region.
     */
    public final boolean isFaceInRegion(Rect region, BoundInfo faceInfo){
        if(faceInfo == null){
            if(region == null || region.right - region.left <= 0 || region.bottom - region.top <= 0){
                return false;
            } else {
                return true;
            }
        }
        if(faceInfo.getX() < 0 || faceInfo.getY() < 0 || faceInfo.getRadius() < 0){
            return false;
        }

        if(region == null || region.right - region.left <= 0 || region.bottom - region.top <= 0){
            return false;
        }

        // Take region (0,0,100,100) and centre (50,50). Radius 40 gives the square (10,10,90,90),
        // which fits; radius 60 gives (-10,-10,110,110), which does not.
        if(region.contains(new Rect(faceInfo.getX() - faceInfo.getRadius(),
                faceInfo.getY() - faceInfo.getRadius(), faceInfo.getX() + faceInfo.getRadius(),
                faceInfo.getY() + faceInfo.getRadius()))){
            return true;
        } else {
            return false;
        }
    }
}
