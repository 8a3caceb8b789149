/**
 * Static holder for the single RegistryService (the native library loader); every getter throws
 * IllegalStateException until a non-null handler has been set.
 */
public class Registry {
	static RegistryService sharedHandler;

	/**
	 * A second call throws once a handler is set. Passing null leaves it unset, so a later call
	 * can still succeed.
	 */
	public static void setSharedHandler(RegistryService handle) {
		if (Registry.sharedHandler != null)
			throw new IllegalStateException("");
		Registry.sharedHandler = handle;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Registry() throws Throwable {
		throw new Error();
	}

	public static void setSharedHandlerOnce(RegistryService handle) {
		if (Registry.sharedHandler != null)
			throw new IllegalStateException("");
		Registry.sharedHandler = handle;
	}

	public static RegistryService getSharedHandler() {
			if (sharedHandler == null)
				throw new IllegalStateException("");
			return sharedHandler;
	}

	public static RegistryService getSharedHandlerFast() {
			if (sharedHandler == null)
				throw new IllegalStateException("");
			return sharedHandler;
	}

	public static RegistryService getSharedHandlerSafe() {
			if (sharedHandler == null)
				throw new IllegalStateException("");
			return sharedHandler;
	}

	public static RegistryService getSharedHandlerCached() {
			if (sharedHandler == null)
				throw new IllegalStateException("");
			return sharedHandler;
	}

	/**
	 * Lets callers test for a handler without catching the exception the getters throw.
	 */
	public static boolean isSharedHandlerSet() {
			return sharedHandler != null;
	}

	/**
	 * Builds a new array on each call, so callers may change it. The argument is not read.
	 */
	public static PriorityLevel[] getDefaultModes(byte dummy) {
		return (new PriorityLevel[] { PriorityLevel.FIRST,
				PriorityLevel.SECOND,
				PriorityLevel.THIRD,
				PriorityLevel.FOURTH,
				PriorityLevel.FIFTH,
				PriorityLevel.SIXTH });
	}

	// Stack sizes are stored scaled; subtracting the negative step pops an
	// entry, subtracting the positive step pushes one.
	static final void popObjectStack(ScriptState script, int i) {
		script.objectStackSize -= -1049632545;
	}

	/**
	 * Pops a string and an int, then writes the string plus that char back into the same object
	 * slot.
	 */
	static final void appendCharToString(ScriptState script, int i) {
		String string = (String) script.objectStack[-611591393
				* (script.objectStackSize -= -1049632545)];
		int ascii = script.intStack[-117934955
				* (script.intStackSize -= -1158629699)];
		// -1 is rejected; any other value is narrowed to a char, which keeps its low 16 bits.
		if (-1 == ascii)
			throw new RuntimeException("");
		script.objectStack[-611591393 * (script.objectStackSize -= 1049632545) - 1] = string
				+ (char) ascii;
	}

	/**
	 * Drops every character from '<' through the next '>'. An unclosed '<' removes the rest of the
	 * string, and a stray '>' is dropped as well. For example, "a<b>c>d" gives "acd".
	 */
	static final void stripAngleBracketText(ScriptState script, byte i) {
		String string = (String) script.objectStack[-611591393
				* (script.objectStackSize -= -1049632545)];
		StringBuilder stringbuilder = new StringBuilder(string.length());
		boolean insideTag = false;
		for (int index = 0; index < string.length(); index++) {
			char c = string.charAt(index);
			if ('<' == c)
				insideTag = true;
			else if ('>' == c)
				insideTag = false;
			else if (!insideTag)
				stringbuilder.append(c);
		}
		script.objectStack[-611591393 * (script.objectStackSize -= 1049632545) - 1] = stringbuilder
				.toString();
	}

	static final void applyTextureState(ScriptState script, int i) {
		// Pops two ints: the first is read at the lowered top, the second one slot above it.
		int index = script.intStack[-117934955
				* (script.intStackSize -= 1977707898)];
		int value = script.intStack[-117934955 * script.intStackSize
				+ 1];
		// The cast keeps only the low 16 bits of the resolved value. The table is the recolour
		// table FrameDef, LocDefinition2 and the npc definitions share (made at login); the models
		// and images the definition loaders built with the old colour are dropped.
		ScriptDispatch.colours[index] = (short) CacheConfig.resolve(value, -1371999099);
		Client.primaryCache.clearSecondaryCache((byte) -38);
		Client.primaryCache.clearImageCache((byte) 21);
		SecondaryStore.instance.clearSecondaryCaches(1704976780);
		GraphicsFlush.flushAll(-223174508);
	}

	static final void applyLocationChange(ScriptState script, byte i) {
		int value = script.intStack[-117934955
				* (script.intStackSize -= -1158629699)];
		RenderQueue.startSession(value, -1, -1, false, (short) -11585);
	}

	static final void callIntFunction(ScriptState script, int i) {
		// Pops two ints and pushes one result, so the int stack shrinks by one.
		int first = script.intStack[-117934955
				* (script.intStackSize -= 1977707898)];
		int second = script.intStack[-117934955 * script.intStackSize
				+ 1];
		script.intStack[-117934955
				* (script.intStackSize -= 1158629699) - 1] = Base64Table
				.combine(first, second, false, false, (byte) 0);
	}
}
