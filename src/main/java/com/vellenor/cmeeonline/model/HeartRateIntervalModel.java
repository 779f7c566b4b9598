/*
 * A Serializable holder of two ints, set to an interval of 300 and a switch of 0 until changed.
 */
package com.vellenor.cmeeonline.model;

import java.io.Serializable;

public class HeartRateIntervalModel implements Serializable {
    public int TimeInterval = 300;
    public int Switch = 0;

}
