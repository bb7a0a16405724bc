package com.yy.video;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media library, MediaStore's "media" provider: videos, pictures and video thumbnails in
 * a database, as the camera and the media scanner leave them. Tests and the start command insert rows
 * through the ContentResolver. Robolectric installs a media provider of its own, but it refuses the
 * _data column on insert and deletes only by a row's URI, where the app deletes a picture by its path.
 */
public class MediaLibrary extends ContentProvider {
    /** content://media/external/video/media, .../images/media and .../video/thumbnails. */
    private static final List<String> TABLES = Arrays.asList("video_media", "images_media", "video_thumbnails");
    private static final List<String> COLUMNS = Arrays.asList("_data", "_display_name", "duration", "date_added", "mime_type", "video_id");
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            mDb.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, duration INTEGER,"
                    + " date_added INTEGER, mime_type TEXT, video_id INTEGER)");
        }
        return true;
    }

    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        String table = path.size() >= 3 ? path.get(1) + "_" + path.get(2) : "";
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) { // one row, by its id
            return mDb.query(table(uri), projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** A new row of the columns kept here; like Android's, the library names the file of a picture inserted without one. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = kept(values);
        if (!row.containsKey(MediaStore.MediaColumns.DATA) && table(uri).equals("images_media")) {
            String name = values.containsKey(MediaStore.MediaColumns.DISPLAY_NAME) ? values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) : "IMG_" + System.currentTimeMillis() + ".jpg";
            row.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).getAbsolutePath());
        }
        return ContentUris.withAppendedId(uri, mDb.insert(table(uri), null, row));
    }

    /** The row's file, made when first written. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** The values of the columns kept here; Android's has more (is_pending, ...). */
    private static ContentValues kept(ContentValues values) {
        ContentValues row = new ContentValues();
        for (String column : COLUMNS) {
            if (values.containsKey(column)) {
                row.put(column, values.getAsString(column));
            }
        }
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = kept(values);
        return row.size() == 0 ? 0 : mDb.update(table(uri), row, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDb.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
