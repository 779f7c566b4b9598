/*
 * Name/value pair; Serializable, so Java object serialization can write it whole.
 */
package com.vellenor.cmeeonline.model;

import java.io.Serializable;

public class SelectModel extends BaseModel implements Serializable{

    /**
     * Name : xxxxxx
     * Value : xxxxxx
     */

    public String Name;
    public String Value;

}
