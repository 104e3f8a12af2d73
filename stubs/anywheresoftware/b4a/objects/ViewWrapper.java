/*
 * Stand-in for the B4A runtime's ViewWrapper (not served by any registry): a view placed
 * absolutely by left, top, width and height, whose getters give what was set, before any layout
 * pass. Its click and long-click events are raised only where the module has the subs.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public void Initialize(BA ba, String EventName) {
		innerInitialize(ba, EventName.toLowerCase(BA.cul), false);
	}

	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(getObject(), eventName + "_click");
				}
			});
		}
		if (ba.subExists(eventName + "_longclick")) {
			getObject().setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ba.raiseEvent(getObject(), eventName + "_longclick");
					return true;
				}
			});
		}
	}

	/** The view's place in its absolute layout, made when the view has none yet. */
	AbsoluteLayout.LayoutParams place() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (!(p instanceof AbsoluteLayout.LayoutParams)) {
			p = p == null ? new AbsoluteLayout.LayoutParams(-2, -2, 0, 0) : new AbsoluteLayout.LayoutParams(p.width, p.height, 0, 0);
			getObject().setLayoutParams(p);
		}
		return (AbsoluteLayout.LayoutParams) p;
	}

	public void SetLayout(int Left, int Top, int Width, int Height) {
		getObject().setLayoutParams(new AbsoluteLayout.LayoutParams(Width, Height, Left, Top));
	}

	public int getLeft() {
		return place().x;
	}

	public void setLeft(int Left) {
		SetLayout(Left, getTop(), getWidth(), getHeight());
	}

	public int getTop() {
		return place().y;
	}

	public void setTop(int Top) {
		SetLayout(getLeft(), Top, getWidth(), getHeight());
	}

	public int getWidth() {
		return place().width;
	}

	public int getHeight() {
		return place().height;
	}

	public void setHeight(int Height) {
		SetLayout(getLeft(), getTop(), getWidth(), Height);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean Visible) {
		getObject().setVisibility(Visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int Color) {
		getObject().setBackgroundColor(Color);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}
}
