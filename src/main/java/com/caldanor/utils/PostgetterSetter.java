package com.caldanor.utils;

/**
 * One cached post as the posts list shows it.
 */
public class PostgetterSetter {

	String postId, postImage, postName, postDesc, postTime, postLink, poststory, postType;

	public PostgetterSetter(String postId, String postImage, String postName, String postDesc,
			String postTime, String postLink, String poststory, String postType) {
		this.postId = postId;
		this.postImage = postImage;
		this.postName = postName;
		this.postDesc = postDesc;
		this.postTime = postTime;
		this.postLink = postLink;
		this.poststory = poststory;
		this.postType = postType;
	}

	public String getPoststory() {
		return poststory;
	}

	public String getPostImage() {
		return postImage;
	}

	public String getPostDesc() {
		return postDesc;
	}
}
