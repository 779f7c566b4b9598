// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by any registry; the real one
// needs its servers): the SDK's options; the app passes none.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
