/*
 * Holds a page of user entries, whose Data type CommentWithHead also uses for likes; errstring
 * starts with a default text.
 */
package com.sysavel.android.main.moments.bean;

import java.util.List;

public class Thumb {

	public int status;

	public String errstring = "未知错误";

	public Wrapper result;

	public class Wrapper {
		public int page;

		public int pagesize;

		public List<Data> list;
	}

	public class Data {
		public String headpic;

		public long uid;

		public String username;

		public int totaldays;

		public float totalkilometers;
	}
}
