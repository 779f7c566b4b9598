/*
 * A request holder of one user id, starting at -1.
 */
package com.vellenor.cmeeonline.model;

public class RequestListRequestModel {

    public int UserId = -1;
}
