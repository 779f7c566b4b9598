package com.vellenor.cmeeonline.model;

import java.io.Serializable;

public class AlarmWatchesModel implements Serializable {
    //闹钟名称
    public String Name = "";
    //闹铃时间
    public String Time = "";
    //闹钟类型 0为单次 1为重复
    public int Type = 0;
    //闹铃周期 周数格式如"1,2,3"用,分割 1,2,3,4,5,6,0 (一，二，三，四，五，六，日)
    public String Weeks = "";
    //Enable标志位 0为不开启，1为开启
    public int IsEnable = 1;
    //闹钟方式 0为声音，1为震动
    public int BellType = 0;

    /**
     * isCheck is a boxed Boolean; it starts false but may still be set to null.
     */
    public Boolean isCheck=false;

}
