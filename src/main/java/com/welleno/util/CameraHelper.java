package com.welleno.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.welleno.coslay.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照与相册取图: 拍照文件的位置与命名, 相机/相册 Intent, 照片缩放与转正.
 * 相机经 FileProvider (授权 包名 + ".fileprovider") 拿到写入地址; 未声明时用 file:// (仅 API 24 以下可用).
 */
public class CameraHelper {

	/** 照片最长边 */
	private static final int MAX_SIDE = 1280;

	/** 拍照与相册副本的目录 (应用专属的 Pictures/camera) */
	public static final File photoDir = defaultPhotoDir();

	private static File defaultPhotoDir() {
		Context context = MyApplication.context;
		File base = null;
		if (context != null) {
			base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if (base == null) {
				base = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
			}
		} else {
			base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		return new File(base, "camera");
	}

	/** 如 IMG_20240101_120000_123.jpg */
	public static String newImageName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
	}

	/** dir 下名为 name 的文件 (目录不存在时创建; 文件本身不创建) */
	public static File createImageFile(File dir, String name) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	/** 拍照并写入 file */
	public static Intent getCameraIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(file));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	private static Uri outputUri(File file) {
		Context context = MyApplication.context;
		if (context != null) {
			String authority = context.getPackageName() + ".fileprovider";
			if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
				try {
					return FileProvider.getUriForFile(context, authority, file);
				} catch (IllegalArgumentException e) {
					// 文件不在 provider 声明的目录下
				}
			}
		}
		return Uri.fromFile(file);
	}

	/** 从相册选一张图片 (结果的 getData() 是图片地址) */
	public static Intent getGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/** 把拍好的照片就地缩到最长边 MAX_SIDE 并按 EXIF 方向转正; file 为 null 或不存在时不做事 */
	public static void processImageFile(Activity activity, File file) {
		if (file == null || !file.exists() || file.length() == 0) {
			return;
		}
		int degrees = 0;
		try {
			degrees = exifDegrees(new ExifInterface(file.getAbsolutePath()));
		} catch (IOException e) {
			// 无 EXIF
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return;
		}
		float scale = fitScale(bounds.outWidth, bounds.outHeight, MAX_SIDE, MAX_SIDE, degrees);
		if (degrees == 0 && scale >= 1f) {
			return;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize(scale);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		} catch (OutOfMemoryError e) {
			return;
		}
		if (bitmap == null) {
			return;
		}
		bitmap = transform(bitmap, scale * opts.inSampleSize, degrees);
		save(bitmap, file);
		bitmap.recycle();
	}

	/**
	 * 把相册图片 uri 缩到 maxWidth x maxHeight 之内 (转正后), 存为 photoDir 下的新 JPEG 文件.
	 * 读不出图片时返回 null.
	 */
	public static File getImageFile(Activity activity, Uri uri, int maxWidth, int maxHeight) {
		if (uri == null) {
			return null;
		}
		if (maxWidth <= 0) {
			maxWidth = MAX_SIDE;
		}
		if (maxHeight <= 0) {
			maxHeight = MAX_SIDE;
		}
		int degrees = uriDegrees(activity, uri);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decodeUri(activity, uri, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		float scale = Math.min(1f, fitScale(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight, degrees));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize(scale);
		Bitmap bitmap = decodeUri(activity, uri, opts);
		if (bitmap == null) {
			return null;
		}
		bitmap = transform(bitmap, scale * opts.inSampleSize, degrees);
		File out = createImageFile(photoDir, newImageName());
		boolean saved = save(bitmap, out);
		bitmap.recycle();
		return saved ? out : null;
	}

	/** 转正后放进 maxW x maxH 所需的缩放比 (可能大于 1) */
	private static float fitScale(int width, int height, int maxW, int maxH, int degrees) {
		if (degrees == 90 || degrees == 270) {
			int t = width;
			width = height;
			height = t;
		}
		return Math.min((float) maxW / width, (float) maxH / height);
	}

	/** 不小于目标尺寸的最大 2 的幂采样 */
	private static int sampleSize(float scale) {
		int sample = 1;
		while (scale < 1f && sample * 2 * scale <= 1f) {
			sample *= 2;
		}
		return sample;
	}

	/** scale 为相对采样后图片的剩余缩放 (>= 1 时不放大) */
	private static Bitmap transform(Bitmap source, float scale, int degrees) {
		Matrix matrix = new Matrix();
		if (scale < 1f) {
			matrix.postScale(scale, scale);
		}
		if (degrees != 0) {
			matrix.postRotate(degrees);
		}
		if (matrix.isIdentity()) {
			return source;
		}
		Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	private static boolean save(Bitmap bitmap, File file) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static Bitmap decodeUri(Activity activity, Uri uri, BitmapFactory.Options opts) {
		InputStream in = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			return in == null ? null : BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static int uriDegrees(Activity activity, Uri uri) {
		try {
			if ("file".equals(uri.getScheme())) {
				return exifDegrees(new ExifInterface(uri.getPath()));
			}
			if (Build.VERSION.SDK_INT >= 24) {
				InputStream in = activity.getContentResolver().openInputStream(uri);
				if (in != null) {
					try {
						return exifDegrees(new ExifInterface(in));
					} finally {
						in.close();
					}
				}
			}
		} catch (IOException e) {
			// 无 EXIF
		} catch (SecurityException e) {
			// 无读权限
		}
		return 0;
	}

	private static int exifDegrees(ExifInterface exif) {
		switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}
}
