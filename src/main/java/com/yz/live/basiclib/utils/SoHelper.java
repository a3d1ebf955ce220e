/*
 * Lazily created singleton that hands the app's private "libs" directory and the app class loader
 * to TinkerLoadLibrary.installNativeLibraryPath, logging any failure. It also has two file
 * helpers. One is a non-recursive check for a child whose name contains a substring. The other is
 * a recursive directory copy that walks subfolders and copies each file through copyFile, which
 * buffers the whole file in memory before writing it out.
 */
package com.yz.live.basiclib.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SoHelper {

	public static volatile SoHelper instance=null;

	/**
	 * Double-checked locking: the volatile field lets the second null check see an instance
	 * published by another thread, so only one instance is built.
	 */
	public static SoHelper getInstance(){
		if(instance==null){
			synchronized(SoHelper.class){
				if(instance==null){
					instance=new SoHelper();
				}
			}
		}
		return instance;
	}

	public void loadLibs(){
		File file=Utils.getApp().getDir("libs", Context.MODE_PRIVATE);
		try{
			TinkerLoadLibrary.installNativeLibraryPath(Utils.getApp().getClassLoader(),file);
		}catch(Throwable e){
			Log.e("SoHelper", e.getMessage());
		}
	}

	public boolean hasFileContaining(File dir, String filename) {
		File[] files = dir.listFiles();
		// listFiles gives null when dir is not a directory or cannot be read, and that counts as
		// no match.
		if (files == null) return false;

		boolean res = false;
		for (int i = 0; i < files.length; i++) {
			if(files[i].getName().contains(filename)) {
				res = true;
			}
		}
		return res;
	}



	/**
	 * 复制文件
	 * @param source 源文件路径
	 * @param dir 目标文件路径
	 * @return 成功返回 0，失败返回 -1
	 */
	public static int copyFile(String source, String dir){
		// The destination is opened, and truncated, before anything is read; any exception along
		// the way yields -1.
		try{
			FileInputStream fileInputStream = new FileInputStream(source);
			FileOutputStream fileOutputStream = new FileOutputStream(dir);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len = fileInputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, len);
			}
			fileOutputStream.write(byteArrayOutputStream.toByteArray());
			byteArrayOutputStream.close();
			fileOutputStream.close();
			fileInputStream.close();
		}catch(Exception e){
			return -1;
		}
		return 0;
	}

	public int copyDir(String sourceDir, String targetDir){
		File file = new File(sourceDir);
		if(!file.exists())
			return -1;

		File[] files = file.listFiles();
		// 新建目标目录
		File tempfile = new File(targetDir);
		if (!tempfile.exists()) {
			tempfile.mkdirs();
		}
		if(files != null && files.length > 0) {
			for (File tempFile : files) {
				if(tempFile.isDirectory()){
					copyDir(tempFile.getPath()+"/",targetDir + File.separator + tempFile.getName());
				}else{
					if(tempFile.getName().contains("")) {
						copyFile(tempFile.getPath(), targetDir + File.separator + tempFile.getName());
					}
				}
			}
		}
		// 0 is returned whenever the source exists, regardless of what copyFile returned for each
		// file.
		return 0;
	}
}
