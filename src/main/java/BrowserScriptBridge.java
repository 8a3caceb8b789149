/*
 * Static helpers that reach the web page hosting an applet through LiveConnect. Every method looks
 * up the applet's window JSObject, then either evaluates a script string or calls a named page
 * function and returns its result. Any failure propagates as a Throwable.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class BrowserScriptBridge {
	
	/**
	 * Always throws, so no instance can be made and the class is used only through its static
	 * methods.
	 */
	BrowserScriptBridge() throws Throwable {
		throw new Error();
	}
	
	public static void evalScript(Applet applet, String script, int dummy) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}
	public static void executeScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}
	public static void runScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	public static Object callWithArgs(Applet applet, String name, Object[] args, int dummy) throws Throwable {
		return JSObject.getWindow(applet).call(name, args);
	}
	public static Object callFunction(Applet applet, String name) throws Throwable {
		return JSObject.getWindow(applet).call(name, null);
	}
	public static Object callFunctionQuiet(Applet applet, String name, int dummy) throws Throwable {
		return JSObject.getWindow(applet).call(name, null);
	}
	public static Object callNoArgs(Applet applet, String name) throws Throwable {
		return JSObject.getWindow(applet).call(name, null);
	}
	public static Object invokeWithArgs(Applet applet, String name, Object[] args) throws Throwable {
		return JSObject.getWindow(applet).call(name, args);
	}
	
}
