/*
 * Stand-in for the B4A runtime's LabelWrapper (not served by any registry): a text view, or a
 * button that was set before Initialize.
 */
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (getObject() == null) setObject(new TextView(ba.context));
		super.innerInitialize(ba, eventName, true);
	}

	public void setGravity(int Gravity) {
		getObject().setGravity(Gravity);
	}
}
