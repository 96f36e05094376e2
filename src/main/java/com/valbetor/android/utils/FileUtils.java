package com.valbetor.android.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    /**
     * Throwing here blocks instantiation even through reflection; the class holds only static
     * methods.
     */
    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * Returns null when the path is not a regular file. An I/O failure, including an unknown
     * charset name, is rethrown unchecked.
     */
    public static StringBuilder readTextFile(String srcFilePath, String charsetName) {

        File srcFile = new File(srcFilePath);
        StringBuilder fileContent = new StringBuilder("");
        if (srcFile != null && srcFile.isFile()) {
            InputStreamReader streamReader = null;
            BufferedReader bufferReader = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(srcFile);
                streamReader = new InputStreamReader(inputStream, charsetName);
                bufferReader = new BufferedReader(streamReader);
                String line = "";
                while ((line = bufferReader.readLine()) != null) {
                    // Lines are rejoined with "\r\n" whatever the file used. Leading empty lines
                    // are dropped because no separator is added while the content is still empty.
                    // Example: "\nabc" reads as "abc".
                    if (!fileContent.toString().equals("")) {
                        fileContent.append("\r\n");
                    }
                    fileContent.append(line);
                }
                bufferReader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                } else if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        } else {
            return null;
        }
        return fileContent;
    }

    /**
     * A null or empty msg returns false and never touches the file. I/O failures are rethrown
     * unchecked rather than returned as false.
     */
    public static boolean writeTextFile(String destFilePath, String msg, boolean append) {

        FileWriter fileWriter = null;
        if (!TextUtils.isEmpty(msg)) {
            try {
                // The result is not checked; if the directory is still missing, the FileWriter
                // throws.
                createParentDirectories(destFilePath);
                fileWriter = new FileWriter(destFilePath, append);
                fileWriter.write(msg);
                fileWriter.close();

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

            return true;
        }
        return false;
    }

    public static boolean writeText(String destFilePath, String msg) {
        return writeTextFile(destFilePath, msg, false);
    }

    /**
     * rsplit implementation: get the parent path of the specified path. If the
     * path doesn't have a parent path, then "" is returned; an empty or null
     * path is returned unchanged
     *
     * @param path a string representation of the path to process
     * @return a string that represents the parent path of the given path
     */
    public static String getParentPath(String path) {
        String parentPath = path;

        // Example: "a/b/c.txt" gives "a/b", "c.txt" gives "", and "/c.txt" gives "" because the
        // separator is at index 0.
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(File.separator);
            parentPath = ((index == -1) ? "" : path.substring(0, index));
        }
        return parentPath;
    }

    /**
     * Creates the parent directories of the given file path, like "mkdir -p" in linux
     */
    public static boolean createParentDirectories(String filePath) {
        // Also returns false when the parent exists as a regular file, or when the path has no
        // parent, such as a root-level file.
        boolean resultFlag = false;

        String parentFilePath = getParentPath(filePath);
        if (TextUtils.isEmpty(parentFilePath)) {
            return false;
        }
        File parentFile = new File(parentFilePath);
        if (parentFile.exists() && parentFile.isDirectory()) {
            // Check if this directory exists
            resultFlag = true;
        } else {
            //if mkdirs() fails, then the whole operation fails.
            resultFlag = parentFile.mkdirs();
        }

        return resultFlag;
    }
}
