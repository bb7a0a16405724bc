package com.yy.video.utils.meicam.utils.asset;

/**
 * An effect package the app knows of: bundled with the app (under assets) or downloaded into its
 * files. Its file is named <uuid>.<version>.<kind>.
 */
public class NvAsset {
    /** Filter packages (.videofx). */
    public static final int ASSET_FILTER = 2;
    /** Face props (.prop). */
    public static final int ASSET_ARFACE = 11;
    /** Every aspect ratio flag: 16:9, 1:1, 9:16, 3:4 and 4:3. */
    public static final int AspectRatio_All = 31;

    public String uuid;
    public int version;
    public int assetType;
    /** The display name; the uuid until the bundle's info names it. */
    public String name;
    public String coverUrl;
    public int aspectRatio = AspectRatio_All;
    /** "assets:/<folder>/<file>" for a bundled package. */
    public String bundledLocalDirPath;
    /** The file of a downloaded package. */
    public String localDirPath;
}
