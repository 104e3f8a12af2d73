/*
 * Stand-in for the B4A runtime's ActivityWrapper (not served by any registry): the activity's
 * absolute layout, which holds the views and loads layouts.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends ViewWrapper<ViewGroup> {
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (getObject() == null) setObject(ba.vg);
		super.innerInitialize(ba, eventName, true);
	}

	public void AddView(View View, int Left, int Top, int Width, int Height) {
		getObject().addView(View, new AbsoluteLayout.LayoutParams(Width, Height, Left, Top));
	}

	public void LoadLayout(String Layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(Layout, ba, this);
	}
}
