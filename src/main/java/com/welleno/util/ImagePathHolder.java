package com.welleno.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择结果 (静态, 由 PhotoSelectorActivity 填入, 发布页在 onResume 中上传后清空)
 */
public class ImagePathHolder {

	/** 选中图片的文件路径; 上传线程与界面线程都会访问 */
	public static final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

	/** 上传的来源: 与 paths 是同一个列表, 判断、上传与清空的总是同一批路径 */
	public static final List<String> filePaths = paths;

	/** 选中图片的缩略图 (可为空) */
	public static final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<Bitmap>());

	/** 已选张数 */
	public static int count = 0;
}
