/*
 * Read-only page of results holding two item lists plus page number and size; a new instance has
 * null lists and zeros.
 */
package com.sysavel.android.app.net.result;

import java.util.List;

public class Page<T> {
	private List<T> list;
	private List<T> mine;
	private int page;
	private int pagesize;

	public List<T> getList() {
		return list;
	}

	public int getPage() {
		return page;
	}

	public List<T> getMine() {
		return mine;
	}

	public int getPagesize() {
		return pagesize;
	}
}
