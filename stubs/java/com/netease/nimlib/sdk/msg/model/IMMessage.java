// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by any registry; the real one
// needs its servers): a message; the app only names the type.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
