import java.applet.Applet;

/**
 * A script function of the page the client runs in, called by name through BrowserScriptBridge:
 * eval runs a script the server sends, openjs opens a page in a new window.
 */
public class BrowserMethod {
	static final BrowserMethod EVAL_SCRIPT = new BrowserMethod("eval");
	static final BrowserMethod OPEN_WINDOW = new BrowserMethod("openjs");
	final String name;

	BrowserMethod(String name) {
		this.name = name;
	}

	/**
	 * The name of the page function this method calls.
	 */
	String getMethodKey(byte unused) {
		return name;
	}

	Object invokeWithArgsByte(Object[] args, byte unused) throws Throwable {
		Applet applet = BrowserLauncher.s_APPLET;
		// The page function is called by this method's name, with args passed as given.
		return BrowserScriptBridge.callWithArgs(applet, name, args, 0);
	}
}
