// Test stand-in for the page that hosts the client's applet (not a test): an Applet made without
// its constructor (which refuses to run headless), whose stub gives a code base and an applet
// context that records the documents shown instead of opening them.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class ClientPage {
	/** Each document shown, as "url target". */
	final List<String> shown = new ArrayList<>();
	final Applet applet;

	/** An instance of an Applet class, made without the constructor that refuses to run headless. */
	static <T> T withoutConstructor(Class<T> type) throws Exception {
		// Unsafe.allocateInstance makes the object without running any constructor, so all fields
		// start at their defaults.
		Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		return type.cast(((sun.misc.Unsafe) field.get(null)).allocateInstance(type));
	}

	ClientPage(String codeBase) throws Exception {
		applet = withoutConstructor(Applet.class);
		URL base = new URL(codeBase);
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
					// Records "url target". A showDocument with one argument leaves the target
					// empty after the space.
					if (method.getName().equals("showDocument"))
						shown.add(args[0] + " " + (args.length > 1 ? args[1] : ""));
					return null;
				});
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AppletStub.class}, (proxy, method, args) -> {
					if (method.getName().equals("getCodeBase"))
						return base;
					if (method.getName().equals("getAppletContext"))
						return context;
					// Every other stub or context call answers null.
					return null;
				}));
	}
}
