package com.yy.video.utils.meicam.utils.asset;

import android.content.Context;

import com.yy.video.SampleApplicationLike;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The effect packages the app knows of, by type: those bundled under the app's assets and those
 * downloaded into its files (NvAsset/<type>/). A downloaded package replaces a bundled one of the
 * same uuid when its version is higher.
 */
public class NvAssetManager {
    private static NvAssetManager sInstance;

    /** Per type, the packages by uuid. */
    private final Map<Integer, LinkedHashMap<String, NvAsset>> mAssets = new LinkedHashMap<>();

    public static synchronized NvAssetManager sharedInstance() {
        if (sInstance == null) {
            sInstance = new NvAssetManager();
        }
        return sInstance;
    }

    /** Finds the packages of the type in an assets folder. */
    public void searchReservedAssets(int assetType, String bundlePath) {
        String[] files;
        try {
            files = context().getAssets().list(bundlePath);
        } catch (IOException e) {
            return;
        }
        for (String fileName : files != null ? files : new String[0]) {
            NvAsset asset = fromFileName(assetType, fileName);
            if (asset != null) {
                asset.bundledLocalDirPath = "assets:/" + bundlePath + "/" + fileName;
                add(asset);
            }
        }
    }

    /** Finds the downloaded packages of the type. */
    public void searchLocalAssets(int assetType) {
        File[] files = getAssetDownloadDir(assetType).listFiles();
        for (File file : files != null ? files : new File[0]) {
            NvAsset asset = fromFileName(assetType, file.getName());
            if (asset != null) {
                asset.localDirPath = file.getAbsolutePath();
                add(asset);
            }
        }
    }

    /**
     * The packages of the type that suit one of the aspect ratio flags given. Every category is
     * usable, so categoryId is not looked at.
     */
    public ArrayList<NvAsset> getUsableAssets(int assetType, int aspectRatio, int categoryId) {
        ArrayList<NvAsset> usable = new ArrayList<>();
        LinkedHashMap<String, NvAsset> assets = mAssets.get(assetType);
        if (assets != null) {
            for (NvAsset asset : assets.values()) {
                if ((asset.aspectRatio & aspectRatio) != 0) {
                    usable.add(asset);
                }
            }
        }
        return usable;
    }

    /** Where downloaded packages of the type are kept. */
    private static File getAssetDownloadDir(int assetType) {
        return new File(context().getFilesDir(), "NvAsset" + File.separator + assetType);
    }

    private void add(NvAsset asset) {
        LinkedHashMap<String, NvAsset> assets = mAssets.get(asset.assetType);
        if (assets == null) {
            assets = new LinkedHashMap<>();
            mAssets.put(asset.assetType, assets);
        }
        NvAsset known = assets.get(asset.uuid);
        if (known == null || known.version < asset.version) {
            assets.put(asset.uuid, asset);
        }
    }

    /** "<uuid>.<version>.<kind>" of the type's kind, or null for any other file. */
    private static NvAsset fromFileName(int assetType, String fileName) {
        String[] parts = fileName.split("\\.");
        String kind = assetType == NvAsset.ASSET_FILTER ? "videofx" : assetType == NvAsset.ASSET_ARFACE ? "prop" : null;
        if (parts.length != 3 || kind == null || !kind.equals(parts[2])) {
            return null;
        }
        NvAsset asset = new NvAsset();
        asset.uuid = parts[0];
        asset.name = parts[0];
        asset.assetType = assetType;
        try {
            asset.version = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        return asset;
    }

    private static Context context() {
        return SampleApplicationLike.getContext();
    }
}
