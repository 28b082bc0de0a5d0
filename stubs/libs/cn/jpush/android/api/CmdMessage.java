// Stand-in for JPush (cn.jpush.android): not served here. A command result handed to the push
// receiver; the app only passes it on, so it carries nothing.
package cn.jpush.android.api;

public class CmdMessage {
}
