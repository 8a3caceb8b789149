/*
 * Holds a host and a port kept in scaled form, and opens plain java.net.Socket connections to
 * them. Each static factory builds a SocketEndpointSub and fills both fields the same way. Static
 * helpers also keep a component's per-slot lengths and data flag, set the shared script and cache
 * settings before reloading the caches, invoke a component's interface, and record where frame
 * text is drawn.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class SocketEndpoint {

	String host;

	int port;

	public abstract Socket openSocket() throws IOException;

	SocketEndpoint() {
	}

	public static SocketEndpoint createEndpoint(String host, int port) {
		SocketEndpoint endpoint = new SocketEndpointSub();
		endpoint.host = host;
		// The port is stored scaled, and each connect method converts it back before opening the
		// socket.
		endpoint.port = port * 567493781;
		return endpoint;
	}

	public static SocketEndpoint createEndpointAlt(String host, int port) {
		SocketEndpoint endpoint = new SocketEndpointSub();
		endpoint.host = host;
		endpoint.port = port * 567493781;
		return endpoint;
	}

	Socket connect(int socketTypeFlag) throws IOException {
		// The Socket constructor resolves the host and connects at once, and throws IOException on
		// failure. The flag argument is not read.
		return new Socket(host, port * 187131581);
	}

	public abstract Socket openSocketAlt(byte dummy) throws IOException;

	public static SocketEndpoint createEndpointOther(String host, int port) {
		SocketEndpoint endpoint = new SocketEndpointSub();
		endpoint.host = host;
		endpoint.port = port * 567493781;
		return endpoint;
	}

	Socket connectPlain() throws IOException {
		return new Socket(host, port * 187131581);
	}

	Socket connectRetry() throws IOException {
		return new Socket(host, port * 187131581);
	}

	public static SocketEndpoint createEndpointThird(String host, int port) {
		SocketEndpoint endpoint = new SocketEndpointSub();
		endpoint.host = host;
		endpoint.port = port * 567493781;
		return endpoint;
	}

	Socket connectDirect() throws IOException {
		return new Socket(host, port * 187131581);
	}

	static final void setSlotLength(Component2 component, int slot, int length, ScriptState state, int dummy) {
		// The four slot arrays, each of size 11, are allocated only when the first positive length
		// arrives. A zero or negative length on a component without them is ignored. slot must be
		// 0 to 10.
		if (null == component.slotLengths) {
			if (length <= 0) {
				return;
			}
			component.slotDataA = new byte[11][];
			component.slotDataB = new byte[11][];
			component.slotIds = new int[11];
			component.slotLengths = new int[11];
		}
		component.slotLengths[slot] = length;
		// A non-positive length clears hasData unless some slot still has slotDataA or a positive
		// length. For example, with only slot 2 at length 5, setting slot 2 to 0 leaves hasData
		// false.
		if (length <= 0) {
			component.hasData = false;
			for (int i = 0; i < component.slotDataA.length; ++i) {
				if (null != component.slotDataA[i] || component.slotLengths[i] > 0) {
					component.hasData = true;
					return;
				}
			}
			return;
		}
		component.hasData = true;
	}

	public static void initConfig(ResizeMode resizeMode, ChatFilterMode chatFilterMode, int sentCount, int cycleCount, int screenValue, int keyValue, int indexArchiveId, int spriteArchiveId, int sequenceCounter, int sharedCounter, int boundedValue, int dummy) {
		ScriptRunner.resizeMode = resizeMode;
		ScriptRunner.chatFilterMode = chatFilterMode;
		ActionSender.sentCount = -405198829 * sentCount;
		InfoPanel.cycleCount = -219163245 * cycleCount;
		Screen.screenValue = 1663683857 * screenValue;
		KeyBindings.keyValue = -386786095 * keyValue;
		ScriptRunner.indexArchiveId = indexArchiveId * 1966729865;
		ScriptRunner.spriteArchiveId = 254540677 * spriteArchiveId;
		ComponentVisibility.sequenceCounter = -1989353501 * sequenceCounter;
		// Nulling these three streams makes loadAllCaches load them again. The font data and the
		// stream array keep whatever they already hold.
		ScriptRunner.indexStream = null;
		IcmpServiceImpl.spriteStream = null;
		ConfigUtil.configStream = null;
		DisplayController.sharedCounter = -1564595657 * sharedCounter;
		BoundedCounter.fontArchiveId = -179755331 * boundedValue;
		FileStream.loadAllCaches((byte) 18);
		// Set whether or not loadAllCaches found every file.
		LocCustomisation.flag = true;
	}

	static final void invokeLookup(ScriptState state, int dummy) {
		int compId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		Component2 component = ComponentLookup.getInterfaceComponent(compId, (byte) 40);
		// The upper 16 bits of the component id select the group slot.
		ComponentConfig group = CacheEntry.slots[compId >> 16];
		InterfaceHandler.invokeInterface(component, group, state, -366499140);
	}

	static void setCurrentCache(Component2 cache, int cacheValue, int cacheSlot, int dummy) {
		// The component the frame's text is drawn in and where (SteeringBehaviour reads them).
		Config.textComponent = cache;
		Config.textX = cacheValue * -647683023;
		Config.textY = 1284580701 * cacheSlot;
	}
}
