/*
 * A response holding a state of -1 and a list of photo file records.
 */
package com.vellenor.cmeeonline.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFileListByTimeReturnModel {

    public int State = -1;
    /**
     * Items starts as an empty list rather than null, so iterating a fresh instance yields nothing
     * instead of failing.
     */
    public List<PhotoFileListByTimeModel> Items = new ArrayList<>();
}
