/*
 * Groups photo entries under one date string; the list starts empty.
 */
package com.vellenor.cmeeonline.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSubGroupModel {

    public String Date;
    public List<PhotoListModel> Items = new ArrayList<>();
}
