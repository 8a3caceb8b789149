package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the browser's script bridge. The client runs as a desktop program, in a window of its
 * own and not in a page, so there is no page window to reach: getWindow always fails with
 * JSException, as the browser's bridge does for an applet that no page hosts. The build leaves the
 * JDK's jdk.jsobject module out (--limit-modules), whose class of this name has no getWindow.
 */
public abstract class JSObject {

	protected JSObject() {
	}

	public abstract Object call(String name, Object[] args) throws JSException;

	public abstract Object eval(String script) throws JSException;

	public static JSObject getWindow(Applet applet) throws JSException {
		throw new JSException("no page hosts this applet");
	}
}
