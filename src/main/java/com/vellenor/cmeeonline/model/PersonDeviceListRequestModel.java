/*
 * A request holder for a user id with GroupId 0, a last-time string, and map type, offset and
 * language set from shared helpers on construction.
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

public class PersonDeviceListRequestModel {

	public int UserId;
	public int GroupId = 0;
	public String LastTime;
	/**
	 * MapType is read from Constant once per instance, so later changes to Constant.MapType do not
	 * reach existing instances.
	 */
	public String MapType = Constant.MapType;
	public double TimeOffset = ToolsClass.GetTimeZone();
	public String Language = AppKit.GetLanguage();
	public String AppId = "1";
}
