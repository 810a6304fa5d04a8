/*
 * Empties ImageLoader's memory and disk caches and the contents of the internal and external cache
 * directories.
 */
package com.app.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 清除应用缓存：图片缓存和缓存目录
 */
public class CacheUtils {

	public static void clearCache(Context context) {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		delete(context.getCacheDir());
		// getExternalCacheDir may return null, which delete treats as nothing to do.
		delete(context.getExternalCacheDir());
	}

	// 删除目录下的所有文件，目录本身保留
	private static void delete(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Contents go first because File.delete does not remove a directory that still has
				// entries.
				delete(file);
			}
			file.delete();
		}
	}
}
