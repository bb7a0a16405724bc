package com.app.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loads through Glide. The model may be a url or path (String), a Uri, a File or a drawable
 * id (int). The placeholder id is shown while loading and when the load fails or the model is null.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Object model, ImageView imageView, int placeholder) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        load(manager, model).apply(placeholder(placeholder)).into(imageView);
    }

    /** Cropped to a circle. */
    public static void loadCircleImage(Object model, ImageView imageView, int placeholder) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        load(manager, model).apply(placeholder(placeholder).circleCrop()).into(imageView);
    }

    /** Center-cropped with corners rounded by radiusDp (dp). */
    public static void loadRoundCornerImage(Object model, ImageView imageView, int radiusDp, int placeholder) {
        loadSquareRoundCornerImage(model, imageView, ScreenUtils.dp2px(imageView.getContext(), radiusDp), placeholder);
    }

    /** Center-cropped to the view with corners rounded by radiusPx (px). */
    public static void loadSquareRoundCornerImage(Object model, ImageView imageView, int radiusPx, int placeholder) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        RequestOptions options = placeholder(placeholder)
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)));
        load(manager, model).apply(options).into(imageView);
    }

    /** Center-cropped and blurred (a background behind the video). */
    public static void loadBlurImage(String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.load(url).apply(new RequestOptions().transforms(new CenterCrop(), new BlurTransformation()))
                .into(imageView);
    }

    /** An animated GIF drawable resource. */
    public static void loadGif(int resId, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager == null) {
            return;
        }
        manager.asGif().load(resId).into(imageView);
    }

    private static RequestOptions placeholder(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    private static RequestBuilder<Drawable> load(RequestManager manager, Object model) {
        // Drawable ids go through load(Integer) to be keyed by resource.
        return model instanceof Integer ? manager.load((Integer) model) : manager.load(model);
    }

    /** Glide for the view, or null when its activity is already destroyed. */
    private static RequestManager with(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Context context = imageView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        return Glide.with(imageView);
    }

    /**
     * Blurs the bitmap: shrinks it by SAMPLING, box-blurs it three times (close to a gaussian blur)
     * and lets the view scale it back up.
     */
    private static class BlurTransformation extends BitmapTransformation {

        private static final String ID = "com.app.library.utils.ImageLoader.BlurTransformation";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
        private static final int SAMPLING = 4;
        private static final int RADIUS = 6;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / SAMPLING, 1f / SAMPLING);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            if (!toTransform.hasAlpha()) {
                // filtering at the edges can let some transparency in
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] |= 0xFF000000;
                }
            }
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, RADIUS, true);
                boxBlur(buffer, pixels, width, height, RADIUS, false);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /** One pass of a box blur along rows (horizontal) or columns, from src into dst. */
        private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                int a = 0, r = 0, g = 0, b = 0;
                // running sums over the window [i - radius, i + radius], edges clamped
                for (int k = -radius; k <= radius; k++) {
                    int p = src[index(line, clamp(k, length), width, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int size = 2 * radius + 1;
                int half = radius;
                for (int i = 0; i < length; i++) {
                    // rounded averages, so repeated passes don't darken or fade the image
                    dst[index(line, i, width, horizontal)] = (((a + half) / size) << 24)
                            | (((r + half) / size) << 16) | (((g + half) / size) << 8) | ((b + half) / size);
                    int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                    int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (in >>> 24) - (out >>> 24);
                    r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                    g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                    b += (in & 0xff) - (out & 0xff);
                }
            }
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            return horizontal ? line * width + i : i * width + line;
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }
}
