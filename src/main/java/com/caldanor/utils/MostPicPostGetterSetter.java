/*
 * Mutable holder for five strings and an Integer count, set by the constructor and exposed through
 * plain getters and setters that store values as given.
 */
package com.caldanor.utils;

public class MostPicPostGetterSetter {
	
	
/**
 * postime is kept as the caller's string and is never parsed here.
 */
String likeStory, LikesStrorypic, likesStorstatus, post_id, postime;
	
/**
 * Boxed, so a null count unboxed into an int throws.
 */
Integer count;

	public MostPicPostGetterSetter(String likeStory, String likesStrorypic,
			String likesStorstatus, String post_id, Integer count,
			String postime) {
		super();
		this.likeStory = likeStory;
		LikesStrorypic = likesStrorypic;
		this.likesStorstatus = likesStorstatus;
		this.post_id = post_id;
		this.count = count;
		this.postime = postime;
	}



	public String getLikeStory() {
		return likeStory;
	}



	public void setLikeStory(String likeStory) {
		this.likeStory = likeStory;
	}



	public String getLikesStrorypic() {
		return LikesStrorypic;
	}



	public void setLikesStrorypic(String likesStrorypic) {
		LikesStrorypic = likesStrorypic;
	}



	public String getLikesStorstatus() {
		return likesStorstatus;
	}



	public void setLikesStorstatus(String likesStorstatus) {
		this.likesStorstatus = likesStorstatus;
	}



	public String getPost_id() {
		return post_id;
	}



	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}



	public Integer getCount() {
		return count;
	}



	public void setCount(Integer count) {
		this.count = count;
	}



	public String getPostime() {
		return postime;
	}



	public void setPostime(String postime) {
		this.postime = postime;
	}



	

}
