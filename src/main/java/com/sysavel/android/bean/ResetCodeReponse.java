/*
 * Mutable bean carrying an identify code string and a success count, with plain getters and
 * setters and no checks.
 */
package com.sysavel.android.bean;

public class ResetCodeReponse {
	private String IdentifyCode;
	private int successCounts;

	public String getIdentifyCode() {
		return IdentifyCode;
	}

	public void setIdentifyCode(String identifyCode) {
		IdentifyCode = identifyCode;
	}

	public int getSuccessCounts() {
		return successCounts;
	}

	public void setSuccessCounts(int successCounts) {
		this.successCounts = successCounts;
	}

}
