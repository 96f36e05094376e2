/*
 * Stores decoded bitmaps on disk for Volley's ImageLoader by wrapping a DiskLruCache that holds
 * one compressed image file per entry. Each public call first maps the caller's key to the string
 * form of its hashCode, then reads through a snapshot or writes through an editor on that entry.
 * The constructor opens the cache once, in the folder chosen by getDiskCacheDir. If opening
 * throws, mDiskCache stays null and every method returns early with null, false or nothing instead
 * of touching the disk. Writes compress with the format and quality given to the constructor.
 */
package com.android.thinkive.framework.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.thinkive.framework.util.DeviceUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.SDCardInfo;
import com.android.volley.toolbox.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DiskBitmapCache implements ImageLoader.ImageCache {

    private static final int APP_VERSION = 1;
    /**
     * Each entry holds exactly one value, so reads and writes always use stream index 0.
     */
    private static final int VALUE_COUNT = 1;
    /**
     * The 8 KB buffer size is used both when streaming compressed bytes out and when decoding them
     * back in.
     */
    private static int IO_BUFFER_SIZE = 8 * 1024;
    private DiskLruCache mDiskCache;
    /**
     * These defaults stay in effect only when DiskLruCache.open throws, because the constructor
     * assigns the caller's format and quality after a successful open.
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private int mCompressQuality = 70;

    /**
     * Create a new DiskLruCache
     * @param uniqueName a unique folder name of the cache
     * @param diskCacheSize max cache size
     * @param compressFormat PNG or JPG
     * @param quality  0-100, 100 means best quality, 70 is normal. The lower the value, the lower
     *                 the quality and the smaller the file size
     */
    public DiskBitmapCache(Context context,
                           String uniqueName,
                           int diskCacheSize,
                           Bitmap.CompressFormat compressFormat,
                           int quality) {
        try {
            final File diskCacheDir = getDiskCacheDir(context, uniqueName);
            mDiskCache = DiskLruCache
                    .open(diskCacheDir, APP_VERSION, VALUE_COUNT, diskCacheSize);
            mCompressFormat = compressFormat;
            mCompressQuality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String createKey(final String key) {
        // Turns any key into a short file-safe name: for example, the key "a" (hashCode 97) is
        // stored as "97". Keys with equal hash codes share one entry.
        return String.valueOf(key.hashCode());
    }

    private File getDiskCacheDir(final Context context, final String uniqueName) {

        // Starts from the app's internal cache directory and only replaces it when some external
        // location is found.
        String cachePath = context.getCacheDir().getPath();
        if (DeviceUtil.isExternalStorageAvailable()) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "jalvirex";
        } else {
            HashMap<String, SDCardInfo> sdCardInfoHashMap = DeviceUtil.getSDCardInfo(context);
            // When several cards are mounted, the last mounted one visited wins, and HashMap
            // iteration order is not fixed.
            for (String key : sdCardInfoHashMap.keySet()) {
                SDCardInfo info = sdCardInfoHashMap.get(key);
                Log.i("sdcard info = " + info.getMountPoint() + " isMounted = " + info.isMounted());
                if (info.isMounted()) {
                    cachePath = info.getMountPoint() + File.separator + "jalvirex";
                }
            }
        }

        // uniqueName becomes the leaf folder under whichever root was picked.
        return new File(cachePath + File.separator + uniqueName);
    }

    private boolean writeBitmapToFile(final Bitmap bitmap, DiskLruCache.Editor editor)
            throws IOException, FileNotFoundException {
        OutputStream out = null;
        try {
            // The finally block closes the stream even when compress throws, so the editor is
            // never left holding an open stream.
            out = new BufferedOutputStream(editor.newOutputStream(0), IO_BUFFER_SIZE);
            return bitmap.compress(mCompressFormat, mCompressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }

    }

    public void clearCache() {
        if (mDiskCache == null) {
            return;
        }
        android.util.Log.d("cache_test_DISK_", "disk cache CLEARED");
        try {
            mDiskCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean containsKey(final String key) {
        boolean contained = false;
        if (mDiskCache == null) {
            return contained;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            // The snapshot is closed right away because only its existence matters here; an
            // IOException is logged and reported as not contained.
            snapshot = mDiskCache.get(createKey(key));
            contained = snapshot != null;
            if (snapshot != null) {
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return contained;

    }

    @Override
    public Bitmap getBitmap(final String key) {
        if (mDiskCache == null) {
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        try {

            snapshot = mDiskCache.get(createKey(key));

            if (snapshot == null) {
                return null;
            }

            final InputStream in = snapshot.getInputStream(0);
            if (in != null) {
                final BufferedInputStream buffIn =
                        new BufferedInputStream(in, IO_BUFFER_SIZE);
                // decodeStream yields null when the stored bytes cannot be decoded, which the
                // caller sees as a cache miss.
                bitmap = BitmapFactory.decodeStream(buffIn);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens only after decoding, since the input stream belongs to the snapshot.
            if (snapshot != null) {
                snapshot.close();
            }
        }

        android.util.Log
                .d("cache_test_DISK_", bitmap == null ? "" : "image read from disk " + key);

        return bitmap;

    }


    public File getCacheFolder() {
        return mDiskCache == null ? null : mDiskCache.getDirectory();
    }

    @Override
    public void putBitmap(final String key, final Bitmap data) {
        if (mDiskCache == null) {
            return;
        }

        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskCache.edit(createKey(key));
            if (editor == null) {
                return;
            }

            // A successful compress is flushed and committed so the entry becomes readable. A
            // false result aborts the edit so no partial file is kept.
            if (writeBitmapToFile(data, editor)) {
                mDiskCache.flush();
                editor.commit();
                android.util.Log.d("cache_test_DISK_", "image put on disk cache " + key);
            } else {
                editor.abort();
                android.util.Log.d("cache_test_DISK_", "ERROR on: image put on disk cache " + key);
            }
        } catch (IOException e) {
            android.util.Log.d("cache_test_DISK_", "ERROR on: image put on disk cache " + key);
            // On an I/O error the edit is aborted as well, and any failure of that abort is
            // swallowed, so putBitmap never throws.
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }


    }


}
