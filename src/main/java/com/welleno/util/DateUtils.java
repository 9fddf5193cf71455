/*
 * Formats dates either by pattern, giving an empty string if formatting throws, or relative to
 * now, falling back to the full timestamp once five hours have passed.
 */
package com.welleno.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间辅助函数
 * 
 * 
 */
public class DateUtils {

  public static String formatDate(Date date, String dateFormat) {
    String fmtDate = "";
    try {
      fmtDate = new SimpleDateFormat(dateFormat).format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return fmtDate;
  }

  public static String formatTimeAgo(Date date) {
    long now = new Date().getTime();
    // Whole seconds elapsed; a future date gives a negative value and so reads as just now.
    long deltaTime = (now - date.getTime()) / 1000;
    if (deltaTime < 60) {
      return "刚刚";
    } else if (deltaTime >= 60 && deltaTime < 60 * 60) {
      return deltaTime / 60 + "分钟前";
    } else if (deltaTime >= 60 * 60 && deltaTime < 60 * 60 * 5) {
      // For example, 7200 s gives 2; from 18000 s on the full date format is used.
      return deltaTime / (60 * 60) + "小时前";
    } else {
      return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }
  }
}
