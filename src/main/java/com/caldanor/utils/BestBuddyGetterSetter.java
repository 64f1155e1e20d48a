package com.caldanor.utils;

/**
 * A tagged friend: name, picture, uid and the number of posts they are tagged in.
 */
public class BestBuddyGetterSetter {

	String name, pic, uid;
	Integer count;

	public BestBuddyGetterSetter(String name, String pic, String uid, Integer count) {
		this.name = name;
		this.pic = pic;
		this.uid = uid;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getUid() {
		return uid;
	}

	public Integer getCount() {
		return count;
	}
}
