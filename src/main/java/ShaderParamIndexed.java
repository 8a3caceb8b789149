public abstract class ShaderParamIndexed {
	int[] primarySlots;
	int[] secondarySlots;

	abstract int getElementCount(int arg0);

	abstract ModelKind getElementKind(int arg0);

	abstract ModelKind getKind(byte arg0);
}
