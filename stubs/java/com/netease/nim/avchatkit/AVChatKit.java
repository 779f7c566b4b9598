// Stand-in for the AV-call kit of the NetEase IM demo (com.netease.nim.avchatkit, never published;
// a call needs the IM servers and a camera): the kit. It keeps its context, options and account,
// and records each outgoing call (no call screen can run here).
package com.netease.nim.avchatkit;

import android.content.Context;
import android.util.Log;

import com.netease.nim.avchatkit.config.AVChatOptions;

public class AVChatKit {

    /** An outgoing call as the app asked for it. */
    public static class OutgoingCall {
        public final String account;
        public final String displayName;
        public final int callType;
        public final int source;

        OutgoingCall(String account, String displayName, int callType, int source) {
            this.account = account;
            this.displayName = displayName;
            this.callType = callType;
            this.source = source;
        }
    }

    private static Context context;
    private static AVChatOptions options;
    private static String account;
    private static OutgoingCall lastOutgoingCall;

    public static void setContext(Context context) {
        AVChatKit.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void init(AVChatOptions options) {
        AVChatKit.options = options;
        account = null;
        lastOutgoingCall = null;
    }

    public static AVChatOptions getAvChatOptions() {
        return options;
    }

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        lastOutgoingCall = new OutgoingCall(account, displayName, callType, source);
        Log.i("AVChatKit", "outgoing call from " + AVChatKit.account + " to " + account + ", type " + callType);
    }

    public static OutgoingCall getLastOutgoingCall() {
        return lastOutgoingCall;
    }
}
