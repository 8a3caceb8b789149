/**
 * Each holder owns its own list, created empty on construction.
 */
public class NodeListHolder extends LinkedNode {
	/** The list shared by the map view, made anew when the view is reset. */
	static NodeList nodeList;

	public NodeList list;

	NodeListHolder() {
		list = new NodeList();
	}

}
