/*
 * A BaseModel response with a file URL, a state and a list of sub-groups that starts empty.
 */
package com.vellenor.cmeeonline.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupListModel extends BaseModel {

    public String FileUrl;
    public int State;
    public List<PhotoSubGroupModel> Items = new ArrayList<>();
}
