/**
 * Each holder owns its own list, created empty on construction.
 */
public class NodeListHolder extends LinkedNode {

	public NodeList list;

	NodeListHolder() {
		list = new NodeList();
	}

}
