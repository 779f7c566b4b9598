/*
 * A Token, which starts empty unless set, and one FileId.
 */
package com.vellenor.cmeeonline.model;

public class UpdateFileForReadModel {
    public String Token = "";
    public int FileId;//自带
}
