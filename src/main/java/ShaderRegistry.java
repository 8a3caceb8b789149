/**
 * Shader registry as ShaderHandle use it.
 */
public interface ShaderRegistry {

	int getCount(int arg0);

	int getPixelCount(byte arg0);

	ShaderParam getPixelParam(int arg0, byte arg1);

	int getVertexCount(byte arg0);

	ShaderParam getVertexParam(int arg0, int arg1);

	Object get(int arg0, int arg1);

	int indexOf(ShaderHandle arg0, byte arg1);
}
