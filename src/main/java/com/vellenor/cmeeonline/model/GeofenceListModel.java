package com.vellenor.cmeeonline.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable response holding a state and a list of fences.
 */
public class GeofenceListModel extends BaseModel implements Serializable{

    public int State;
    public List<GeoFenceModel> Items;

}
