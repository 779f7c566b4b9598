package com.vellenor.cmeeonline.model;

import java.util.List;

/**
 * Response with daily totals and hourly step items. The totals Step, Distance and Cariello are
 * strings, while the matching item fields are int or float.
 */
public class HealthDayStepModel extends BaseModel {


    /**
     * State : 1
     * Items : [{"Hour":"2018-02-27 11:00:00","Steps":176},{"Hour":"2018-02-27 12:00:00","Steps":152}]
     */
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    /**
     * Null until assigned.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String Hour;
        public int Steps;
        public float Distance;
        public float Cariello;
    }
}
