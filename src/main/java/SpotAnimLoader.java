/**
 * A ColorSource whose red, green and blue getters each read a level from
 * GameState.preferences.component13C and divide it by 255, so 255 gives 1.0 and 51 gives 0.2;
 * owner keeps the SpellEffectManager passed to the constructor. Static helpers beside it map a
 * mode id to a ComponentLookup constant, take an int from the script stack for two widget
 * operations, and read a length-capped string from a Buffer.
 */
class SpotAnimLoader implements ColorSource {
	SpellEffectManager owner;
	public static int instanceCount;

	SpotAnimLoader(SpellEffectManager spellEffectManager) {
		this.owner = spellEffectManager;
	}

	@Override
	public float getGreen(int dummy) {
		return ((float)
				GameState.preferences.component13C
						.getCurrentLevelFor(1218814806) / 255.0F);
	}

	@Override
	public float getBlue() {
		return ((float)
				GameState.preferences.component13C
						.getCurrentLevelFor(-1624257135) / 255.0F);
	}

	@Override
	public float getRed() {
		return ((float)
				GameState.preferences.component13C
						.getCurrentLevelFor(1487772553) / 255.0F);
	}

	/**
	 * The five constants are checked in a fixed order and the first whose modeId matches is
	 * returned; an unknown id gives null.
	 */
	public static ComponentLookup findById(int id, int dummy) {
		if (171842499 * ComponentLookup.MODE_FOUR.modeId == id)
			return ComponentLookup.MODE_FOUR;
		if (ComponentLookup.MODE_ONE.modeId * 171842499 == id)
			return ComponentLookup.MODE_ONE;
		if (id == (ComponentLookup.MODE_THREE.modeId * 171842499))
			return ComponentLookup.MODE_THREE;
		if (171842499 * ComponentLookup.MODE_TWO.modeId == id)
			return ComponentLookup.MODE_TWO;
		if (id == 171842499 * ComponentLookup.MODE_FIVE.modeId)
			return ComponentLookup.MODE_FIVE;
		return null;
	}

	static final void openWidget
			(ScriptState state, int dummy) {
		int componentHash
				= (state.intStack
				[(state.intStackSize += 1158629699) * -117934955]);
		// The high 16 bits of the hash select the interface.
		RandomUtil.applyTextLookup
				((ComponentLookup.getInterfaceComponent
						(componentHash, (byte) 15)),
						(CacheEntry
								.loadedConfigs[componentHash >> 16]),
						state, (byte) -113);
	}

	static final void closeWidget
			(ScriptState state, int dummy) {
		ToggleEnum.sendToggle
				(state.intStack
						[(state.intStackSize
						+= 1158629699) * -117934955],
						(byte) -112);
	}

	/**
	 * Reads a length, caps it at maxLength, decodes that many bytes and advances position by the
	 * count the codec reports; any exception returns the literal "Cabbage" instead of propagating.
	 */
	static String readString
			(Buffer buffer, int maxLength, int dummy) {
		try {
			int length
					= buffer.readLength(937795283);
			if (length > maxLength) length = maxLength;
			byte[] bytes = new byte[length];
			buffer.position
					+= (CodecRegistry.textCodec.decode
					(buffer.data,
							buffer.position * 126215893,
							bytes, 0, length, (byte) 1)
					* -2044845443);
			String text
					= ByteDecoder2.decodeString
					(bytes, 0, length, (byte) -107);
			return text;
		} catch (Exception exception) {
			return "Cabbage";
		}
	}
}
