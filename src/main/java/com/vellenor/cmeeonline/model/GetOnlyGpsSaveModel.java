package com.vellenor.cmeeonline.model;

/**
 * Response telling whether a device is set to use GPS only.
 */
public class GetOnlyGpsSaveModel extends BaseModel {

    /**
     * State : 1
     * OnlyUseGps : true
     * DeviceId : 11226
     * UserId : 0
     */

    public int State;
    public boolean OnlyUseGps;
    public int DeviceId;
    public int UserId;
}
