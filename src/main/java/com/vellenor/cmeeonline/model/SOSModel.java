/*
 * A Serializable holder of one number string, starting empty.
 */
package com.vellenor.cmeeonline.model;

import java.io.Serializable;

public class SOSModel implements Serializable {
	public String Number = "";
}
