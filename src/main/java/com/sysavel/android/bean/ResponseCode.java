/*
 * Response envelope with a status, an error string and a nested Data payload.
 */
package com.sysavel.android.bean;

public class ResponseCode {
	public int status;
	public String errstring;
	public Data result;

	public class Data {
		public String IdentifyCode;
		public int successCounts;
	}
}
