/**
 * Shader param indexed as ShaderHandle use it.
 */
public abstract class ShaderParamIndexed implements ShaderParam {
	int[] primarySlots;
	int[] secondarySlots;

	abstract int getElementCount(int arg0);

	abstract ModelKind getElementKind(int arg0);

	public abstract ModelKind getKind(byte arg0);

	abstract int getPrimaryIndex();

	abstract int getSecondaryIndexAlt();
}
