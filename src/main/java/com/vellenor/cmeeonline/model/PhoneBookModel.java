/*
 * A Serializable contact entry whose strings start empty, with SosFlag 0 and Icon 1 by default.
 */
package com.vellenor.cmeeonline.model;

import java.io.Serializable;

public class PhoneBookModel implements Serializable {

	public String Name = "";
	public String Number = "";
	public String Avatar = "";
	public String ShortNumber = "";
	public String Relation = "";
	public int SosFlag = 0;
	public int Icon = 1;

}
