package com.caldanor.utils;

/**
 * One comment of a friend on a post.
 */
public class CommentInfoGetterSetter {

	String userName, userId, userComment, commentTime, pic;

	public CommentInfoGetterSetter(String userName, String userId, String userComment,
			String commentTime, String pic) {
		this.userName = userName;
		this.userId = userId;
		this.userComment = userComment;
		this.commentTime = commentTime;
		this.pic = pic;
	}

	public String getUserComment() {
		return userComment;
	}

	public String getPic() {
		return pic;
	}
}
