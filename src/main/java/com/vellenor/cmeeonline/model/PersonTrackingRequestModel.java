/*
 * A request holder keyed by DeviceId and UserId; offset, map type and language are filled from
 * shared helpers at construction, with AppId "1".
 */
package com.vellenor.cmeeonline.model;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ToolsClass;

public class PersonTrackingRequestModel {

	public int DeviceId;
	public double TimeOffset = ToolsClass.GetTimeZone();
	public String MapType = Constant.MapType;
	public String Language = AppKit.GetLanguage();
	public String AppId = "1";

	public int UserId;
}
