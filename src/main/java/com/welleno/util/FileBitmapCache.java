/*
 * Disk cache that stores bitmaps as JPEG files at quality 70 in one directory, each named cache_
 * plus the URL-encoded key. An access-ordered map from key to path, locked during each put, tracks
 * the entries, and the count and byte totals follow every change. After each write, trimToLimit
 * deletes the least recently used files while the cache holds more than 64 entries or maxSize
 * bytes. The map starts empty, so files already in the directory are not counted.
 */
package com.welleno.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件位图缓存
 * 
 */

public class FileBitmapCache {
  private final File cacheDir;
  private int cacheSize = 0;

  private long maxSize = 5 * 1024 * 1024; // 5MB

  private final int maxCount = 64;

  private int cacheCount = 0;

  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

  private int compressQuality = 70;

  private final int bufferSize = 4096;

  /**
   * Access order makes the iterator's first entry the least recently used one, so it is evicted
   * first.
   */
  private final Map<String, String> entries = Collections
      .synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));

  private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

  private FileBitmapCache(File dir, long maxSize) {
    cacheDir = dir;
    this.maxSize = maxSize;
  }

  /**
   * 打开缓存目录，目录不存在时创建；目录不可写时返回 null。
   */
  public static FileBitmapCache open(Context ctx, File cacheDir, long maxSize) {
    // mkdir creates only the last path level; if a parent is missing, the directory stays absent
    // and open returns null.
    if (!cacheDir.exists()) {
      cacheDir.mkdir();
    }

    if (cacheDir.isDirectory() && cacheDir.canWrite()) {
      return new FileBitmapCache(cacheDir, maxSize);
    }

    return null;
  }

  public void putBitmap(String key, Bitmap value) {
    synchronized (entries) {
      // An existing key is never rewritten, though this lookup marks it as recently used.
      if (entries.get(key) == null) {
        try {
          String file = buildCacheFileName(cacheDir, key);
          if (writeBitmap(value, file)) {
            entries.put(key, file);
            cacheCount = entries.size();
            // Counts the compressed bytes on disk, not the bitmap's size in memory.
            cacheSize = (int) (cacheSize + new File(file).length());
          } else {
            // File does not exist, must not have been able to write it.
            return;
          }

          trimToLimit();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
      }
    }
  }

  private void trimToLimit() {
    int numRemovedEntries = 0;
    // Removes at most four files per call, so one put can leave the cache over its limits until
    // later puts.
    while ((cacheCount > maxCount || cacheSize > maxSize) && numRemovedEntries < 4) {
      final Map.Entry<String, String> toEvict = entries.entrySet().iterator().next();
      final File removedFile = new File(toEvict.getValue());
      long removedFileSize = removedFile.length();

      entries.remove(toEvict.getKey());
      removedFile.delete();

      cacheCount = entries.size();
      cacheSize = (int) (cacheSize - removedFileSize);

      numRemovedEntries++;
    }
  }

  /**
   * Joins the key unencoded to the app's cache directory, without the cache_ prefix.
   */
  public static File getCacheFile(Context ctx, final String key) {
    String path = ctx.getCacheDir().getPath();
    return new File(path + File.separator + key);
  }

  public static String buildCacheFileName(File cache, String key) {
    String existingFileName = null;
    try {
      // Asterisks are dropped before encoding, so the key /a b.png becomes cache_%2Fa+b.png.
      existingFileName = cache.getAbsolutePath() + File.separator + "cache_"
          + URLEncoder.encode(key.replace("*", ""), "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    return existingFileName;
  }

  private boolean writeBitmap(Bitmap bitmap, String file) throws IOException {
    OutputStream out = null;
    try {
      out = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
      return bitmap.compress(compressFormat, compressQuality, out);
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }
}
