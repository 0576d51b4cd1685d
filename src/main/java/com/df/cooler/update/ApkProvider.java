/*
 * Serves one fixed file, read-only: the apk at ApkFileManager.APK_PATH, whatever Uri is asked for.
 * It reports the package-archive MIME type so an installer can open it. Query and insert return
 * null, and delete and update return 0.
 */
package com.df.cooler.update;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the downloaded apk to the package installer through a content:// Uri (a file:// Uri is refused from API 24 on).
 */
public class ApkProvider extends ContentProvider {

	static final Uri APK_URI = Uri.parse("content://com.clean.cooler.update/cooler.apk");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested Uri and mode are not checked. If the apk is missing, FileNotFoundException
		// reaches the caller.
		return ParcelFileDescriptor.open(new File(ApkFileManager.APK_PATH), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
