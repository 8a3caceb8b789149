/**
 * Shader param as InvalidParamException, ShaderHandle and ShaderRegistry use it.
 */
public interface ShaderParam {

	ModelKind getKind(byte arg0);

	boolean isSlotValid(int slot);
}
