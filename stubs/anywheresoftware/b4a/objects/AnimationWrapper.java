/*
 * Stand-in for the B4A runtime's AnimationWrapper (not served by any registry): a translation by
 * offsets relative to the view's place, run by the main looper; <event>_AnimationEnd follows it,
 * none for an empty event name.
 */
package anywheresoftware.b4a.objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AnimationWrapper {
	private BA ba;
	private String eventName;
	private float fromDX, fromDY, toDX, toDY;
	private long duration;

	public void InitializeTranslate(BA ba, String EventName, float FromDX, float FromDY, float ToDX, float ToDY) {
		this.ba = ba;
		this.eventName = EventName.toLowerCase(BA.cul);
		fromDX = FromDX;
		fromDY = FromDY;
		toDX = ToDX;
		toDY = ToDY;
	}

	public void setDuration(long Duration) {
		duration = Duration;
	}

	public void Start(View View) {
		// The translation here is a property animation, so the view stays at the end offset
		// afterwards, whereas B4A's animation object wraps an Android view animation that leaves
		// the view's own properties unchanged.
		ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(View,
				PropertyValuesHolder.ofFloat(android.view.View.TRANSLATION_X, fromDX, toDX),
				PropertyValuesHolder.ofFloat(android.view.View.TRANSLATION_Y, fromDY, toDY));
		a.setDuration(duration);
		if (eventName.length() > 0) {
			a.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ba.raiseEvent(AnimationWrapper.this, eventName + "_animationend");
				}
			});
		}
		a.start();
	}
}
