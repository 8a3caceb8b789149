public class ScriptUtils {

	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	public static final int MODE_NONE = 0;
	public static final int MODE_SIXTH = 6;
	public static final int MODE_FIFTH = 5;

	/**
	 * Throws so the class is never instantiated.
	 */
	ScriptUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Executes a command on a component.
	 *
	 * @param component         Component to apply the command to
	 * @param componentConfigs  Config passed on when the component is refreshed
	 * @param scriptState       State of the running script
	 * @param unused            unused
	 */
	static final void applyCameraOffset(Component2 component, ComponentConfig componentConfigs, ScriptState scriptState, int unused) {
		// Pops two ints: +0 becomes fixedWidth and +1 fixedHeight (the size EntryTable lays the children
		// out in and UpdateProcessor clamps scrolling to).
		scriptState.intStackSize -= 1977707898;
		component.fixedWidth = 763681919 * scriptState.intStack[scriptState.intStackSize * -117934955];
		component.fixedHeight = scriptState.intStack[-117934955 * scriptState.intStackSize + 1] * -437546173;
		// Position is recomputed before any refresh so the refresh uses the new offsets.
		CameraTools.updatePosition(component, 1481191054);
		// Only components of type 0 are refreshed with their config.
		if (-1371795959 * component.type == 0) {
			ComponentRefresher.refresh(componentConfigs, component, false, 248235178);
		}
	}

	/**
	 * Parse a decimal value from {@link CharSequence}.
	 */
	public static int parseDecimal(CharSequence sequence, int unused) {
		// Radix 10; the boolean flag is passed through to the parser unchanged.
		return IntParser.parse(sequence, 10, true, 313009023);
	}

	/**
	 * Raise a base to the power of a specified exponent.
	 *
	 * @param base The base number
	 * @param exponent The exponent to raise the base to
	 * @return The result of the exponentiation
	 */
	public static int intPow(int base, int exponent, int unused) {
	    // Int overflow wraps silently. A negative exponent skips both branches and returns 1;
	    // exponent 0 also returns 1.
	    int result = 1;

	    // Perform iterative exponentiation by squaring
	    while (exponent > 1) {
	        // If the current bit in the exponent is 1, multiply the result by base
	        if (0 != (exponent & 1)) {
	            result *= base;
	        }
	        // Square the base for each iteration
	        base *= base;
	        // Example: base 3, exponent 5: result 3, base 9, then base 81, exponent 1, giving 3*81
	        // = 243.
	        exponent >>= 1;
	    }

	    // Final multiplication if exponent is 1
	    if (exponent == 1) {
	        return result * base;
	    } else {
	        return result;
	    }
	}

	/**
	 * Creates a new {@code StreamReader} instance with the given packet and the default source.
	 *
	 * @param packet the byte array packet
	 * @param unused unused
	 * @return a new {@code StreamReader} instance
	 */
	static StreamReader createStreamReader(byte[] packet, int unused) {
		return new StreamReader(new Buffer(packet), StreamDefaults.defaultSource);
	}

	static final void showInterfaceAt(ScriptState state, short unused) {
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The high 16 bits of the component id select the config group, e.g. 0x00050003 uses group
		// 5.
		InterfaceShowOp.execute(ComponentLookup.getInterfaceComponent(componentId, (byte) 49), CacheEntry.componentConfigs[componentId >> 16], state, (byte) -53);
	}
}
