/**
 * One preprocessor define put ahead of a shader's source, as "#define name value".
 */
public class ShaderDefine {

	final String name;
	final String value;

	ShaderDefine(String name, String value) {
		// Both strings are kept as given; null is not checked here.
		this.name = name;
		this.value = value;
	}
}
