/*
 * Runs a one-to-one text chat through the Hyphenate EMClient SDK. onCreate builds the peer's chat
 * id from a base-URL prefix and the userId extra, wires the back and send buttons, and binds an
 * ArrayAdapter to mMessages. refreshMessages rebuilds that list from the local conversation on
 * every resume and after every send, keeps only text messages, and scrolls to the last one.
 */
package com.yy.video.module.huanxin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.network.RetrofitClient;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Private chat with the user given by the extras userId and otherNickName (the signed-in user's
 * own name comes in nickName): the text messages of the conversation, and a box to send one. The
 * chat account of a user is the same as StorageUtil.loginIM signs in with.
 */
public class ChatActivity extends BaseActivity {

    private String mToUser;
    private String mOtherNickName;
    private String mNickName;
    private EditText mEditMessage;
    private ListView mListView;
    /**
     * The adapter wraps this very list, and refreshMessages only clears and refills it, so
     * notifyDataSetChanged is enough to show new content.
     */
    private final List<EMMessage> mMessages = new ArrayList<>();
    private ArrayAdapter<EMMessage> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setStatusBarColor(R.color.bg_black);
        // The peer id is the prefix followed by the user id, so a userId of 42 becomes the prefix
        // plus "42"; getConversation and sendMessage both use this id.
        mToUser = StorageUtil.getPrefixInfo(RetrofitClient.BASE_URL) + getIntent().getStringExtra("userId");
        mOtherNickName = getIntent().getStringExtra("otherNickName");
        mNickName = getIntent().getStringExtra("nickName");

        ((TextView) findViewById(R.id.text_title)).setText(mOtherNickName);
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        mEditMessage = findViewById(R.id.edit_message);
        findViewById(R.id.text_send).setOnClickListener(v -> sendMessage());
        mListView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, mMessages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                // A message addressed to the peer counts as sent by this user and is aligned to
                // the end; any other is shown as the peer's at the start.
                boolean mine = mToUser.equals(message.getTo());
                TextView name = view.findViewById(android.R.id.text1);
                TextView text = view.findViewById(android.R.id.text2);
                name.setText(mine ? mNickName : mOtherNickName);
                // This cast holds only because refreshMessages keeps nothing but TXT messages.
                text.setText(((EMTextMessageBody) message.getBody()).getMessage());
                name.setGravity(mine ? Gravity.END : Gravity.START);
                text.setGravity(mine ? Gravity.END : Gravity.START);
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
    }

    private void sendMessage() {
        String content = mEditMessage.getText().toString().trim();
        // Input that is empty or only whitespace is dropped without sending.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, mToUser));
        mEditMessage.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        mMessages.clear();
        // With no conversation yet, the list stays empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToUser);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getType() == EMMessage.Type.TXT) {
                    mMessages.add(message);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mMessages.size() - 1);
    }
}
