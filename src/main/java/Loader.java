public class Loader {
	static Loader ENTRY_ZERO = new Loader(0, true);
	static Loader ENTRY_ONE = new Loader(1, true);
	static Loader ENTRY_TWO = new Loader(2, false);
	/**
	 * The camera's solvers by the names the camera uses: the two that follow a look target (0
	 * and 1) and the one that bounces along the zoom vector (2).
	 */
	static final Loader VELOCITY = ENTRY_ZERO, FILTERED = ENTRY_ONE, BOUNCE = ENTRY_TWO;
	boolean usesTarget;
	int code;
	public static SpellEffectManager spellEffects;
	/**
	 * The same manager under the names the area and ambient sounds, the particle effects, the zone
	 * sound updates (soundPlayer) and the scene entries that play a sound (effectPlayer) use.
	 */
	static SpellEffectManager effectManager, soundEngine, particleSystem, spellEffectManager, soundPlayer, effectPlayer;
	/**
	 * The archive whose groups WindowConfig.queueResources asks for ahead of use (enqueue =
	 * CacheStore.requestGroup). Nothing calls queueResources or names the archive, so nothing sets it.
	 */
	static CacheStore resourceQueue;

	Loader(int code, boolean flag) {
		this.code = 1679700573 * code;
		this.usesTarget = flag;
	}

	/**
	 * Only the three fixed entries exist; any other code yields null.
	 */
	public static Loader lookupByCode(int code) {
		if (ENTRY_ZERO.code * -1712442891 == code) {
			return ENTRY_ZERO;
		} else if (code == ENTRY_ONE.code * -1712442891) {
			return ENTRY_ONE;
		} else if (code == -1712442891 * ENTRY_TWO.code) {
			return ENTRY_TWO;
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as lookupByCode, with the same result for every code.
	 */
	public static Loader findByCode(int code) {
		if (ENTRY_ZERO.code * -1712442891 == code) {
			return ENTRY_ZERO;
		} else if (code == ENTRY_ONE.code * -1712442891) {
			return ENTRY_ONE;
		} else if (code == -1712442891 * ENTRY_TWO.code) {
			return ENTRY_TWO;
		} else {
			return null;
		}
	}

	static final void opGetItemCount(ScriptState state, byte b) {
		// Takes an item id from the stack and pushes the count from its definition.
		int itemId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = Client.locLoader.getDefinition(itemId,
				1458684799).mapIconId * 2105318511;
	}

	/**
	 * A new array is built on each call, ordered STATE_1 to STATE_13.
	 */
	static DefinitionStore[] allStates(short s) {
		return new DefinitionStore[] { DefinitionStore.STATE_1, DefinitionStore.STATE_2, DefinitionStore.STATE_3,
				DefinitionStore.STATE_4, DefinitionStore.STATE_5, DefinitionStore.STATE_6, DefinitionStore.STATE_7,
				DefinitionStore.STATE_8, DefinitionStore.STATE_9, DefinitionStore.STATE_10, DefinitionStore.STATE_11,
				DefinitionStore.STATE_12, DefinitionStore.STATE_13};
	}

	/** Whether a privileged click may teleport instead of walking: checkCondition (ctrl and shift held). */
	static boolean isTeleportAllowed(byte b) {
		return checkCondition(b);
	}

	static boolean checkCondition(byte b) {
		return StatusException.isValid(NetConnection.session.sessionKey, (byte) -121);
	}
}
