/*
 * Static helpers for file paths and text files: string slicing for extensions and parent paths,
 * turning a file or content Uri into a filesystem path, creating parent directories, and reading
 * or writing whole text files. writeFileAppend calls ensureParentDir, which relies on
 * getParentPath, before opening the writer. I/O errors while reading or writing surface as
 * RuntimeException instead of checked exceptions.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.yl.lib.privacy_proxy.PrivacyProxyResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件操作类
 */
public abstract class FileUtils {
    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // The extension keeps its dot and starts at the last dot: "photo.jpg" gives ".jpg",
        // "a.tar.gz" gives ".gz", no dot gives an empty string, and null or empty input is
        // returned as is.
        int index = fileName.lastIndexOf('.');
        if (index != -1) {
            return fileName.substring(index);
        } else {
            return "";
        }
    }

    /**
     * 获取文件路径的父路径
     */
    public static String getParentPath(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }
        // "/sdcard/a/b.txt" gives "/sdcard/a"; "/b.txt" gives an empty string because the
        // separator is at index 0, as does a path with no separator.
        int index = fullPath.lastIndexOf(File.separator);
        if (index == -1) {
            return "";
        } else {
            return fullPath.substring(0, index);
        }
    }

    static final String FILE = "file";
    static final String CONTENT = "content";
    static final String DATA = "_data";

    public static String getPathFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }

        String path = null;

        // A missing or file scheme uses the Uri path directly; a content Uri is queried for the
        // _data column through PrivacyProxyResolver; any other scheme, or a cursor with no row or
        // column, yields null.
        final String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (CONTENT.equals(scheme)) {
            String[] projection = {DATA};
            Cursor cursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 创建文件的父目录
     */
    public static boolean ensureParentDir(String fullPath) {
        String parentPath = FileUtils.getParentPath(fullPath);
        // A bare name or a file directly under the root has no parent here, so nothing is created
        // and false is returned; an existing directory counts as success.
        if (TextUtils.isEmpty(parentPath)) {
            return false;
        }

        File file = new File(parentPath);
        return (file.exists() && file.isDirectory()) ? true : file.mkdirs();
    }


    /**
     * 读取指定编码文件返回StringBuilder
     */
    public static StringBuilder readFile(String filePath, String encoding) {
        File file = new File(filePath);
        StringBuilder content = new StringBuilder("");

        // Returns null, not an empty builder, when the path is missing or not a regular file.
        if (!file.isFile()) {
            return null;
        } else {
            BufferedReader reader = null;
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), encoding);
                reader = new BufferedReader(inputStreamReader);
                String line =null;
                while ((line = reader.readLine()) != null) {
                    // The separator is added only once content is non-empty, so leading blank
                    // lines vanish: lines "", "a", "", "b" give "a\r\n\r\nb".
                    if (!content.toString().equals("")) {
                        content.append("\r\n");
                    }
                    content.append(line);
                }
                reader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        }
        return content;
    }

    /**
     * 写入文件
     */
    public static boolean writeFile(String filePath, String data) {
        return writeFileAppend(filePath, data, false);
    }

    /**
     * 写入文件
     */
    public static boolean writeFileAppend(String filePath, String data, boolean isAppend) {
        // Null or empty data writes nothing and returns false; otherwise the file is overwritten
        // unless isAppend is true. The result of ensureParentDir is not checked, so a missing
        // directory surfaces as a RuntimeException from the writer.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        FileWriter fileWriter = null;
        try {
            ensureParentDir(filePath);
            fileWriter = new FileWriter(filePath, isAppend);
            fileWriter.write(data);
            fileWriter.close();
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }
}
