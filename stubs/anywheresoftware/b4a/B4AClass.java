/*
 * Stand-in for the B4A runtime's class-module base (not served by any registry): a class module
 * keeps the BA that raises its events.
 */
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass implements B4AClass {
		protected BA ba;
	}
}
