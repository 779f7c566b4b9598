/*
 * A BaseModel response with two levels of lists: each outer entry holds a date string and its own
 * list of file entries.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class PictureListModel extends BaseModel {

    public int State;
    public String Message;
    public String FileUrl;
    /**
     * Outer and inner lists are both named Items, so the bean type tells the levels apart; either
     * level is null when absent.
     */
    public List<ItemsBeanX> Items;

    public static class ItemsBeanX {
        public String Date;
        public List<ItemsBean> Items;

        public static class ItemsBean {
            public String Url;
            public String FileName;
            public String SerialNumber;
            public int FileId;
            /**
             * Created is a plain string, separate from the outer Date.
             */
            public String Created;
        }
    }
}
