/*
 * Maps the active network to a small code and that code to a name. getAPNType asks
 * ConnectivityManager for the active network: a null context, no manager, no network or one that
 * is not connected all give 0; any non-mobile type counts as wifi; a mobile network is graded by
 * its subtype. getNetName uses that code as an index into the name table, so the table's order
 * must match the constants.
 */
package com.yy.video.jsonUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The current network: as a code (0 none, 1 wifi, 2 2G, 3 3G, 4 4G or newer) or as a name for the
 * statistics reports.
 */
public class NetStateUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    /**
     * Indexed by the NETWORK_ constants, so NAMES[3] is "3G".
     */
    private static final String[] NAMES = {"none", "wifi", "2G", "3G", "4G"};

    public static int getAPNType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet, VPN and every other non-mobile type are also reported as wifi.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            // Every other subtype counts as 4G, including LTE, unknown subtypes and any added
            // later.
            default:
                return NETWORK_4G;
        }
    }

    public static String getNetName(Context context) {
        // getAPNType returns only 0 to 4, so the index is always within the table.
        return NAMES[getAPNType(context)];
    }
}
