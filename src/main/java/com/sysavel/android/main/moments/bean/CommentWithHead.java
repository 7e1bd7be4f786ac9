/*
 * Holds one post as a status plus a Data record of text, author, counters, comments, media, likers
 * and tags, with helpers that flatten media and tags into string lists.
 */
package com.sysavel.android.main.moments.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentWithHead{

	public int status;

	public Data result;

	public class Data{
		public long id;

		public String title;

		public String place;

		public String createddate;

		public int islike;

		public String headpic;

		public long uid;

		public String description;

		public List<Discuss> discuss;

		public String username;

		public List<Media> media;

		public List<Thumb.Data> like;
		
		public int likenum;
		
		public int isfocus;
		
		public int isfavorite;

		public List<Tag> cate;

		public int discussnum;

		public int favoritenum;
		
		public List<String> getPhotos(){
			List<String> getMedias;
			if(media==null){
				getMedias=null;
			}else{
				getMedias=new ArrayList<>();
				for(Media m:media){
					getMedias.add("http://api.example"+m.filepath);
				}
			}
			return getMedias;
		}
		
		/**
		 * Same null-versus-empty rule as getPhotos, keeping only each Tag name.
		 */
		public List<String> getTags(){
			List<String> getTags;
			if(cate==null){
				getTags=null;
			}else{
				getTags=new ArrayList<>();
				for(Tag t:cate){
					getTags.add(t.name);
				}
			}
			return getTags;
		}
	}
}
