package com.yy.video.meicam.edit.data;

/**
 * One entry of a filter or prop list: a built-in filter (by name), a bundled prop (by its path) or
 * an installed package (by id), with its picture and the intensity last chosen (0 to 100; 0 when
 * never adjusted, -1 for "none").
 */
public class FilterItem {
    public static final int FILTERMODE_BUILTIN = 0;
    public static final int FILTERMODE_BUNDLE = 1;
    public static final int FILTERMODE_PACKAGE = 2;

    private int mFilterMode = FILTERMODE_BUILTIN;
    private String mFilterName;
    private String mPackageId;
    private int mImageId;
    private String mImageUrl;
    private int mProgress;
    private int mAspectRatio;

    public int getFilterMode() {
        return mFilterMode;
    }

    public void setFilterMode(int filterMode) {
        mFilterMode = filterMode;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public void setFilterName(String filterName) {
        mFilterName = filterName;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public void setPackageId(String packageId) {
        mPackageId = packageId;
    }

    public int getImageId() {
        return mImageId;
    }

    public void setImageId(int imageId) {
        mImageId = imageId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    /** The aspect ratio flags the package suits. */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }
}
