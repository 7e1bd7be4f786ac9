/*
 * Response envelope with a status, an error string and a User payload, all as public fields.
 */
package com.sysavel.android.bean;

public class ResponseUser {
	public int status;
	public String errstring;
	public User result;
}
