/*
 * Reply whose UserInfo is built up front, so it is non-null unless replaced.
 */
package com.vellenor.cmeeonline.model;

public class UserInfoReturnModel extends BaseModel {

    public int State;
    public UserInfoModel UserInfo = new UserInfoModel();
}
