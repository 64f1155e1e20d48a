/*
 * Mutable holder for six strings, filled by the constructor and read or replaced through matching
 * getters and setters. No method checks its values.
 */
package com.caldanor.utils;

public class ParticularFriendsGetterSetter {
	
	
	String likeStory, LikesStrorypic, likesStorstatus, linkview, message, caption;



	public ParticularFriendsGetterSetter(String likeStory,
			String likesStrorypic, String likesStorstatus, String linkview,
			String message, String caption) {
		super();
		this.likeStory = likeStory;
		// Assigned without this. because the field name differs from the parameter only in case.
		LikesStrorypic = likesStrorypic;
		this.likesStorstatus = likesStorstatus;
		this.linkview = linkview;
		this.message = message;
		this.caption = caption;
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



	public String getLinkview() {
		return linkview;
	}



	public void setLinkview(String linkview) {
		this.linkview = linkview;
	}



	public String getMessage() {
		return message;
	}



	public void setMessage(String message) {
		this.message = message;
	}



	public String getCaption() {
		return caption;
	}



	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	

}
