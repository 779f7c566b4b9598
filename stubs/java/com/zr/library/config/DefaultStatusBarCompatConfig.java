// Stand-in for com.zr.library.config.DefaultStatusBarCompatConfig (a status-bar helper no registry
// serves): the default settings StatusBarManager.init takes; the stand-in needs none.
package com.zr.library.config;

public class DefaultStatusBarCompatConfig {
}
