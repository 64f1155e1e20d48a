package com.caldanor.utils;

public class Constant {
	
	/**
	 * Value of activityType that AppController.notifyActivity() responds to.
	 */
	public static final int POST_FEED = 0;
	/*For backpressed*/
	public static boolean backpress =false;

}
