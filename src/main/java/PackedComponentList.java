// Each component's code sits in its own nibbleBits-wide slot of packedValue.
public class PackedComponentList {
	/**
	 * Count of packed components, which is also the slot the next addComponent call writes into.
	 */
	int componentCount;
	long packedValue;

	/**
	 * Shifts the wanted slot down to the low bits, then masks four bits. For example, if
	 * nibbleBits were 4 and packedValue 0x42, index 1 would give 4.
	 */
	final int unpackNibble(int index) {
		return (int) (packedValue >> VertexComponentType.nibbleBits * index) & 0xf;
	}

	/**
	 * Components are added in array order, so element 0 lands in the lowest slot.
	 */
	PackedComponentList(VertexComponentType[] components) {
		for (int i = 0; i < components.length; i++)
			addComponent(components[i]);
	}

	/**
	 * Writes the single code straight into slot 0, with no shift needed.
	 */
	PackedComponentList(VertexComponentType component) {
		packedValue = component.packedCode;
		componentCount = 1;
	}

	public final int getSize() {
		return componentCount;
	}

	/**
	 * Returns null for any code that forCode does not map, which covers every code above 6.
	 */
	public final VertexComponentType getComponent(int index) {
		return VertexComponentType.forCode(unpackNibble(index));
	}

	final void addComponent(VertexComponentType component) {
		// ORs the code into the slot at the current count, then advances the count. This relies on
		// the slot still being zero, since nothing clears it first.
		packedValue |= (long) (component.packedCode
				<< VertexComponentType.nibbleBits * componentCount++);
	}

	public final int getCount() {
		return componentCount;
	}

	public final int getLength() {
		return componentCount;
	}

	public final VertexComponentType getComponentType(int i) {
		return VertexComponentType.forCode(unpackNibble(i));
	}

	public final VertexComponentType getComponentFormat(int i) {
		return VertexComponentType.forCode(unpackNibble(i));
	}

	public final VertexComponentType getComponentKind(int index) {
		return VertexComponentType.forCode(unpackNibble(index));
	}

	final int readNibble(int index) {
		return (int) (packedValue >> VertexComponentType.nibbleBits * index) & 0xf;
	}

	final int extractNibble(int index) {
		return (int) (packedValue >> VertexComponentType.nibbleBits * index) & 0xf;
	}
}
