/*
 * Serializable response envelope with a status code, an error string and a typed payload; only
 * status 200 counts as success.
 */
package com.sysavel.android.app.net.result;

import java.io.Serializable;

public class Result<T> implements Serializable {

	private String errstring;
	private int status;
	private T result;

	public String getErr() {
		return errstring;
	}

	public int getStatus() {
		return status;
	}

	public T getResult() {
		return result;
	}

	public boolean isSuccess() {
		return status == 200;
	}
}
