/*
 * Generic status reply for many endpoints; State is a double, and AvatarUrl starts empty.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class StateModel extends BaseModel {

    public String Message;
    public double State;
    public List<WifiConnectedModel.WIFIItemBean> WifiItem;
    public String AvatarUrl = "";
}
