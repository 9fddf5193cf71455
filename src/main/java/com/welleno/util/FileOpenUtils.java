package com.welleno.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileOpenUtils {
  /**
   * Public and mutable, so entries added elsewhere change what getMimeType returns; the keys
   * include the leading dot.
   */
  public static Map<String, String> mimeTypes = new HashMap<String, String>();

  static {
    // {后缀名，MIME类型}
    mimeTypes.put(".3gp", "video/3gpp");
    mimeTypes.put(".apk", "application/vnd.android.package-archive");
    mimeTypes.put(".asf", "video/x-ms-asf");
    mimeTypes.put(".avi", "video/x-msvideo");
    mimeTypes.put(".doc", "application/msword");
    mimeTypes.put(".docx",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    mimeTypes.put(".xls", "application/vnd.ms-excel");
    mimeTypes.put(".xlsx",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    mimeTypes.put(".gif", "image/gif");
    mimeTypes.put(".htm", "text/html");
    mimeTypes.put(".html", "text/html");
    mimeTypes.put(".java", "text/plain");
    mimeTypes.put(".jpeg", "image/jpeg");
    mimeTypes.put(".jpg", "image/jpeg");
    mimeTypes.put(".mp3", "audio/x-mpeg");
    mimeTypes.put(".mp4", "video/mp4");
    mimeTypes.put(".mpg4", "video/mp4");
    mimeTypes.put(".png", "image/png");
    mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
    mimeTypes.put(".pptx",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    mimeTypes.put(".rmvb", "audio/x-pn-realaudio");
    mimeTypes.put(".wma", "audio/x-ms-wma");
    mimeTypes.put(".txt", "text/plain");
    mimeTypes.put(".wps", "application/vnd.ms-works");
    mimeTypes.put(".xml", "text/plain");
    mimeTypes.put(".zip", "application/x-zip-compressed");
    mimeTypes.put("", "*/*");
  }

  public static String getMimeType(File file) {
    String type = "*/*";
    String fName = file.getName();

    int dotIndex = fName.lastIndexOf(".");
    if (dotIndex < 0) {
      return type;
    }

    /* 获取文件的后缀名 */
    String end = fName.substring(dotIndex, fName.length()).toLowerCase();
    if (end == "")
      return type;

    /* 在MIME和文件类型的匹配表中找到对应的MIME类型 */
    if (mimeTypes.get(end) != null) {
      type = mimeTypes.get(end);
    }
    return type;
  }

  public static void openFile(File file, Activity activity) {
    try {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction(android.content.Intent.ACTION_VIEW);


      String type = getMimeType(file);
      intent.setDataAndType(Uri.fromFile(file), type);
      // Throws ActivityNotFoundException when no app handles the type, and the catch below turns
      // that into the toast.
      activity.startActivity(intent);
    } catch (Exception e) {
      // Every exception, not only a missing viewer, shows this same no-app message.
      Toast.makeText(activity, "找不到可以打开该文件的程序！", Toast.LENGTH_LONG)
          .show();
    }
  }

  private static String apkExtension = "apk";

  private static String mtzExtension = "mtz";

  /**
   * Category lists hold extensions without the leading dot, unlike the mimeTypes keys.
   */
  private static String[] wordExtensions = new String[] { "doc", "docx" };

  private static String[] pptExtensions = new String[] { "ppt", "pptx" };

  private static String[] excelExtensions = new String[] { "XSL", "XSLX", "xls", "xlsx" };

  private static String[] textExtensions = new String[] { "txt", "log", "ini", "lrc" };

  private static String pdfExtension = "pdf";

  private static String[] archiveExtensions = new String[] { "zip", "rar" };

  private static String[] videoExtensions = new String[] { "mp4", "wmv", "mpeg", "m4v", "3gp",
    "3gpp", "3g2", "3gpp2", "asf" };

  private static String[] audioExtensions = new String[] { "mp3", "wma", "wav", "ogg", "ape",
    "acc", "amr" };

  /**
   * bmp and wbmp likewise have no mimeTypes entries.
   */
  private static String[] imageExtensions = new String[] { "jpg", "jpeg", "gif", "png", "bmp", "wbmp" };

}
