/*
 * A BaseModel response with a state of -1 and two lists, each starting empty.
 */
package com.vellenor.cmeeonline.model;

import java.util.ArrayList;
import java.util.List;

public class RequestListReturnModel extends BaseModel {

    public int State = -1;

    public List<RequestListModel> Items = new ArrayList<>();
    public List<LogListModel> LogItems = new ArrayList<>();


}
