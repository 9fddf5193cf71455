/*
 * Filename filter that accepts only names with the cache_ prefix that
 * FileBitmapCache.buildCacheFileName puts on each cache file.
 */
package com.welleno.util;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    return filename.startsWith("cache_");
  }
}
