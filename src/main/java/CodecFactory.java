/**
 * Static helpers: two factories read one unsigned mode byte from a Buffer, resolve it to an
 * InputModeType and let the matching reader consume the rest, while script operations read and
 * write a ScriptState's int stack. selectImplementation builds a MixerBufferPool and publishes it
 * as both PacketFactory.lruCache and SoundManager.audioSystem.
 */
public class CodecFactory {

	/** The store area definitions are read from; AreaDefinition and LookupExecutor set it. */
	static CacheStore store;

	/**
	 * The constructor always throws, so the class is reached only through its static members.
	 */
	CodecFactory() throws Throwable {
		throw new Error();
	}

	public static Codec createCodec(Buffer buf) {

		// The leading byte selects the reader for CONFIG, POINT or COMPONENT; any other mode
		// returns null with the buffer left just past that byte.
		InputModeType mode = CacheHolder.findEntryById(buf.readUnsignedByte((byte) -37), 683874741);
		if (mode == InputModeType.CONFIG) {
			return InfoPanel.readSmallRecord(buf, (byte) -29);
		} else if (mode == InputModeType.POINT) {
			return EntryCache.readLocation(buf, (byte) -33);
		} else {
			if (InputModeType.COMPONENT == mode) {
				return ComponentDispatcher.readComponent(buf, (byte) 3);
			} else {
				return null;
			}
		}
	}

	/**
	 * Same dispatch as createCodec; only the byte arguments passed along differ.
	 */
	public static Codec createCodecAlt(Buffer buf) {

		InputModeType mode = CacheHolder.findEntryById(buf.readUnsignedByte((byte) -22), 683874741);
		if (mode == InputModeType.CONFIG) {
			return InfoPanel.readSmallRecord(buf, (byte) 55);
		} else if (mode == InputModeType.POINT) {
			return EntryCache.readLocation(buf, (byte) 102);
		} else {
			if (InputModeType.COMPONENT == mode) {
				return ComponentDispatcher.readComponent(buf, (byte) -119);
			} else {
				return null;
			}
		}
	}

	static void loadArrayElement(ScriptState state, int unused) {

		// The top two stack slots are consumed: the lower one is a registry id and the upper one a
		// row into that entry's skillLevels, whose column 1 overwrites the id slot.
		state.intStack[state.intStackSize * -117934955 - 2] = ResourceFault.resourceRegistry
				.getEntryWithKey(state.intStack[state.intStackSize * -117934955 - 2], (short) 15931).skillLevels[state.intStack[state.intStackSize * -117934955 - 1]][1];
		state.intStackSize -= -1158629699;
	}

	static final void invokeHookBoolean(ScriptState state, int unused) {

		boolean result = false;
		// When the hook is disabled, or the call throws or returns null, the pushed result stays
		// 0.
		if (client.hookEnabled) {
			try {

				Object returned = RenderQueue.scriptHook
						.invokeWithArgsByte(new Object[]{ByteUtil.selectedIndex * 1417295143, 1 == PlayerRef.localPlayer.appearanceFlag,
								state.intStack[(state.intStackSize -= -1158629699) * -117934955]}, (byte) -75);
				if (returned != null) {
					result = (Boolean) returned;
				}
			} catch (Throwable e) {

			}
		}

		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = result ? 1 : 0;
	}

	static final void pushFeatureEnabled(ScriptState state, byte unused) {

		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState
				.preferences.component24.isStateMatch(1615775440) ? 1 : 0;
	}

	public static void selectImplementation(RendererConfig rendererConfig, int unused) {

		// Both accepted renderer types build the same pool; any other type throws before either
		// static field is changed.
		if (ScriptOps2.primary == rendererConfig.type) {
			PacketFactory.lruCache = new MixerBufferPool(rendererConfig);
		} else if (ScriptOps2.secondary == rendererConfig.type) {
			PacketFactory.lruCache = new MixerBufferPool(rendererConfig);
		} else {
			throw new RuntimeException();
		}
		SoundManager.audioSystem = PacketFactory.lruCache;
	}

	static final void dispatchScript(Component2 component, ScriptState state, int unused) {

		NativeLibDetails.dispatch(component, 10, state, (byte) 78);
	}
}
