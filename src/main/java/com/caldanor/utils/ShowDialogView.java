/*
 * Holds an optional Context, which the no-argument constructor leaves null.
 */
package com.caldanor.utils;

import android.content.Context;

public class ShowDialogView {
	
	Context context;
	
	public ShowDialogView(){
	}

	public ShowDialogView(Context context){
		this.context = context;
	}


}
