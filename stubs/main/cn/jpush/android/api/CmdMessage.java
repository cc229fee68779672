// Stand-in for the JPush client's CmdMessage (the SDK is not served): the result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
}
