// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager: a message sent to a user is kept
// in the sender's conversation with that user and in that user's conversation with the sender.
package com.hyphenate.chat;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    /** owner -> peer -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        if (from == null || message.getTo() == null) {
            Log.w("EMChatManager", "not sent: nobody signed in or no recipient");
            return;
        }
        synchronized (conversations) {
            conversation(from, message.getTo()).add(message);
            if (!from.equals(message.getTo())) {
                conversation(message.getTo(), from).add(message);
            }
        }
    }

    /** Conversations are already in memory. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with {@code username}, or null if they have none. */
    public EMConversation getConversation(String username) {
        String me = client.getCurrentUser();
        synchronized (conversations) {
            Map<String, EMConversation> mine = conversations.get(me);
            return mine == null ? null : mine.get(username);
        }
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> byPeer = conversations.get(owner);
        if (byPeer == null) {
            byPeer = new HashMap<>();
            conversations.put(owner, byPeer);
        }
        EMConversation c = byPeer.get(peer);
        if (c == null) {
            c = new EMConversation();
            byPeer.put(peer, c);
        }
        return c;
    }
}
