public class GraphNode {

	GraphNode() throws Throwable {
		throw new Error();
	}
}
