/*
 * A holder of seven String fields, each starting as an empty string so none is null after
 * construction.
 */
package com.vellenor.cmeeonline.model;

public class JpushModel {

    public String DataType="";
    public String T="";
    public String DeviceID="";
    public String IMEI="";
    public String Voice="";
    public String FileId="";
    public String Ex="";
}
