/*
 * Request body sending coordinates for an address lookup.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class AddressRequestModel {

    public double Lat;
    public double Lng;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";

}
