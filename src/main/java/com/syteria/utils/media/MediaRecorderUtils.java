package com.syteria.utils.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syteria.factory.ApiFactory;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice questions of the robot chat as AMR files in the app's cache. One recorder
 * at a time: MediaRecorderStart begins a new file, MediaRecorderStop ends it (getPath then
 * names it), MediaRecorderDelete ends it and removes the file. While recording, the image view
 * passed to getInstence shows the loudness through its drawable level (0 to 10000).
 */
public class MediaRecorderUtils {

    private static MediaRecorderUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String path;
    private View levelView;

    private final Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            if (levelView instanceof ImageView) {
                int amplitude;
                try {
                    amplitude = mediaRecorder.getMaxAmplitude();
                } catch (IllegalStateException e) {
                    amplitude = 0;
                }
                // getMaxAmplitude runs to 32767
                ((ImageView) levelView).setImageLevel(Math.min(10000, amplitude * 10000 / 32767));
            }
            handler.postDelayed(this, 100);
        }
    };

    private MediaRecorderUtils() {
    }

    /**
     * The shared recorder; a non-null view becomes the one that shows the loudness.
     */
    public static synchronized MediaRecorderUtils getInstence(View view) {
        if (instance == null) {
            instance = new MediaRecorderUtils();
        }
        if (view != null) {
            instance.levelView = view;
        }
        return instance;
    }

    public String getPath() {
        return path;
    }

    public void MediaRecorderStart() {
        MediaRecorderStop();
        Context context = ApiFactory.getAppContext() != null ? ApiFactory.getAppContext() : ApiFactory.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        path = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            mediaRecorder = recorder;
            handler.post(levelUpdater);
        } catch (IOException | RuntimeException e) {
            Log.w("MediaRecorderUtils", "recording could not start", e);
            recorder.release();
            mediaRecorder = null;
            new File(path).delete();
            path = "";
        }
    }

    public void MediaRecorderStop() {
        handler.removeCallbacks(levelUpdater);
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: the file holds nothing usable
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void MediaRecorderDelete() {
        MediaRecorderStop();
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
