package com.vellenor.cmeeonline.model;

import java.io.Serializable;

/**
 * One geofence: a circle of Radius metres around Latitude/Longitude on watch DeviceId. AlarmType
 * 1 alarms on entry, 2 on exit, 3 on both.
 */
public class GeoFenceModel implements Serializable {

    public int FenceId;
    public int DeviceId;
    public String FenceName;
    public String Address;
    public double Latitude;
    public double Longitude;
    public double Radius;
    public int AlarmType;
    /**
     * A new fence starts switched on.
     */
    public boolean InUse = true;
}
