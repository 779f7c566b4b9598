/*
 * A BaseModel response holding a state of -1 and one SavePushSettingModel item, null until set.
 */
package com.vellenor.cmeeonline.model;

public class ReturnSavePushSettingModel extends BaseModel {

    public int State = -1;
    public SavePushSettingModel Item;

}
