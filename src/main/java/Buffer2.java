public class Buffer2 {
	static Object directory;
}
