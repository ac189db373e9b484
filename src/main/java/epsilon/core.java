/*
 * Routes equals, toString, hashCode, clone and a static main to Clojure functions in the
 * epsilon.core namespace, using Object's behavior when no function is bound. The static block
 * loads that namespace first, so definitions exist before any call.
 */
package epsilon;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core
{
	/**
	 * Interned before loading, so each var exists even if undefined; isBound then selects the
	 * fallback.
	 */
	private static final Var main__var = Var.internPrivate("epsilon.core", "-main");
	private static final Var equals__var = Var.internPrivate("epsilon.core", "-equals");
	private static final Var toString__var = Var.internPrivate("epsilon.core", "-toString");
	private static final Var hashCode__var = Var.internPrivate("epsilon.core", "-hashCode");
	private static final Var clone__var = Var.internPrivate("epsilon.core", "-clone");

	static {
		try
		{
			Util.loadWithClass("/epsilon/core", core.class);
		}
		catch (Throwable t)
		{
			// Lets any Throwable, checked ones included, leave the initializer unwrapped.
			throw rethrow(t);
		}
	}

	public boolean equals(Object obj) {
		Object fn = equals__var.isBound() ? equals__var.get() : null;
		return fn != null ? (boolean) ((IFn) fn).invoke(this, obj) : super.equals(obj);
	}

	public String toString() {
		Object fn = toString__var.isBound() ? toString__var.get() : null;
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.toString();
	}

	public int hashCode() {
		Object fn = hashCode__var.isBound() ? hashCode__var.get() : null;
		// The function may return any Number, such as a Long, narrowed by intValue.
		return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
	}

	public Object clone() throws CloneNotSupportedException {
		Object fn = clone__var.isBound() ? clone__var.get() : null;
		return fn != null ? ((IFn) fn).invoke(this) : super.clone();
	}

	public static void main(String[] args) {
		Object fn = main__var.isBound() ? main__var.get() : null;
		if (fn != null)
			((IFn) fn).applyTo(RT.seq(args));
		else
			throw new UnsupportedOperationException("epsilon.core/-main not defined");
	}

	/**
	 * The cast to T is erased, so the compiler accepts throwing checked exceptions; the return
	 * type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
