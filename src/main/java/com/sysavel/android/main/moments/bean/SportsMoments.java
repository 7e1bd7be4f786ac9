/*
 * Holds one page of posts: a status and a Result with page, page size and Moments list, each
 * Moments offering helpers for media URLs, tag names and a video check.
 */
package com.sysavel.android.main.moments.bean;

import java.util.ArrayList;
import java.util.List;

public class SportsMoments {
	public int status;

	public Result result;

	public class Result {
		public int page;

		public int pagesize;

		public List<Moments> list;
	}

	public class Moments {
		public String id;

		public String title;

		public String place;

		public String createddate;

		public String headpic;

		public String uid;

		public String description;

		public String username;

		public String isrecommend;

		public List<Media> media;// 可能为NULL，需要判断

		public List<Tag> cate;// 可能为NULL，也要判断

		public int likenum, favoritenum, discussnum, isfocus, islike, isfavorite;

		public List<String> getMedias() {
			List<String> getMedias;
			if (media == null) {
				getMedias = null;
			} else {
				getMedias = new ArrayList<>();
				for (Media m : media) {
					getMedias.add("http://api.example" + m.filepath);
				}
			}
			return getMedias;
		}

		/**
		 * Null cate returns null rather than an empty list.
		 */
		public List<String> getTags() {
			List<String> getTags;
			if (cate == null) {
				getTags = null;
			} else {
				getTags = new ArrayList<>();
				for (Tag t : cate) {
					getTags.add(t.name);
				}
			}
			return getTags;
		}

		/**
		 * 以第一个媒体的类型判断整个动态的媒体外观是否为视频
		 * 
		 * @return 第一个媒体为视频则返回true,否则返回false
		 */
		public boolean mediaIsVideo() {
			// Checks run before get(0), so no media yields false instead of throwing.
			return media != null && media.size() > 0 ? media.get(0).filetype == 1 : false;
		}
	}
}
