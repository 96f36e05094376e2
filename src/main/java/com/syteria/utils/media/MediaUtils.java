/*
 * Static helpers for recorded voice files and media folders. They check the record-audio
 * permission, build timestamp file names, test, rename and delete .amr files, list a folder and
 * read a clip's length. The methods keep no state, and they share behaviour only through the file
 * system, where ".amr" is appended to any name that lacks it.
 */
package com.syteria.utils.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaUtils {

	private static final String TAG = "MediaUtils";

	/**
	 * Computed once when the class loads: the external storage root followed by a fixed voice
	 * subfolder with a trailing slash.
	 */
	public static final String IMAGE_SDCARD_MADER = Environment.getExternalStorageDirectory()+"/yoquant/voice/";

	/**
	 * 查看是否有录音权限
	 * @param context
	 * @return
     */
	public static  boolean checkVoice(Context context){
		try {
			return  ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED?false:true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * 删除文件
	 */
	public static void deleteVoice(String filePath){
		File file = new File(filePath);
		file.delete();
	}

	/**
	 * 文件是否存在
	 * @param path
	 * @return
	 */
	public static boolean fileIsExist(String path){
		File file;
		// A path without the suffix is tested as path + ".amr", so "rec/1" and "rec/1.amr" check
		// the same file.
		if(!path.endsWith(".amr")){
			file = new File(path+".amr");
		}else{
			file = new File(path);
		}
		return file.exists();
	}

	/**
	 * 获取SD卡上的视频文件
	 *
	 * @param filepath
	 * @return
	 */
	public static ArrayList<String> getVideoFiles(String filepath) {
		if (filepath == null || filepath == "")
			return null;
		File file = new File(filepath);
		//取出路径下所有文件
		ArrayList<String> vFiles = new ArrayList<String>();
		// listFiles gives null when the path is not a readable directory, which leaves the list
		// empty. Subfolders are listed as well, nothing is filtered by type, and subfolders are
		// not searched.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				vFiles.add(f.getPath().toString());
			}
		}
		return vFiles;
	}

	/**
	 * 获取语音文件名称
	 * @return
	 */
	public static String getVoiceFileName(){
		long mSec = System.currentTimeMillis();
		// Resolution is one second in the default time zone, so two calls within the same second
		// return the same name.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");

		return f.format(new Date(mSec));
	}


	/**
	 * 获取语音文件秒数
	 * @param filePath
	 * @return
	 */
	public static long getVoiceTime(String filePath){
		MediaPlayer mp = null;
		long duration = 0;
		try {
			mp = new MediaPlayer();
			mp.setDataSource(filePath);
			// If the source or prepare throws, duration stays 0.
			mp.prepare();
			duration = (long) mp.getDuration();
		} catch (Exception e) {
			Log.w(TAG, "getVoiceTime failed for " + filePath, e);
		} finally {
			if (mp != null) {
				mp.release();
			}
		}
		// Milliseconds are truncated to whole seconds, so 2999 ms gives 2.
		return duration/1000;
	}


	/**
	 * 重命名文件
	 * @param path 文件目录
	 * @param oldname  原来的文件名
	 * @param newname 新文件名
	 */
	public static void renameFile(String path,String oldname,String newname){
		if(!oldname.equals(newname)){//新的文件名和以前文件名不同时,才有必要进行重命名
			File oldfile=null;
			File newfile=null;
			if(!oldname.endsWith(".amr")){
				// oldname is used as a full path, while newname is joined to path. For example,
				// path "/v", oldname "/v/a" and newname "b" rename /v/a.amr to /v/b.amr.
				oldfile=new File(oldname+".amr");
			}else{
				oldfile=new File(oldname);
			}
			if(!newname.endsWith(".amr")){
				newfile=new File(path+"/"+newname+".amr");
			}else{
				newfile=new File(path+"/"+newname);
			}
			if(!oldfile.exists())
				return;//重命名文件不存在
			if(!newfile.exists())//若在该目录下已经有一个文件和新文件名相同，则不允许重命名
				oldfile.renameTo(newfile);
		}
	}

}
