/*
 * Queries the media library for videos or images, newest first, and skips rows whose file is gone.
 * For each video a second query looks up its thumbnail, and the video's own path is used when
 * there is none. The finished list goes to the callback on the calling thread.
 */
package com.yy.video.utils.meicam.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yy.video.meicam.selectmedia.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos or pictures, newest first, from the media library.
 */
public class MediaUtils {

    public interface LocalMediaCallback {
        void onLocalMediaCallback(List<MediaData> list);
    }

    /**
     * Lists the media of a type (MediaData.TYPE_VIDEO or TYPE_IMAGE) whose files exist, and hands
     * them to the callback; an empty list when the library cannot be read.
     */
    public static void getMediasByType(Context context, int type, LocalMediaCallback callback) {
        List<MediaData> list = new ArrayList<>();
        boolean video = type == MediaData.TYPE_VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The loop reads columns by index, so this order counts: 0 is the id, 1 the path and 2 the
        // duration (videos only).
        String[] projection = video
                ? new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // The cursor is closed even when a row throws; query may return null, and the loop
        // condition covers that case.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // The library can list paths whose file no longer exists, so those rows are left
                // out.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                if (video) {
                    list.add(new MediaData(type, path, videoThumbnail(context, cursor.getLong(0), path), cursor.getInt(2)));
                } else {
                    // An image serves as its own thumbnail and has no duration.
                    list.add(new MediaData(type, path, path, 0));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The callback runs even after an error, then with whatever rows were read before it.
        if (callback != null) {
            callback.onLocalMediaCallback(list);
        }
    }

    private static String videoThumbnail(Context context, long videoId, String videoPath) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(videoId)}, null)) {
            // Only the first thumbnail row is looked at.
            if (cursor != null && cursor.moveToFirst()) {
                String thumb = cursor.getString(0);
                if (thumb != null && new File(thumb).isFile()) {
                    return thumb;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // When there is no thumbnail row or its file is missing, the video's own path is returned.
        return videoPath;
    }
}
