/**
 * Delta that sets one byte at an index. Each of its three read variants takes a 4-byte int index
 * and then a signed byte, and each of its five apply variants passes both to RenderUtil.setTypeAt.
 * The index is stored through a write factor and read back through one fixed factor everywhere.
 * pushComponentValue takes a component id from the script int stack, looks up that interface
 * component and writes its rotationY back onto the stack.
 */
public class ByteAtDelta extends Delta {
	PlayerRef owner;
	int index;
	byte value;

	@Override
	void update(RenderUtil target) {
		target.setTypeAt(index * -198268743, value);
	}

	@Override
	void parse(Buffer buffer, int i) {
		index = buffer.readInt((byte) -48) * -161423991;
		value = buffer.readByte(126215893);
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.setTypeAt(index * -198268743, value);
	}

	@Override
	void decode(Buffer buffer) {
		index = buffer.readInt((byte) -103) * -161423991;
		value = buffer.readByte(126215893);
	}

	ByteAtDelta(PlayerRef owner_) {
		owner = owner_;
		index = 161423991;
	}

	@Override
	void applyTo(RenderUtil target) {
		target.setTypeAt(index * -198268743, value);
	}

	@Override
	void commit(RenderUtil target) {
		target.setTypeAt(index * -198268743, value);
	}

	@Override
	void apply(RenderUtil target) {
		target.setTypeAt(index * -198268743, value);
	}

	@Override
	void read(Buffer buffer) {
		index = buffer.readInt((byte) -94) * -161423991;
		value = buffer.readByte(126215893);
	}

	static final void pushComponentValue(ScriptState scriptState, int i) {
		Component2 component = ComponentLookup.getInterfaceComponent(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte) 103);
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = component.rotationY * 821284899;
	}
}
