public class CountedNode {
	static int counter;

	CountedNode() throws Throwable {
		throw new Error();
	}
}
