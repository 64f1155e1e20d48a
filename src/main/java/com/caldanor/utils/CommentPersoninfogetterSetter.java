/*
 * Mutable holder for eight strings, filled by the constructor and then read or replaced one at a
 * time through matching getters and setters. No method checks or converts a value, so nulls and
 * empty strings pass through unchanged.
 */
package com.caldanor.utils;

public class CommentPersoninfogetterSetter {
	
	/**
	 * The fields are package-private, so classes in this package can read or change them without
	 * the accessors.
	 */
	String likeStory, LikesStrorypic, likesStorstatus, likesuid, link, description, caption, message;
	
	

	public CommentPersoninfogetterSetter(String likeStory,
			String likesStrorypic, String likesStorstatus, String likesuid,
			String link, String description, String caption, String message) {
		super();
		this.likeStory = likeStory;
		// The capitalised field differs from the parameter only in case, so it is assigned without
		// this. and still refers to the field.
		LikesStrorypic = likesStrorypic;
		this.likesStorstatus = likesStorstatus;
		this.likesuid = likesuid;
		this.link = link;
		this.description = description;
		this.caption = caption;
		this.message = message;
		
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



	public String getLikesuid() {
		return likesuid;
	}



	public void setLikesuid(String likesuid) {
		this.likesuid = likesuid;
	}



	public String getLink() {
		return link;
	}



	public void setLink(String link) {
		this.link = link;
	}



	public String getDescription() {
		return description;
	}



	public void setDescription(String description) {
		this.description = description;
	}



	public String getCaption() {
		return caption;
	}



	public void setCaption(String caption) {
		this.caption = caption;
	}



	public String getMessage() {
		return message;
	}



	public void setMessage(String message) {
		this.message = message;
	}

	
	
}
