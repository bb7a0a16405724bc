package com.yy.video;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * The device's media library, MediaStore's "media" provider, which Android has and Robolectric leaves
 * out: videos, pictures and video thumbnails in a database, as the camera and the media scanner leave
 * them. Tests and the start command insert rows through the ContentResolver.
 */
public class MediaLibrary extends ContentProvider {
    /** content://media/external/video/media, .../images/media and .../video/thumbnails. */
    private static final List<String> TABLES = Arrays.asList("video_media", "images_media", "video_thumbnails");
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            mDb.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, duration INTEGER,"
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
        return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mDb.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(table(uri), values, selection, selectionArgs);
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
