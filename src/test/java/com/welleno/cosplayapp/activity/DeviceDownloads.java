/*
 * Makes DownloadManager's enqueue, query and remove run against this class under Robolectric, for
 * tests that list it in their shadows config. enqueue hands out a rising id and starts a thread
 * for the fetch. The thread records the result in the static finished map, and only then posts the
 * change notification and the completion broadcast to the main looper. query and remove read only
 * that map. The id counter, the map and the offline flag are static, so they carry over between
 * tests in one JVM.
 */
package com.welleno.cosplayapp.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's download service: fetches an enqueued URL into the cache folder, keeps the HTTP
 * code (or the connection error) and the local file name, tells observers of my_downloads and
 * broadcasts ACTION_DOWNLOAD_COMPLETE; a query gives the status and reason as the system's does.
 */
@Implements(DownloadManager.class)
public class DeviceDownloads {

	/**
	 * Starts at 0 and is incremented before use, so the first id is 1 and ids keep rising across
	 * tests; enqueued() reads the last one handed out.
	 */
	private static final AtomicLong next = new AtomicLong();
	/** id -> { status, local file name } of finished downloads. */
	static final Map<Long, String[]> finished = new ConcurrentHashMap<>();
	/** No network: downloads end with a connection error. */
	static volatile boolean offline;

	@Implementation
	protected long enqueue(DownloadManager.Request request) {
		// The id is returned at once, before the worker thread has even started, so callers must
		// wait for the broadcast or poll query.
		long id = next.incrementAndGet();
		// The Request keeps its URL in the private mUri field, and no public getter exposes it, so
		// reflection is the only way to read it.
		Uri uri = ReflectionHelpers.getField(request, "mUri");
		Context app = RuntimeEnvironment.getApplication();
		// The local name is the URL's last path segment, so a URL ending in /file/cosplayapp.apk
		// lands at cacheDir/cosplayapp.apk; a later download of the same name overwrites it.
		File file = new File(app.getCacheDir(), uri.getLastPathSegment());
		// Created on the calling thread so the worker can hand the notification and broadcast back
		// to the main looper; receivers and observers then run on the main thread.
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			String status;
			try {
				// Reading the volatile flag here, inside the try, routes the offline case through
				// the same IOException branch as a real connection failure.
				if (offline) throw new IOException("offline");
				HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
				// Any HTTP code is kept as text, e.g. "404". Only a 200 copies a body, so for
				// other codes the file may not exist.
				status = String.valueOf(connection.getResponseCode());
				if (connection.getResponseCode() == 200) {
					try (InputStream in = connection.getInputStream()) {
						Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			} catch (IOException e) {
				// A failed connection is stored as the decimal text of ERROR_HTTP_DATA_ERROR.
				// query treats it like any non-"200" status and reports it as the reason.
				status = String.valueOf(DownloadManager.ERROR_HTTP_DATA_ERROR);
			}
			// Stored before the post below, so a query made by a receiver of the completion
			// broadcast already finds this row.
			finished.put(id, new String[] { status, file.getPath() });
			main.post(() -> {
				// Tells content observers of my_downloads that a row changed, as the system
				// provider would.
				app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
				app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			});
		}).start();
		return id;
	}

	@Implementation
	protected Cursor query(DownloadManager.Query query) {
		// The column names are the string values of DownloadManager's COLUMN_ID, COLUMN_STATUS,
		// COLUMN_REASON, COLUMN_LOCAL_FILENAME, COLUMN_BYTES_DOWNLOADED_SO_FAR and
		// COLUMN_TOTAL_SIZE_BYTES constants.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "status", "reason", "local_filename", "bytes_so_far", "total_size" });
		// Only ids set on the Query through its mIds field are looked up. Ids still downloading,
		// or already removed, give no row, so the cursor can be empty.
		for (long id : (long[]) ReflectionHelpers.getField(query, "mIds")) {
			String[] done = finished.get(id);
			if (done != null) {
				// File.length() is 0 for a missing file, so failed downloads report 0 bytes; both
				// size columns get the same value, as for a complete download.
				long size = new File(done[1]).length();
				// Success is exactly the text "200". For example, "404" yields STATUS_FAILED with
				// reason "404", and an offline run yields STATUS_FAILED with the error code as its
				// reason.
				boolean ok = "200".equals(done[0]);
				cursor.addRow(new Object[] { id, ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED, ok ? "0" : done[0], done[1], size, size });
			}
		}
		return cursor;
	}

	@Implementation
	protected int remove(long... ids) {
		int n = 0;
		for (long id : ids) {
			// Counts only ids that had finished. A download still running is not stopped and will
			// be stored later, and the downloaded file is left on disk.
			if (finished.remove(id) != null) n++;
		}
		return n;
	}

	static long enqueued() {
		// The last id handed out, which equals the number of enqueue calls since the class loaded;
		// tests compare two readings to see whether a download was requested.
		return next.get();
	}
}
