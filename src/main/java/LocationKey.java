/**
 * Holds seven int fields, each stored multiplied by its own constant, and compares two keys field
 * by field through four identical matching methods. Static helpers alongside adjust a
 * ScriptState's stacks and pass a chosen camera path to a widget action. Another walks a component
 * tree to advance component animations, and the last computes a 64-bit polynomial hash of a
 * character sequence.
 */
public class LocationKey {

	int level;
	public int sizeX;
	public int sizeY;
	public int plane;
	public int tileX;
	public int tileY;
	public int rotation;

	/**
	 * Each clause multiplies both sides by the same odd constant, which is invertible modulo 2^32,
	 * so the result is true exactly when all seven stored fields are equal.
	 */
	public boolean matchesKey(LocationKey other) {
		return plane * 869322779 == 869322779 * other.plane && tileX * 1583747099 == 1583747099 * other.tileX && tileY * 761101399 == other.tileY * 761101399 && other.level * -576850219 == -576850219 * level
				&& sizeX * 815789177 == 815789177 * other.sizeX && other.sizeY * -972547283 == -972547283 * sizeY && other.rotation * -1027871273 == -1027871273 * rotation;
	}

	/**
	 * Each argument is stored multiplied by its own constant rather than as passed, so two keys
	 * built from the same seven arguments hold identical fields and match.
	 */
	public LocationKey(int plane, int tileX, int tileY, int level, int sizeX, int sizeY, int rotation) {
		this.plane = 1863748115 * plane;
		this.tileX = 1201621523 * tileX;
		this.tileY = 1837707111 * tileY;
		this.level = -1254780291 * level;
		this.sizeX = sizeX * 808203721;
		this.sizeY = sizeY * 1379789989;
		this.rotation = -626240025 * rotation;
	}

	public boolean matchesKeyAt(LocationKey other, int index) {
		return plane * 869322779 == 869322779 * other.plane && tileX * 1583747099 == 1583747099 * other.tileX && tileY * 761101399 == other.tileY * 761101399 && other.level * -576850219 == -576850219 * level
				&& sizeX * 815789177 == 815789177 * other.sizeX && other.sizeY * -972547283 == -972547283 * sizeY && other.rotation * -1027871273 == -1027871273 * rotation;
	}

	public LocationKey() {
		/* empty */
	}

	public boolean matchesKeyOther(LocationKey other) {
		return plane * 869322779 == 869322779 * other.plane && tileX * 1583747099 == 1583747099 * other.tileX && tileY * 761101399 == other.tileY * 761101399 && other.level * -576850219 == -576850219 * level
				&& sizeX * 815789177 == 815789177 * other.sizeX && other.sizeY * -972547283 == -972547283 * sizeY && other.rotation * -1027871273 == -1027871273 * rotation;
	}

	public boolean matchesKeyCopy(LocationKey other) {
		return plane * 869322779 == 869322779 * other.plane && tileX * 1583747099 == 1583747099 * other.tileX && tileY * 761101399 == other.tileY * 761101399 && other.level * -576850219 == -576850219 * level
				&& sizeX * 815789177 == 815789177 * other.sizeX && other.sizeY * -972547283 == -972547283 * sizeY && other.rotation * -1027871273 == -1027871273 * rotation;
	}

	static final void stepAuxStack(ScriptState script, int i) {
		script.longStackSize -= -1775987429;
	}

	static final void pushScriptValue(ScriptState script, int i) {
		// The compound assignment updates intStackSize first, and the slot written is that new
		// size scaled, minus one, which is the top entry after the update.
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = client.rootInterfaceId * -1035837083;
	}

	public static int getDefaultSize(int i) {
		return 12;
	}

	static final void runWidgetAction(ScriptState state, int i) {
		CameraPath match = state.useSecondary ? state.secondaryPath : state.primaryPath;
		SpriteStore.copyPlayerName(match.component, match.config, state, 2064671922);
	}

	/**
	 * Visits each non-null, non-hidden component whose parentId matches id; a hidden component is
	 * skipped with its whole subtree, because recursion starts only from visited containers.
	 */
	static final void updateWidgetChildren(Component2[] components, int id, int depth) {
		for (int i = 0; i < components.length; i++) {
			Component2 component = components[i];
			if (component != null && id == component.parentId * 782001749 && !client.isComponentHidden(component)) {
				// A type 0 container is searched first in the same array for entries naming it as
				// parent, then in its own children array; any sub-interface registered under its
				// id then has its x passed on.
				if (component.type * -1371795959 == 0) {
					updateWidgetChildren(components, component.id * -1982078391, -1723173792);
					if (component.children != null)
						updateWidgetChildren(component.children, -1982078391 * component.id, 344062068);
					InterfaceNode info = (InterfaceNode) client.subInterfaces.get(component.id * -1982078391);
					if (info != null)
						SoundEffect.playQueued(info.x * -19836455, 687319970);
				}
				if (6 == component.type * -1371795959 && -1 != 1604114769 * component.sequenceId) {
					if (component.animator == null) {
						component.animator = new ComponentAnimator();
						component.animator.startSequence(1604114769 * component.sequenceId, -744930984);
					}
					// restartFrame runs only when advancing by this cycle's delta returns true and
					// the animator reports finished.
					if (component.animator.advanceTimeWithRate(client.cycleDelta * 1350370713, 563841390) && component.animator.isFinished(-1683272264))
						component.animator.restartFrame(-725300895);
				}
			}
		}
	}

	public static long hashString(CharSequence string, byte b) {
		int length = string.length();
		// Starting at 0, an empty sequence returns 0; for "ab", 'a' (97) gives 97, then 'b' gives
		// 97 * 31 + 98 = 3105, and long overflow wraps silently.
		long hash = 0L;
		// hash * 31 + character
		for (int i = 0; i < length; i++)
			hash = (hash << 5) - hash + (long) string.charAt(i);
		return hash;
	}
}
