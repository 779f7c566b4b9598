/*
 * Response carrying a state code and an address string.
 */
package com.vellenor.cmeeonline.model;

public class AddressModel extends BaseModel {

    public int State;
    public String Address;

}
