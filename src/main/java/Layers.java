public class Layers {
	static int[] layers;

	Layers() throws Throwable {
		throw new Error();
	}
}
