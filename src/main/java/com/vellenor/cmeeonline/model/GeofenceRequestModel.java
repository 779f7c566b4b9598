package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.utils.AppKit;

/**
 * Request body wrapping one fence. Item is created empty up front, so it is non-null.
 */
public class GeofenceRequestModel {

    public GeoFenceModel Item = new GeoFenceModel();
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
