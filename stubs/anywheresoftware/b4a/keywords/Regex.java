/*
 * Stand-in for the B4A runtime's Regex keyword (not served by any registry): Split, static, as the
 * generated code calls it through Common's field that stays null.
 */
package anywheresoftware.b4a.keywords;

public class Regex {
	public static String[] Split(String Pattern, String Text) {
		return java.util.regex.Pattern.compile(Pattern).split(Text);
	}
}
