/*
 * Holds a single post's detail as a status and a Data record, with helpers that flatten its tags
 * and media into string lists.
 */
package com.sysavel.android.main.moments.bean;

import java.util.ArrayList;
import java.util.List;

public class MomentsDetail {
	public int status;

	public Data result;

	public class Data {
		public String id;

		public String title;

		public String createddate;

		public String headpic;

		public String uid;

		public int isfocus;

		public String description;

		public List<Discuss> discuss;

		public String username;

		public List<Media> media;

		public List<FavorUser> fav;

		public List<Tag> cate;

		/**
		 * Null cate gives null, empty cate gives an empty list; otherwise each Tag name in order.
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
		 * Same rule for media, prefixing each filepath with the fixed host.
		 */
		public List<String> getPhotos() {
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
	}
}
