public class NativeLibFile {
	static Object timeOffset;
}
