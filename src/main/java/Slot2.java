public class Slot2 {
	int amount;
	int hue;
	int lightness;
	int saturation;

	/**
	 * The script op that PlacementData.openWidgetById (op 345, on Config.getSetting's component)
	 * hands on. No body for it is left in the sources and nothing shows what it takes from the
	 * stacks, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static void applyValue(Component2 component, ScriptState state, int unused) {
		// Any call ends the script with this exception; nothing is taken from the stacks first.
		throw new RuntimeException();
	}
}
