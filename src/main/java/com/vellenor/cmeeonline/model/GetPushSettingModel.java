package com.vellenor.cmeeonline.model;

/**
 * Request body holding a user id and login type.
 */
public class GetPushSettingModel {


    /**
     * Id : 32313
     * LoginType : 1
     */

    public int Id;
    public int LoginType;
}
