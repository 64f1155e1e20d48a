/*
 * Mutable holder for four strings and an Integer count, set by the constructor and read or
 * replaced through plain getters and setters with no checks.
 */
package com.caldanor.utils;

public class LikesGettersetter {
	
	String likesname, likesid, likesPic, postid;
	/**
	 * Boxed, so it may be null; unboxing a null count into an int throws.
	 */
	Integer likespersonount;
	
	

	public LikesGettersetter(String likesname, String likesid,
			String likesPic, Integer likespersonount, String postid) {
		super();
		this.likesname = likesname;
		this.likesid = likesid;
		this.likesPic = likesPic;
		this.likespersonount = likespersonount;
		this.postid = postid;
	}



	public String getLikesname() {
		return likesname;
	}



	public void setLikesname(String likesname) {
		this.likesname = likesname;
	}



	public String getLikesid() {
		return likesid;
	}



	public void setLikesid(String likesid) {
		this.likesid = likesid;
	}



	public String getLikesPic() {
		return likesPic;
	}



	public void setLikesPic(String likesPic) {
		this.likesPic = likesPic;
	}



	public Integer getLikespersonount() {
		return likespersonount;
	}



	public void setLikespersonount(Integer likespersonount) {
		this.likespersonount = likespersonount;
	}



	public String getPostid() {
		return postid;
	}



	public void setPostid(String postid) {
		this.postid = postid;
	}	

}
