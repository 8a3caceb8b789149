/*
 * Opens a stream for a URL through a Callable with a 10 s connect timeout and a 60 s read timeout,
 * then wraps the result in an EffectLoader together with the owner, the context and the URL. If
 * connect fails, the owner's lastRequestTime is set from ClockUtils and the loader gets a null
 * stream instead. Three methods run these same steps and differ only in the argument passed to the
 * clock. The static methods are script handlers that pop operands from a ScriptState stack and
 * hand them to other subsystems.
 */
import java.awt.EventQueue;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class WorldState implements Callable {
	StringSplitter owner;
	RequestNode context;
	URL url;
	static EventQueue eventQueue;
	public static int connectDelay;
	public static int readDelay;

	public Object openStreamAlt() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);

		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			owner.lastRequestTime = ClockUtils.nextMonotonicTime(486227104) * 1633443248876260797L;
			connected = false;
		}

		// getInputStream is called only after a successful connect; if it throws, the exception
		// reaches the caller.
		return new EffectLoader(owner, connected ? connection.getInputStream() : null, context, url);
	}

	@Override
	public Object call() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);

		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			owner.lastRequestTime = ClockUtils.nextMonotonicTime(1556293468) * 1633443248876260797L;
			connected = false;
		}

		return new EffectLoader(owner, connected ? connection.getInputStream() : null, context, url);
	}

	public Object openStreamRetry() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);

		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			owner.lastRequestTime = ClockUtils.nextMonotonicTime(1406770592) * 1633443248876260797L;
			connected = false;
		}

		return new EffectLoader(owner, connected ? connection.getInputStream() : null, context, url);
	}

	WorldState(StringSplitter owner, URL url, RequestNode context) {
		this.owner = owner;
		this.url = url;
		this.context = context;
	}

	static final void pushFromStack(ScriptState state, int dummy) {
		// The popped int is the interface id, and its bits above 16 select the interfaceDefs
		// entry.
		int interfaceId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		CacheEntry2.runComponentScript(ComponentLookup.getInterfaceComponent(interfaceId, (byte) 86),
				CacheEntry.interfaceDefs[interfaceId >> 16], false, 0, state, -401695037);
	}

	static final void dispatchCallback(ScriptState state, byte mode) {
		CameraPath camera;
		if (state.useSecondary) {
			// In secondary mode, any mode other than 1 returns without acting; primary mode
			// ignores mode.
			if (mode != 1)
				return;
			camera = state.secondaryPath;
		} else
			camera = state.primaryPath;
		CameraPath cam = camera;
		Archive.handleComponent(cam.component, cam.config, state, -2126624673);
	}

	static final void invokeStringPair(ScriptState state, int dummy) {
		state.objectStackSize -= -2099265090;
		// The two strings are the slot at the new stack size and the one after it, passed in that
		// order.
		PlayerRef.setChatInput((String) state.objectStack[state.objectStackSize * -611591393],
				(String) state.objectStack[-611591393 * state.objectStackSize + 1], 731419157);
	}

	// Pops three ints, builds a vector from them and hands it to the renderer.
	static final void applyVectorFromStack(ScriptState state, int dummy) throws ScriptException {
		state.intStackSize -= 819078199;
		Vector3 vector = Vector3.create(state.intStack[-117934955 * state.intStackSize],
				state.intStack[state.intStackSize * -117934955 + 1], state.intStack[-117934955 * state.intStackSize + 2]);
		ClientGlobals.renderer.applyVector(vector, -2113927039);
		// release runs only after applyVector returns, so it must stay after that call.
		vector.release();
	}
}
