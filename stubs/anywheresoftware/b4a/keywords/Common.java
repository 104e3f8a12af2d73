/*
 * Stand-in for the B4A runtime's Common keywords (not served by any registry): every member is
 * static, as the generated code calls them through a field that stays null.
 */
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final android.view.Gravity Gravity = null;
	public static final Colors Colors = null;
	public static final Regex Regex = null;
	public static final String CRLF = "\n";

	/**
	 * Only three colours here, while B4A's Colors also has the other named colours and RGB and
	 * ARGB.
	 */
	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
		public static final int Transparent = android.graphics.Color.TRANSPARENT;
		public static final int White = android.graphics.Color.WHITE;
	}

	public static boolean Not(boolean Value) {
		return !Value;
	}

	public static int DipToCurrent(int Length) {
		return Math.round(Length * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	/** Percent of the activity's width. */
	public static int PerXToCurrent(float Percentage, BA ba) {
		return Math.round(Percentage / 100 * metrics(ba).widthPixels);
	}

	/** Percent of the activity's height. */
	public static int PerYToCurrent(float Percentage, BA ba) {
		return Math.round(Percentage / 100 * metrics(ba).heightPixels);
	}

	private static DisplayMetrics metrics(BA ba) {
		return ba.context.getResources().getDisplayMetrics();
	}

	public static void Log(String Message) {
		BA.Log(Message);
	}

	public static void ToastMessageShow(CharSequence Message, boolean LongDuration) {
		Toast.makeText(BA.applicationContext, Message, LongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** The target is an activity module's Class, whose subs are static, or a class instance. */
	private static Method findSub(Object Component, String Sub) {
		Class<?> c = Component instanceof Class ? (Class<?>) Component : Component.getClass();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().equals("_" + Sub.toLowerCase(BA.cul))) return m;
		return null;
	}

	public static boolean SubExists(BA ba, Object Component, String Sub) {
		return Component != null && findSub(Component, Sub) != null;
	}

	public static Object CallSubNew2(BA ba, Object Component, String Sub, Object Argument) throws Exception {
		return findSub(Component, Sub).invoke(Component instanceof Class ? null : Component, Argument);
	}
}
