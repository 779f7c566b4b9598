package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.BaseModel;

/**
 * Reply of GankService.saveSettingOnlyUseGps; Command_Gps_Activity shows its Message.
 */
public class ReturnSaveGpsModel extends BaseModel {

    public String Message;
}
