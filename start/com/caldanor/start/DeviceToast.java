package com.caldanor.start;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast.makeText as a device does it for an app that targets SDK 29: the toast comes with its text
 * view, so getView() is not null, and a null text shows as empty. Robolectric's own shadow gives
 * neither.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		toast.setText(text == null ? "" : text);
		toast.setDuration(duration);
		return toast;
	}
}
