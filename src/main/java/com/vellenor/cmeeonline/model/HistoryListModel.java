/*
 * A BaseModel response carrying a state code, the last device date and location id, an item count
 * and a list of points.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class HistoryListModel extends BaseModel {

    public int State;
    public String LastDeviceUtcDate;
    public int LastLocationId;
    /**
     * ItemsCount is a separate field, so nothing here keeps it equal to Items.size().
     */
    public int ItemsCount;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String Icon;
        public int DataType;
        /**
         * Coordinates are doubles here, while the photo file model keeps Lat and Lng as Strings.
         */
        public double Lat;
        public double Lng;
        public int LocationId;
        public int StopTime;
        public String StopTimeStr;
        public int IsStop;
        public int Course;
        public int Battery;
        public float Speed;
        public String Time;
    }
}
