/*
 * Response holding a state and a list of command entries.
 */
package com.vellenor.cmeeonline.model;

import java.util.ArrayList;
import java.util.List;

public class CommandListReturnModel extends BaseModel {

    /**
     * State : 1
     * Items : [{"Code":"RC","Name":"开机","CmdValue":"RC"}]
     */

    public int State;
    /**
     * Starts as an empty list, so code that reads it before any assignment sees no items, not
     * null.
     */
    public List<ItemsBean> Items = new ArrayList<>();

    public static class ItemsBean {
        /**
         * Leaves every field at its default, so SMSContent stays null.
         */
        public ItemsBean(){

        }
        /**
         * Sets SMSContent to "", unlike the empty constructor, which leaves it null.
         */
        public ItemsBean(String code, String name, String cmdValue, int SMSType) {
            this.Code = code;
            this.Name = name;
            this.CmdValue = cmdValue;
            this.SMSType = SMSType;
            this.SMSContent = "";
        }

        /**
         * Code : RC
         * Name : 开机
         * CmdValue : RC
         */

        public String Code;
        public String Name;
        public String CmdValue;
        public int SMSType;
        public String SMSContent;

    }
}
