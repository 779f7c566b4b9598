/*
 * A paged request holder; paging starts at page 1 with 10 entries per page, and ChatType starts at
 * -1.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.utils.AppKit;

public class HomeChatRequestModel {

    public int UserId;
    public boolean GetTop;
    public int pageCount = 10;
    public int pageNo = 1;
    public String Imei;
    public int ChatType = -1;//-1 = 全部 , 0 = 小优图片 , 1 = 砂纸图片 , 2 = 心率图片 , 3 = 血压图片
    public String Start;
    public String End;
    public int FileType;
    public String Language = AppKit.GetLanguage();
    public String AppId ="1";
}
