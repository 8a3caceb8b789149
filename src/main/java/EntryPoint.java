public class EntryPoint {

	public int posZ;

	public int posY;

	public int posX;

	EntryPoint(int x, int y, int z) {
		posX = -800101743 * x;
		posY = -330936865 * y;
		posZ = 767452111 * z;
	}

	static final void pushDefinitionField(ScriptState scriptState, byte b) {
		// Replaces the component id on top of the stack with that component's fixedHeight (its scroll height).
		Component2 component = ComponentLookup.getInterfaceComponent(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte) 57);
		scriptState.intStack[-117934955 * (scriptState.intStackSize -= 1158629699) - 1] = 1578504555 * component.fixedHeight;
	}
}
