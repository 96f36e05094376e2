/*
 * Extracts a zip archive from the app's assets into a folder on disk, streaming each entry through
 * an 8 KB buffer. Directory entries become folders. File entries get their parent folders created
 * first and overwrite any existing file. Any exception is printed and stops the extraction, and
 * the entries already written stay in place.
 */
package com.valbetor.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 将assets中的zip文件解压到指定目录
 */
public class JFZipUtils {
    public static void UnZipAssetsFolder(Context ctx, String zipFileString, String outPathString){
        FileOutputStream fileOut = null;
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(ctx.getAssets().open(zipFileString));
            ZipEntry zipEntry = null;
            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    folder.mkdirs();
                } else {
                    File file = new File(outPathString + File.separator + szName);
                    if (!file.exists()){
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 获取文件的输出流
                    fileOut = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[8192];
                    // 读取（字节）字节到缓冲区
                    while ((len = inZip.read(buffer)) != -1) {
                        // 从缓冲区（0）位置写入（字节）字节
                        fileOut.write(buffer, 0, len);
                        fileOut.flush();
                    }
                    fileOut.close();
                    // Setting the stream to null after closing keeps the finally block from
                    // closing it a second time.
                    fileOut = null;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try{
                if(fileOut != null)
                    fileOut.close();
                if(inZip != null)
                    inZip.close();
            }catch (Exception e){}
        }
    }
}
