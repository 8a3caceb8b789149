/**
 * An interface opened inside a component, kept in client.subInterfaces under the component's id:
 * x is the interface's id and y how it was opened (3 where a script opened it).
 */
public class InterfaceNode extends LinkedNode {

	/** The interface id; -19836455 * x reads it. */
	int x;
	/** How it was opened; 79702073 * y reads it. */
	int y;

	InterfaceNode(int interfaceId, int type) {
		this.x = interfaceId * -230810007;
		this.y = type * -701020663;
	}

	/**
	 * Leaves x and y at 0, which still reads as 0 once scaled.
	 */
	InterfaceNode() {
	}
}
