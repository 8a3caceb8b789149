/**
 * A uniform of a PixelShaderBinding, as ShaderHandle sets it: for each program (slot) of the
 * binding, its first register in the vertex bank (primarySlots) and in the pixel bank
 * (secondarySlots), -1 where that stage has none. The Direct3D stand-in reports no constant
 * table, so a program's registers stay -1 when ShaderHandle selects it.
 */
public class ShaderParamIndexed extends Accessor implements ShaderParam {
	int[] primarySlots = new int[0];
	int[] secondarySlots = new int[0];

	ShaderParamIndexed(Binding binding, AccessorOwner owner) {
		super(binding, owner);
	}

	@Override
	public void selectProgram(int index) {
		// The binding records the selection first; growing the register arrays follows.
		super.selectProgram(index);
		if (index >= primarySlots.length) {
			int old = primarySlots.length;
			// Both arrays grow together and stay the same length.
			primarySlots = java.util.Arrays.copyOf(primarySlots, index + 1);
			secondarySlots = java.util.Arrays.copyOf(secondarySlots, index + 1);
			// New slots read -1 until a register is known. For example, length 2 with index 4
			// fills slots 2-4 with -1.
			java.util.Arrays.fill(primarySlots, old, index + 1, -1);
			java.util.Arrays.fill(secondarySlots, old, index + 1, -1);
		}
	}

	/** The count of an array uniform's elements. */
	int getElementCount(int unused) {
		// Stored scaled in the owner and multiplied back here.
		return owner.secondaryValue * 1221477721;
	}

	/** The kind of an array uniform's elements. */
	ModelKind getElementKind(int unused) {
		return owner.secondaryKind;
	}

	/** The vertex-bank register in the binding's active program, or -1. */
	int getPrimaryIndex() {
		int program = binding.getActiveIndex((byte) 0);
		// A negative or never-selected program gives -1 instead of an index error.
		return program >= 0 && program < primarySlots.length ? primarySlots[program] : -1;
	}

	/** The pixel-bank register in the binding's active program, or -1. */
	int getSecondaryIndexAlt() {
		int program = binding.getActiveIndex((byte) 0);
		return program >= 0 && program < secondarySlots.length ? secondarySlots[program] : -1;
	}
}
