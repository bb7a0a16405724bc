// Stand-in for the Meicam SDK's asset package manager: installs effect packages and remembers which
// are installed. A package here is the stand-in's own plain file, named <id>.<version>.<kind>, whose
// first line names the package id. It validates no licence: a package given with a licence file
// is refused with INSTALL_ERROR_LICENSE and not installed.
package com.meicam.sdk;

import java.util.HashMap;

public class NvsAssetPackageManager {
    public static final int INSTALL_OK = 0;
    /** The package file cannot be read. */
    public static final int INSTALL_ERROR_NOT_FOUND = 1;
    /** The same or a newer version is installed already. */
    public static final int INSTALL_ALREADY_INSTALLED = 2;
    /** The file does not name the package its file name gives. */
    public static final int INSTALL_ERROR_INVALID = 3;
    /** A licence file was given: the stand-in validates none. */
    public static final int INSTALL_ERROR_LICENSE = 4;

    private final NvsStreamingContext mContext;
    /** Installed package ids and their versions. */
    private final HashMap<String, Integer> mInstalled = new HashMap<>();

    NvsAssetPackageManager(NvsStreamingContext context) {
        mContext = context;
    }

    /**
     * Installs at once whether or not synchronous is set, and appends the package id to
     * assetPackageId when one is given. Paths may be files or "assets:/..." in the app's assets.
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type,
                                   boolean synchronous, StringBuilder assetPackageId) {
        if (assetPackageFilePath == null) {
            return INSTALL_ERROR_NOT_FOUND;
        }
        String fileName = assetPackageFilePath.substring(assetPackageFilePath.lastIndexOf('/') + 1);
        String[] parts = fileName.split("\\.");
        String id = parts[0];
        int version = 1;
        if (parts.length > 2) {
            try {
                version = Integer.parseInt(parts[1]);
            } catch (NumberFormatException ignored) {
                // no version in the name
            }
        }
        String named = mContext.readFirstLine(assetPackageFilePath);
        if (named == null) {
            return INSTALL_ERROR_NOT_FOUND;
        }
        if (!id.equals(named.trim())) {
            return INSTALL_ERROR_INVALID;
        }
        if (licenseFilePath != null) {
            return INSTALL_ERROR_LICENSE;
        }
        if (assetPackageId != null) {
            assetPackageId.append(id);
        }
        Integer installed = mInstalled.get(id);
        if (installed != null && installed >= version) {
            return INSTALL_ALREADY_INSTALLED;
        }
        mInstalled.put(id, version);
        return INSTALL_OK;
    }

    boolean isInstalled(String packageId) {
        return packageId != null && mInstalled.containsKey(packageId);
    }
}
