/*
 * A photo entry of serial number, file name, created string and id, with a flag starting false.
 */
package com.vellenor.cmeeonline.model;

public class PhotoListModel {

    public String SerialNumber;
    public String FileName;
    public String Created;
    public int FileId;
    public boolean IsDelect = false;
}
