package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

import java.io.Serializable;

/**
 * Serializable response wrapping one DeviceInformationModel.
 */
public class DeviceInformationReturnModel extends BaseModel implements Serializable{

    /**
     * Created up front, so Item is non-null until it is replaced.
     */
    public DeviceInformationModel Item = new DeviceInformationModel();
    /**
     * Starts at -1 until a response value is written.
     */
    public int State = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "1";
}
