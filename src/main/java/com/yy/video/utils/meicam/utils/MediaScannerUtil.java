package com.yy.video.utils.meicam.utils;

import android.media.MediaScannerConnection;

import com.yy.video.SampleApplicationLike;

/**
 * Adds a file the app wrote to the device's media library, so the gallery shows it.
 */
public class MediaScannerUtil {

    public static void scanFile(String filePath, String mimeType) {
        if (filePath == null) {
            return;
        }
        MediaScannerConnection.scanFile(SampleApplicationLike.getContext(), new String[]{filePath},
                new String[]{mimeType}, null);
    }
}
