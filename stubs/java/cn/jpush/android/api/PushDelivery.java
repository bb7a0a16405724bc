// Part of the JPush stand-in, not of the SDK's API: the push server's side. It delivers a push to
// the app as the broadcast the push service sends, to the receivers the app declares for that
// action in its own package's category, each addressed explicitly.
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PushDelivery {

    /**
     * Sends {@code action} (one of JPushInterface's ACTION_ names) to the app of {@code context}
     * with the title, message and extras JSON as JPushInterface's EXTRA_ values; a null one is
     * left out. Returns how many receivers it was sent to.
     */
    public static int deliver(Context context, String action, String title, String message, String extras) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(action);
        intent.addCategory(pkg);
        intent.setPackage(pkg);
        if (title != null) {
            intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        }
        if (message != null) {
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        }
        if (extras != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        }
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.sendBroadcast(explicit);
        }
        return receivers.size();
    }
}
