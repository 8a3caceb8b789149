public class ByteUtil {
	static int selectedIndex;
	Object fragmentDefines;
	Object fragmentShaderName;
	Object name;
	Object pixelShaderName;
	Object vertexDefines;
	Object vertexShaderName;
}
