/*
 * Carries only LoginName plus defaults: Language read from AppKit.GetLanguage() at construction,
 * AppId "1" and codeType 1.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class SendCodeForEmailRequestModel {
    public String LoginName;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
    public int codeType = 1;
}
