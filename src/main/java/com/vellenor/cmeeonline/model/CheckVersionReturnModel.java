package com.vellenor.cmeeonline.model;

/**
 * Version check reply; the defaults mean no update and no state.
 */
public class CheckVersionReturnModel extends BaseModel {

    public Boolean HasNewVersion = false;
    public String DownloadUrl = "";
    public int State = -1;

}
