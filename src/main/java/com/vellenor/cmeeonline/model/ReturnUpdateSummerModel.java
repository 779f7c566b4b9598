/*
 * A BaseModel response with only a state and a message.
 */
package com.vellenor.cmeeonline.model;

public class ReturnUpdateSummerModel extends BaseModel {

    public int State;
    public String Message;

}
