/*
 * Stand-in for the B4A runtime's LayoutBuilder (not served by any registry). B4A's binary layout
 * format is not reproduced: a layout is the asset <name>.layout, one view a line,
 * "Type name left top width height colour [text]" in dip ("Panel", "Label" or "Button"; colour
 * "#AARRGGBB" or "-"). Each view takes its name as its event name and fills the activity's field
 * "_" + name where there is one; then the layout's designer script LS_<name> runs.
 */
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;
	private static float density;

	/** One view of the layout's map. */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void loadLayout(String name, BA ba, ActivityWrapper parent) throws Exception {
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		BufferedReader r = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(name + ".layout"), "UTF-8"));
		try {
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.trim().split("\\s+", 8);
				if (f.length < 7) continue;
				// Every type but Panel, even an unknown one, becomes a label here (a button where
				// the type is Button), while B4A's loader builds each designer view type as its
				// own view.
				ViewWrapper<?> v = f[0].equals("Panel") ? new PanelWrapper() : new LabelWrapper();
				if (f[0].equals("Button")) ((LabelWrapper) v).setObject(new Button(ba.context));
				v.Initialize(ba, f[1]);
				parent.AddView(v.getObject(), dip(f[2]), dip(f[3]), dip(f[4]), dip(f[5]));
				if (!f[6].equals("-")) v.setColor(Color.parseColor(f[6]));
				if (f.length > 7) ((TextView) v.getObject()).setText(f[7]);
				String key = f[1].toLowerCase(BA.cul);
				views.put(key, new ViewWrapperAndAnchor(v));
				try {
					ba.activity.getClass().getField("_" + key).set(ba.activity, v);
				} catch (NoSuchFieldException e) {
					// the activity keeps no field for this view
				}
			}
		} finally {
			r.close();
		}
		width = Common.PerXToCurrent(100, ba);
		height = Common.PerYToCurrent(100, ba);
		density = ba.context.getResources().getDisplayMetrics().density;
		Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, density);
	}

	private static int dip(String value) {
		return Common.DipToCurrent(Integer.parseInt(value));
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** AutoScaleAll: each view's place, size and text size times 1 + rate x ((width + height) / 750dip - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		float scale = (float) (1 + scaleRate * ((width + height) / (750.0 * density) - 1));
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.SetLayout(Math.round(v.vw.getLeft() * scale), Math.round(v.vw.getTop() * scale),
					Math.round(v.vw.getWidth() * scale), Math.round(v.vw.getHeight() * scale));
			if (v.vw.getObject() instanceof TextView) {
				TextView t = (TextView) v.vw.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * scale);
			}
		}
	}
}
