public class ComponentSlot {

	public byte kind;

	public int index;

	public String name;

	/** The map marker sprites, loaded by CacheHolder (MinimapRenderer, MarkerRenderer). */
	static Slot[] slots;
	/** As a slot of a SlotTable: its flag (-1 for none) and type. */
	int flag = -1;
	byte type;

	ComponentSlot() {
	}

	static final void pushEntityName(ScriptState script, byte dummy) {
		// Throws unless the script actor is a Player.
		script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = ((Player) script.activeEntity).getName(true,
				(byte) -9);
	}

	static final void clearChildren(ScriptState script, int dummy) {
		Component2 component = ComponentLookup
				.getInterfaceComponent(script.intStack[(script.intStackSize -= -1158629699) * -117934955], (byte) 28);
		component.children = null;
		component.baseChildren = null;
		CameraTools.refresh(component, 1481191054);
	}

}
