public class SortableNode {

	SortableNode() throws Throwable {
		throw new Error();
	}
}
