package com.yy.video.meicam.edit.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A picture for each clip of the edit, by clip index, kept while its screens come and go.
 */
public class BitmapData {
    private static BitmapData sInstance;

    private final ArrayList<Bitmap> mBitmaps = new ArrayList<>();

    private BitmapData() {
    }

    public static synchronized BitmapData getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapData();
        }
        return sInstance;
    }

    public void replaceBitmap(int index, Bitmap bitmap) {
        if (index < 0) {
            return;
        }
        while (mBitmaps.size() <= index) {
            mBitmaps.add(null);
        }
        mBitmaps.set(index, bitmap);
    }

    public void clear() {
        mBitmaps.clear();
    }
}
