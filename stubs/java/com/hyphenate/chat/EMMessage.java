// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage: a message with its type, recipient
// and body: command messages, and the text messages of the private chat.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        TXT, CMD
    }

    private final Type type;
    private String to;
    private EMMessageBody body;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    /** A text message to {@code username}. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    public Type getType() {
        return type;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }
}
