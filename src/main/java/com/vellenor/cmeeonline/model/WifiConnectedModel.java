/*
 * A reply with an int State, Message, Content and a WIFIItem list that stays null until filled;
 * StateModel.WifiItem also reuses WIFIItemBean.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class WifiConnectedModel {

    /**
     * State : 0
     * Message :
     * Content : Succeed
     */

    public int State;
    public String Message;
    public String Content;
    public List<WIFIItemBean> WIFIItem;

    public static class WIFIItemBean {

        public String Ssid;
        public String Mac;
        public boolean IsCurrentLink;
        public String Password;
        public String WifiName;
    }
}
