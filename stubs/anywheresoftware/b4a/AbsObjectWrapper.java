/*
 * Stand-in for the B4A runtime's AbsObjectWrapper (not served by any registry): holds the
 * wrapped object of a B4A type.
 */
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public void setObject(T object) {
		this.object = object;
	}

	/**
	 * Gives null when unset; B4A throws.
	 */
	public T getObject() {
		return object;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
