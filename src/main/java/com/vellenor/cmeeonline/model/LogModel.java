/*
 * A holder of an int type and a message string, with AppId fixed at "1" by default.
 */
package com.vellenor.cmeeonline.model;

public class LogModel {

    public int Type;
    public String Msg;
    public String AppId = "1";
}
