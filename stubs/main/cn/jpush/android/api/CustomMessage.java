// Stand-in for the JPush client's CustomMessage (the SDK is not served): a custom message from the push server.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;
}
