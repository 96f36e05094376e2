/*
 * Wraps the application context so that the database paths for the bundled pub.db and city.db
 * point at files copied from raw resources. getDatabasePath creates the database directory and
 * decides whether an existing copy must be dropped. When the file is absent, it streams the raw
 * resource into place, and it records in sp_config once pub.db has been imported. Both
 * openOrCreateDatabase overrides resolve their path through that method, so any open through this
 * context runs the import check first.
 */
package com.valbetor.android.valbetor.utils.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @class DatabaseContext
 * @brief context which can copy db from project resource
 */
public class DatabaseContext extends ContextWrapper {

    private final String tag = "DatabaseContext";

    private final int maxBufferSize = 1024;

    /**
     * Maps database file names to raw resource ids. Only names listed here are ever copied; any
     * other name just gets its directory created and its path returned.
     */
    private Map<String, Integer> rawResourceIds;

    public DatabaseContext(Context base) {
        // Keeps the application context rather than the one passed in, so this wrapper does not
        // hold a reference to a shorter-lived context.
        super(base.getApplicationContext());

        rawResourceIds = new HashMap<>(2);
        rawResourceIds.put("pub.db", R.raw.pub);
        rawResourceIds.put("city.db", R.raw.city);
    }

    @Override
    public File getDatabasePath(String name) {
        try {
            File fulldir = super.getDatabasePath(name);
            File dir = fulldir.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 文件过小, 或sp中记录pub.db尚未导入时, 删除原有文件(如果有)后从raw资源重新导入
            boolean putInDevice = PreferencesUtils.getBoolean3(this, "sp_config", "pub_db_put_in_device_v003");
            // A listed file under 4000 bytes is treated as not being a real copy and is removed.
            // For example, a 2048-byte city.db is deleted here and re-imported below. pub.db is
            // also removed whenever the sp_config flag is not yet true, whatever its size.
            if ((fulldir.exists() && fulldir.length() < 4000 && rawResourceIds.containsKey(name))
                    || (!putInDevice && "pub.db".equals(name))) {
                fulldir.delete();
            }

            if (!fulldir.exists() && rawResourceIds.containsKey(name)) {
                InputStream in = getResources().openRawResource(rawResourceIds.get(name));
                try {
                    FileOutputStream out = new FileOutputStream(fulldir);
                    try {
                        byte[] buffer = new byte[maxBufferSize];
                        int count;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    // Removes the partial copy before rethrowing, so no half-written file is left
                    // in place. The outer catch then logs the error and the method returns null.
                    fulldir.delete();
                    throw e;
                } finally {
                    in.close();
                }

                // The flag is set only after the copy finished without an exception, so an
                // interrupted pub.db import is retried on the next call.
                if ("pub.db".equals(name)) {
                    PreferencesUtils.putBoolean2(this, "sp_config", "pub_db_put_in_device_v003", true);
                }
            }
            return fulldir;
        } catch (FileNotFoundException e) {
            Logger.error(tag, "open db error,File not found!");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.error(tag, "open db error,IO exception!");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Translates the context's write-ahead-logging mode bit into the SQLite open flag.
        // CREATE_IF_NECESSARY lets a name outside the raw map open as a new empty database.
        int flags = SQLiteDatabase.CREATE_IF_NECESSARY;
        if ((mode & MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0) {
            flags |= SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
        }
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getPath(), factory, flags, errorHandler);
    }

}
