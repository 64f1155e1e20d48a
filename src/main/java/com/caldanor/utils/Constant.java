package com.caldanor.utils;

public class Constant {
	
	/**
	 * Value of activityType that AppController.notifyActivity() responds to.
	 */
	public static final int POST_FEED = 0;
	/*For backpressed*/
	public static boolean backpress =false;
	/** Base of every Graph API address; the start and the tests point it at the stand-in. */
	public static String GRAPH_URL = "https://graph.facebook.com/v2.2/";

}
