package com.vellenor.cmeeonline.model;

import java.util.List;

/**
 * Response with step totals as strings and a list of steps per date. Items is null until assigned.
 */
public class HealthStepModel extends BaseModel {


    /**
     * State : 1
     * Items : [{"Date":"2018-02-27 11:00:00","Steps":176},{"Date":"2018-02-27 12:00:00","Steps":152}]
     */

    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String Date;
        public int Steps;
        public float Distance;
        public float Cariello;
    }
}
