// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient. The real SDK can't run on the JVM, so
// this one holds the chat in memory, for the whole process: the signed-in user and every user's
// conversations. Accounts are registered through the app's own backend, so any login is accepted.
// Callbacks come on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        currentUser = username;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** unbindToken would stop pushes to this device; there are none here. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
