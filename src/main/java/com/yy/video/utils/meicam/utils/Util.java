/*
 * Holds stateless helpers for the editing screens: the output size for an aspect ratio flag,
 * merging display names from a bundled filter list into an asset list, a clip's first frame, and a
 * one-button alert. The methods share nothing and work only from their arguments.
 */
package com.yy.video.utils.meicam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.app.AlertDialog;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsVideoResolution;
import com.yy.video.utils.meicam.utils.asset.NvAsset;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Helpers of the editing screens.
 */
public class Util {
    /** The short side of the edit's picture. */
    private static final int EDIT_RESOLUTION = 720;

    /**
     * The picture size for an aspect ratio flag: 1 is 16:9, 2 is 1:1, 4 is 9:16, 8 is 3:4 and 16
     * is 4:3, 720 pixels on the short side. Any other flag gives 9:16.
     */
    public static NvsVideoResolution getVideoEditResolution(int ratio) {
        NvsVideoResolution resolution = new NvsVideoResolution();
        // Every size comes from the short side, and integer math truncates: 16:9 gives a width of
        // 720 * 16 / 9 = 1280.
        int shortSide = EDIT_RESOLUTION;
        switch (ratio) {
            case 1:
                resolution.imageWidth = shortSide * 16 / 9;
                resolution.imageHeight = shortSide;
                break;
            case 2:
                resolution.imageWidth = shortSide;
                resolution.imageHeight = shortSide;
                break;
            case 8:
                resolution.imageWidth = shortSide;
                // 3:4 is portrait: 720 wide and 720 * 4 / 3 = 960 high.
                resolution.imageHeight = shortSide * 4 / 3;
                break;
            case 16:
                resolution.imageWidth = shortSide * 4 / 3;
                resolution.imageHeight = shortSide;
                break;
            // Flag 4 has no case of its own; it lands here with any unknown flag and gives 720 x
            // 1280.
            default:
                resolution.imageWidth = shortSide;
                resolution.imageHeight = shortSide * 16 / 9;
                break;
        }
        resolution.imagePAR = new NvsRational(1, 1);
        return resolution;
    }

    /**
     * Reads the bundle's filter list (lines "package id,display name"; '#' starts a comment) and
     * names the packages found; a listed package not found yet is added as bundled next to the
     * list.
     */
    public static void getBundleFilterInfo(Context context, ArrayList<NvAsset> assets, String bundlePath) {
        // The folder of the list file without a trailing slash, or empty for a list at the assets
        // root; new assets point to this folder.
        String folder = bundlePath.contains("/") ? bundlePath.substring(0, bundlePath.lastIndexOf('/')) : "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(bundlePath), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int comma = line.indexOf(',');
                // A line with no comma, or one that starts with a comma, has no package id and is
                // skipped.
                if (line.isEmpty() || line.startsWith("#") || comma <= 0) {
                    continue;
                }
                String uuid = line.substring(0, comma).trim();
                String name = line.substring(comma + 1).trim();
                NvAsset asset = null;
                // Linear search by uuid; if the list holds duplicates, the first match is used.
                for (NvAsset known : assets) {
                    if (known != null && uuid.equals(known.uuid)) {
                        asset = known;
                        break;
                    }
                }
                if (asset == null) {
                    asset = new NvAsset();
                    asset.uuid = uuid;
                    asset.assetType = NvAsset.ASSET_FILTER;
                    asset.bundledLocalDirPath = "assets:/" + folder;
                    assets.add(asset);
                }
                // The name is set on both found and new assets, so a later line for the same id
                // overwrites an earlier one.
                asset.name = name;
            }
        } catch (IOException e) {
            // A missing or unreadable list leaves the assets as far as they were filled.
            e.printStackTrace();
        }
    }

    /** The clip's first frame, or null when the file cannot be read. */
    public static Bitmap getBitmapFromClipInfo(Context context, ClipInfo clipInfo) {
        if (clipInfo == null || clipInfo.getFilePath() == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(clipInfo.getFilePath());
            // A negative trim-in is clamped to 0, the start of the file; by default the retriever
            // returns the nearest sync frame to that time.
            return retriever.getFrameAtTime(Math.max(0, clipInfo.getTrimIn()));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release runs in finally, so the retriever is freed on both success and failure.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
