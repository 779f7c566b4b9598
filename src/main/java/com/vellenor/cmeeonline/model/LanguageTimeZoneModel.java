/*
 * A BaseModel response holding a flag, state, message and two lists of string pairs, one for
 * languages and one for zones.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class LanguageTimeZoneModel extends BaseModel {

    /**
     * IsSummer starts true, so an instance that is never filled reports true.
     */
    public boolean IsSummer = true;
    public int State;
    public String Message;
    public List<LanguageItemsBean> LanguageItems;
    public List<ZoneItemsBean> ZoneItems;

    public static class LanguageItemsBean {
        public String Name;
        public String LValue;
    }

    public static class ZoneItemsBean {
        public String TimeZoneName;
        /**
         * OffsetTime is text; it must be parsed before use as a number.
         */
        public String OffsetTime;
    }
}
