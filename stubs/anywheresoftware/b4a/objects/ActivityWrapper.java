/*
 * Stand-in for the B4A runtime's ActivityWrapper (not served by any registry): the panel that is
 * the activity's layout, which also loads layouts.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends PanelWrapper {
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (getObject() == null) setObject(ba.vg);
		super.innerInitialize(ba, eventName, true);
	}

	public void LoadLayout(String Layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(Layout, ba, this);
	}
}
