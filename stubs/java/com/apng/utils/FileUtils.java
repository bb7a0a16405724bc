// Stand-in for com.apng's FileUtils: gives a playable file for an "assets://" path.
package com.apng.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String ASSETS_PREFIX = "assets://";

    /**
     * Copies an "assets://name" file to the cache directory and returns the copy; other paths are
     * returned as they are. The returned file doesn't exist when the asset can't be read.
     */
    public static File processApngFile(String path, Context context) {
        if (!path.startsWith(ASSETS_PREFIX)) {
            return new File(path);
        }
        String name = path.substring(ASSETS_PREFIX.length());
        File file = new File(context.getCacheDir(), name);
        if (file.exists()) {
            return file;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
        }
        return file;
    }
}
