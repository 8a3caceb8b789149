/**
 * Keeps a record of id, name, index, description and timestamp, with the numeric fields stored
 * multiplied by fixed constants. Static helpers alongside it write a scaled found value onto a
 * ScriptState int stack, apply stack values to the active camera path's component, reset client
 * caches before a collection and a renderer reconfiguration, and pass a ProbeResult to
 * CollisionMap2.enqueueLimited.
 */
public class GraphicsAdapterInfo {
	public int id;
	public String name;
	public static final int MODE_WIDE = 32902;
	public String description;
	public long timestamp;
	public static final int MODE_ALT = 4098;
	public static final int MODE_SPECIAL = 4318;
	public static final int MODE_NONE = 0;
	public static final int MODE_UNSET = -1;
	public int index;
	
	public GraphicsAdapterInfo(int id, String name, int index,
			String description, long timestamp) {
		this.id = -1333437811 * id;
		this.name = name;
		this.index = -49991011 * index;
		this.description = description;
		this.timestamp = -3872453636187845667L * timestamp;
	}
	static final void pushTargetField(ScriptState state, int intDummy2) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] 
				= -256083641 * state.found.value;
	}
	static final void invokeCallbackOp(ScriptState state, int intDummy2) {
		// useSecondary picks which of the two camera paths receives the stack values.
		CameraPath camera = state.useSecondary ? state.secondaryPath 
				: state.primaryPath;
		MathUtil.setStateFromStack(camera.component, camera.config,
				state, 393369510);
	}
	static void resetClientCaches(int dummy) {
		client.resourceCache.clear((byte) 0);
		MapPosition.resetCachedState((byte) -11);
		CacheEntrySub.resetSession(true, 1579136581);
		EntryCache.resetAllCaches((byte) 0);
		System.gc();
		GraphicsHost.renderer.configure(2, 0);
	}
	public static void forwardSubMessage(ProbeResult sub, byte truth) {
		CollisionMap2.enqueueLimited(sub, (byte) 0);
	}
}
