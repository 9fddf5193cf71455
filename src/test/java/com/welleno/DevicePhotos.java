/*
 * Backs Robolectric tests with an in-memory SQLite table registered as the "media" provider.
 * install() must run first: it creates the table and registers the provider. After that, add()
 * writes real JPEG files and lists them, call() lists a camera's file, openFile() opens a listed
 * row's file by its id, and query() builds SQL from the caller's projection, selection and sort
 * order. Every method shares the one static database, and each install() replaces it, so rows from
 * an earlier install are gone.
 */
package com.welleno;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * The device's MediaStore (authority "media") as the pickers query it: one table of pictures with
 * their file, album (bucket) and type; selections and sort orders are passed to SQLite as given.
 * Files handed to the camera are listed and written through it, as Android does for older apps.
 */
public class DevicePhotos extends ContentProvider {

	/**
	 * Shared by the static helpers and the provider instance Robolectric creates; it is null until
	 * install() runs, so every other method needs install() first.
	 */
	private static SQLiteDatabase db;

	/** Registers an empty MediaStore for this test. */
	public static void install() {
		// A null path gives an in-memory database, which is why each install() starts with an
		// empty table.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
				+ " bucket_display_name TEXT, mime_type TEXT, date_added INTEGER)");
		// Registers under the authority that MediaStore content addresses use, so resolver calls
		// on MediaStore.Images addresses arrive at this class.
		Robolectric.setupContentProvider(DevicePhotos.class, "media");
	}

	/** Writes a small JPEG file into dir and lists it in the album; returns its path. */
	public static String add(File dir, String album, String name) throws IOException {
		File file = new File(dir, name);
		// The directory is created before writing, because Files.write fails when the parent
		// directory is missing.
		dir.mkdirs();
		Files.write(file.toPath(), jpeg());
		list(file.getAbsolutePath(), album);
		return file.getAbsolutePath();
	}

	/**
	 * Returns the new row id. SQLite numbers rows of a fresh table 1, 2, … in insertion order, so
	 * the third listed picture can be addressed as EXTERNAL_CONTENT_URI with id 3.
	 */
	private static long list(String path, String album) {
		ContentValues row = new ContentValues();
		row.put("_data", path);
		// Albums with the same name get the same bucket id, so pictures added in separate calls
		// group into one album.
		row.put("bucket_id", String.valueOf(album.hashCode()));
		row.put("bucket_display_name", album);
		row.put("mime_type", "image/jpeg");
		// nanoTime grows between calls, so sorting by date_added descending puts the latest listed
		// picture first.
		row.put("date_added", System.nanoTime());
		return db.insert("images", null, row);
	}

	/** A small JPEG picture. */
	public static byte[] jpeg() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new BufferedImage starts all black, so this encodes a 40x30 black picture as valid
		// JPEG bytes.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** MediaStore.scanFile: lists the file (a camera's output) and answers its content address. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// The method name and extras are ignored: any call lists arg as a path in the Camera album
		// and answers the new row's address under EXTRA_STREAM.
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, list(arg, "Camera")));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The row id is the address's last path segment, bound as a parameter; an unknown id
		// throws FileNotFoundException, and parseMode turns a mode such as "r" or "w" into open
		// flags.
		try (Cursor c = db.rawQuery("SELECT _data FROM images WHERE _id = ?", new String[] {uri.getLastPathSegment()})) {
			if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
			return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The projection must not be null, since String.join would throw on it. The selection is
		// wrapped in parentheses so an OR inside it stays within the WHERE clause, and args fill
		// its ? placeholders in order.
		String sql = "SELECT " + String.join(", ", projection) + " FROM images"
				+ (selection == null ? "" : " WHERE (" + selection + ")")
				+ (sortOrder == null ? "" : " ORDER BY " + sortOrder);
		return db.rawQuery(sql, args);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Every address reports image/jpeg, whichever row it names.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Nothing is stored through the resolver; rows come only from add() and call().
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
