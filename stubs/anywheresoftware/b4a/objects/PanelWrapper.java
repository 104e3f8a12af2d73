/*
 * Stand-in for the B4A runtime's PanelWrapper (not served by any registry): an absolute layout
 * that holds views and raises <event>_Touch(action, x, y) where the module has the sub.
 */
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public static final int TOUCH_ACTION_UP = MotionEvent.ACTION_UP;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (getObject() == null) setObject(new AbsoluteLayout(ba.context));
		super.innerInitialize(ba, eventName, true);
		if (ba.subExists(eventName + "_touch")) {
			getObject().setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					ba.raiseEvent(getObject(), eventName + "_touch", event.getAction(), event.getX(), event.getY());
					return true;
				}
			});
		}
	}

	public void AddView(View View, int Left, int Top, int Width, int Height) {
		getObject().addView(View, new AbsoluteLayout.LayoutParams(Width, Height, Left, Top));
	}
}
