package com.vellenor.cmeeonline.model;

/**
 * Response holding a user id and a registration id.
 */
public class CheckSsoModel extends BaseModel {

    public int UserId;
    public String RegId;

}
