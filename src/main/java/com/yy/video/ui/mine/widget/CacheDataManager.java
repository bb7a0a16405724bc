package com.yy.video.ui.mine.widget;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Deletes cached and temporary files: a file or a folder's content, or a picture together with its
 * MediaStore row.
 */
public class CacheDataManager {

    /**
     * Deletes the file at filePath, or everything inside the folder at filePath. The folder itself
     * goes too when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Deletes a picture file and removes it from the media library.
     */
    public static void deletePic(Context context, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{imagePath});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        new File(imagePath).delete();
    }
}
