/*
 * Holds static helpers for images. One turns a text payload of the form "prefix,base64data" into a
 * Bitmap and returns null on any failure. The other writes a Bitmap as a JPEG into
 * Configs.IMAGE_LOCAL_FILES_SAVE_PATH and asks the media scanner to index it, reporting 2 or -1.
 */
package net.ralrivel.alioth.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.ralrivel.alioth.global.Configs;

public class BitmapUtil {

	//字符串转Bitmap
	public static Bitmap stringToBitmap(String string) {
		//将字符串转换成Bitmap类型
		Bitmap bitmap = null;
		try {
			// Only the element after the first comma is decoded. For "header,AAAA" that is "AAAA".
			// Input with no comma throws an index exception, and the catch below turns it into a
			// null result.
			String[] base64Datas = string.split(",");
			byte[] bitmapArray;
			bitmapArray = Base64.decode(base64Datas[1], Base64.DEFAULT);
			// decodeByteArray returns null for bytes it cannot decode, so a null result can also
			// come from well-formed base64.
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	//保存图片到系统相册,返回：2 代表成功；-1 失败
	public static int saveImageToGallery(Context context, Bitmap bitmap) {
		String fileName ;
		File file ;
		//将bitmap 转换成jpeg格式，保存到本地系统相册
		File appDir = new File(Configs.IMAGE_LOCAL_FILES_SAVE_PATH);
		//目录如果不存在 创建文件夹
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		// Name has one-second resolution, so a second save within the same second gets a number
		// after the time; the colons also end up in the file name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date= new Date(System.currentTimeMillis());
		String timeStr=sdf.format(date);
		fileName = timeStr + ".jpg";
		file = new File(appDir, fileName);
		// The search starts at i = 1 and stops at the first unused name. If "T.jpg" and "T(1).jpg"
		// exist, the file becomes "T(2).jpg".
		for (int i = 1; file.exists(); i++) {
			file = new File(appDir, timeStr + "(" + i + ").jpg");
		}

		//保存此图片
		FileOutputStream out=null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality. The bitmap must not be null, because a
			// NullPointerException here is not caught.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// Sent after the flush so the scanner sees the complete file, and the saved image can
			// then appear in the gallery.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
			return 2 ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1 ;
		} catch (IOException e) {
			e.printStackTrace();
			return -1 ;
		}finally {
			// Close errors are only printed and never change the value already returned.
			if (out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
