public class CounterNode {
	static int counter;

	CounterNode() throws Throwable {
		throw new Error();
	}
}
