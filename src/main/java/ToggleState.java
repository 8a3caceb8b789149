/**
 * There are only two shared instances, so states can be compared by identity.
 */
public class ToggleState {
	public int value;

	static ToggleState stateOff = new ToggleState(0);

	public static ToggleState stateOn = new ToggleState(1);

	/**
	 * The two states under the names other callers use: stateA is off (0) and stateB on (1), the
	 * order the lookups test them in; ENABLED is on.
	 */
	static final ToggleState stateA = stateOff, stateB = stateOn, ENABLED = stateOn;

	/**
	 * The camera phases (Client): EXCLUSIVE is off, SHARED on. The scripted cameras BitUtil and
	 * GameState2 build switch to on and then create controllers with setCurrent false, which
	 * EXCLUSIVE refuses; a camera reset with twoController true picks SHARED.
	 */
	static final ToggleState EXCLUSIVE = stateOff, SHARED = stateOn;

	/**
	 * Returns stateOff or stateOn when i matches its stored value. Any other value gives null, so
	 * callers must check for it.
	 */
	static ToggleState fromValue(int i) {
		if (i == -1280979745 * (stateOff.value)) {
			return stateOff;
		}
		if (i == -1280979745 * (stateOn.value)) {
			return stateOn;
		}
		return null;
	}

	/**
	 * Identical lookup to fromValue.
	 */
	static ToggleState fromValueAlt(int i) {
		if (i == -1280979745 * (stateOff.value)) {
			return stateOff;
		}
		if (i == -1280979745 * (stateOn.value)) {
			return stateOn;
		}
		return null;
	}

	ToggleState(int i) {
		this.value = i * -128389345;
	}

	/**
	 * Identical lookup to fromValue.
	 */
	static ToggleState fromValueAgain(int i) {
		if (i == -1280979745 * (stateOff.value)) {
			return stateOff;
		}
		if (i == -1280979745 * (stateOn.value)) {
			return stateOn;
		}
		return null;
	}

	static final void setWidgetPosition(Component2 com, ComponentConfig def, ScriptState script, int dummy) {
		// Pops two values off the int stack: x then y
		script.intStackSize -= 1977707898;
		// x comes from the lower of the two popped slots and y from the one above it.
		com.x = (script.intStack[-117934955 * script.intStackSize]) * 623174643;
		com.y = (script.intStack[-117934955 * script.intStackSize + 1]) * -626577967;
		// The position is refreshed before invalidation, so the redraw uses the new coordinates.
		CameraTools.refreshPosition(com, 1481191054);
		NodeLinkedList.updateComponentPosition(def, com, 1903980234);
		// Only components of type 0 (layers) trigger a relayout.
		if (0 == -1371795959 * com.type) {
			DisplayModeFlags.layoutComponent(def, com, false, 248235178);
		}
	}

	static final void pushTrue(ScriptState script, byte dummy) {
		script.intStack[(script.intStackSize -= 1158629699)
				* -117934955 - 1] = 1;
	}

	static final void pushBooleanSetting(ScriptState script, byte dummy) {
		// Pops the setting id. The matching branch then pushes one boolean as 1 or 0.
		int id = script.intStack[(script.intStackSize -= -1158629699)
				* -117934955];

		if (0 == id) {
			(script.intStack)[(script.intStackSize -= 1158629699) * -117934955 - 1] = ClockSettings.firstSetting ? 1 : 0;
		} else if (1 == id) {
			(script.intStack)[(script.intStackSize -= 1158629699) * -117934955 - 1] = ClockSettings.secondSetting ? 1 : 0;
		} else {
			// Ids other than 0, 1 and 2 throw. By then the id has already been popped.
			if (id != 2) {
				throw new RuntimeException();
			}

			(script.intStack)[(script.intStackSize -= 1158629699) * -117934955 - 1] = ClockSettings.thirdSetting ? 1 : 0;
		}
	}
}
