/*
 * Fields for a chat upload. SerialNumber, VoiceTime, Command and IdentityID start as empty strings
 * rather than null, Token stays null until set, and Language and AppId get defaults. toString
 * lists every field except Command's value.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class VoiceUploadModel {
    public String SerialNumber = "";/*唯一id*/
    public int Long;
    public String VoiceTime = "";/*语音时间*/
    public String Command = ""/*内容*/;
    public String IdentityID = "";/*唯一guid*/
    public int UserId;
    public int ChatType;
    public int ContentType;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

    @Override
    public String toString() {
        // Command is printed as a fixed placeholder, so logging this object never includes the
        // message content however long it is; Token is still printed in full.
        return "VoiceUploadModel{" +
                "SerialNumber='" + SerialNumber + '\'' +
                ", Long=" + Long +
                ", VoiceTime='" + VoiceTime + '\'' +
                ", Command='太长不给你看" + '\'' +
                ", IdentityID='" + IdentityID + '\'' +
                ", UserId=" + UserId +
                ", ChatType=" + ChatType +
                ", ContentType=" + ContentType +
                ", Token='" + Token + '\'' +
                ", Language='" + Language + '\'' +
                ", AppId='" + AppId + '\'' +
                '}';
    }
}
