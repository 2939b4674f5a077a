/*
 * Serves remote files through a local disk cache, either as a downsampled Bitmap or as a File.
 * init must run first to create the cache store. fetchBitmap and fetchFile then ask
 * prepareCacheFile for the cache file tied to the URL. They either answer at once from disk or
 * start an asynchronous GET whose handler writes the file and calls the listener. decodeCached and
 * decodeSampledSmall read cached files back with power-of-two sampling.
 */
package com.obronix.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageCache {

	/**
	 * One client is shared by every download started here.
	 */
	private static AsyncHttpClient client=ClassroomApi.newClient();
	/**
	 * Set by each prepareCacheFile call and read right after by the fetch method that called it.
	 * Each handler keeps its own reference, so a later fetch doesn't change where an earlier
	 * download writes.
	 */
	private static File cacheFile;
	private static FileCache cache;
	

	/**
	 * 
	 * @param url
	 * @param listener
	 * 若有缓存，则直接返回Bitmap对象
	 * 否则下载返回Bitmap对象
	 */
	public static void fetchBitmap(String url,ResultListener listener){
		// Returns without calling the listener when init has not run or the URL is empty, so
		// callers get no callback in those cases.
		if(cache==null){
			System.out.println("fileCache is null");
			return;
		}
		if(TextUtils.isEmpty(url)){
			System.out.println("url is null");
			return;
		}
		int result=prepareCacheFile(url);
		System.out.println("result-----"+result);
		if(result<0){
			return;
		}
		if(result>0){
           //hasCache
			if(listener!=null){
				// A cache hit calls the listener synchronously on the caller's thread; a miss
				// answers later from the download handler.
				listener.onResult(true, decodeSampledSmall(cacheFile));
			}
			
		}else{
			//needDownload
			download(url, cacheFile, listener);
		}
	}
	/**
	 * 
	 * @param url
	 * @param listener
	 * 若有缓存，则直接返回File对象
	 * 否则下载返回File对象
	 */
	public static void fetchFile(String url,ResultListener listener){
		if(cache==null){
			System.out.println("fileCache is null");
			return;
		}
		if(TextUtils.isEmpty(url)){
			System.out.println("url is null");
			return;
		}
		int result=prepareCacheFile(url);
		System.out.println("result-----"+result);
		if(result<0){
			return;
		}
		if(result>0){
           //hasCache
			if(listener!=null){
				listener.onResult(true, cacheFile);
			}
			
		}else{
			//needDownload
			downloadFile(url, cacheFile, listener);
		}
	}
	/**
	 * 
	 * @param url
	 * @param listener
	 *  直接返回File对象
	 */
	private static void downloadFile(String url,File file,
			final ResultListener listener) {
		client.get(url, new FileDownloadHandler(listener,file));
	}
	/**
	 * 
	 * @param url
	 * @param listener
	 *  直接返回Bitmap对象
	 */
	private static void download(String url,File file,
			final ResultListener listener) {
		client.get(url, new BitmapDownloadHandler(listener,file));
	}
	
	/**
	 * 
	 * @param url
	 * @return
	 * 通过url查询本地有无缓存，
	 * 返回结果
	 * 有缓存：1
	 * 无缓存：0
	 * 参数有误：-2
	 */
	private static int prepareCacheFile(String url){
		if(TextUtils.isEmpty(url)){
			return -2;
		}
		cacheFile=cache.getFile(url);
		if(cacheFile.exists()){
			return 1;
		}
		File parent = cacheFile.getParentFile();
		// The parent directory is created here so the download handler can open the file for
		// writing.
		if(!parent.exists()){
			parent.mkdirs();
		}
		return 0;
	}

	/**
	 * 初始化缓存对象
	 * @param context
	 */
	public static void init(Context context) {
		// Until this runs cache is null, and clear and decodeCached, which don't check it, would
		// throw NullPointerException.
		cache=new com.obronix.listitem.ImageCache(context);
	}

	/**
	 * 清除文件缓存
	 */
	public static void clear() {
		cache.initCacheDir();
	}
	/**
	 * 
	 * @param url
	 * @return
	 * 根据url从本地缓存得到缩放后的bitmap，无缓存时返回null
	 */
	public static Bitmap decodeCached(String url){
		Bitmap bitmap=null;
		if(TextUtils.isEmpty(url)){
			return bitmap;
		}
		File file=cache.getFile(url);
		if(file==null||!file.exists()){
			return bitmap;
		}
		try {
	 		final BitmapFactory.Options options = new BitmapFactory.Options();
	 		// The first decode reads only the header to learn the size; the file is then opened
	 		// again for the real decode.
	 		options.inJustDecodeBounds = true;
	 		FileInputStream in = new FileInputStream(file);
	 		BitmapFactory.decodeStream(in,null, options);
	 		in.close();
	 		int outWidth = options.outWidth;
	 		int outHeight = options.outHeight;
	 		System.out.println("outWidth" + outWidth + "outHeight" + outHeight);
	 		// Each pass halves the sample while half the width and half the height both stay at
	 		// least 1000. For example, 4000x3000 passes once (2000 and 1500, sample 2), then 1000
	 		// and 750 fail, so it decodes at 2000x1500.
	 		int decodeWidth = 1000;
	 		int inSampleSize = 1;
	 		int dx = outWidth;
	 		while ((dx /= 2) >= decodeWidth && (outHeight / 2) >= decodeWidth) {
	 			outWidth /= 2;
	 			outHeight /= 2;
	 			inSampleSize *= 2;
	 		}
	 		BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
	 		sampleOptions.inSampleSize = inSampleSize;
	 		in = new FileInputStream(file);
	 		bitmap = BitmapFactory.decodeStream(in,null, sampleOptions);
	 		in.close();
	 	} catch (IOException e) {
	 	}
		// Any IOException, including an unreadable file, leaves bitmap null, and a file
		// BitmapFactory can't decode also gives null.
		return bitmap;
	}
	
	
	/**
	 * 
	 * @param file
	 * @return
	 * 根据file得到缩放后的bitmap
	 */
	static Bitmap decodeSampledSmall(File file){
		Bitmap bitmap=null;
		try {
	 		final BitmapFactory.Options options = new BitmapFactory.Options();
	 		options.inJustDecodeBounds = true;
	 		FileInputStream in = new FileInputStream(file);
	 		BitmapFactory.decodeStream(in,null, options);
	 		in.close();
	 		int outWidth = options.outWidth;
	 		int outHeight = options.outHeight;
	 		System.out.println("outWidth" + outWidth + "outHeight" + outHeight);
	 		// Same loop with a 100 limit. For example, 800x600 passes at 400/300 and 200/150, then
	 		// stops at 100/75, giving sample 4 and a 200x150 bitmap.
	 		int decodeWidth = 100;
	 		int inSampleSize = 1;
	 		int dx = outWidth;
	 		while ((dx /= 2) >= decodeWidth && (outHeight / 2) >= decodeWidth) {
	 			outWidth /= 2;
	 			outHeight /= 2;
	 			inSampleSize *= 2;
	 		}
	 		BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
	 		sampleOptions.inSampleSize = inSampleSize;
	 		in = new FileInputStream(file);
	 		bitmap = BitmapFactory.decodeStream(in,null, sampleOptions);
	 		in.close();
	 	} catch (IOException e) {
	 	}
		return bitmap;
	}
}
