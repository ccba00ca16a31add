/*
 * Returns a bitmap for a URL from a static in-memory cache when its soft reference still holds
 * one. Otherwise it starts an asynchronous download through ApiClient.getImage and returns null.
 * Each non-empty response is decoded, cached and passed to the callback. The map and the URL list
 * are shared by every caller, and the list keeps insertion order so its first entry is the one
 * evicted.
 */
package com.lh.common.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lh.common.asynchttp.BinaryHttpResponseHandler;
import com.lh.ihrss.ApiClient;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AsyncBitmapLoader {

	// 用于缓存下载的图片, 防止图片被重复下载.	
    private static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    
    // 下载图片的url队列
    private static List<String> urlKeys = new ArrayList<String>();
    
    private final static String TAG = "AsyncBmpLoader";
    
    // 支持的缓存图片最大个数
    private final static int TOTAL_CACHE_SIZE = 100;

	public interface ImageCallBack {
	
		public void imageLoad(Bitmap bitmap);
	}
	
	public static Bitmap loadBitmap(final String imageURL,
			final ImageCallBack imageCallBack) {
		try {
			if (imageCache.containsKey(imageURL)) {
				SoftReference<Bitmap> reference = imageCache.get(imageURL);
				Bitmap bitmap = reference.get();
				if (bitmap != null) {
					Log.d(TAG, "using cache : " + imageURL);
					return bitmap;
				}
			}

			String[] allowedTypes = new String[] { "image/png", "image/jpeg" };

			// Only png and jpeg content types are passed to the handler as allowed. The callback
			// never runs on a hit, so callers must use the returned bitmap in that case.
			ApiClient.getImage(imageURL, new BinaryHttpResponseHandler(
					allowedTypes) {

				@Override
				public void onSuccess(byte[] fileData) {
					
					if (fileData != null && fileData.length > 0) {
						Bitmap bmp = BitmapFactory.decodeByteArray(fileData, 0,
								fileData.length);
						// The check runs before insertion, so the map settles at 101 entries: at
						// 101 one is removed and one added. A URL reloaded after its bitmap was
						// collected is appended to urlKeys again.
						if (imageCache.size() > TOTAL_CACHE_SIZE) {
							String oldestKey = urlKeys.remove(0);
							imageCache.remove(oldestKey);
							Log.d(TAG, "remove image cache:" + oldestKey);
						}
						imageCache.put(imageURL, new SoftReference<Bitmap>(bmp));
						urlKeys.add(imageURL);
						Log.d(TAG, "add image cache:" + imageURL);
						imageCallBack.imageLoad(bmp);
					}
				}
			});
		} catch (Exception e) {
			Log.w("ImageLoader", e);
		}
		// Null means a download was started or failed; the image, if any, arrives later through
		// imageLoad.
		return null;
	}
}
