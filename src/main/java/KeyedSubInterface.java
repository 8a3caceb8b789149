/**
 * A sub-interface opened for a key value the server names.
 */
public class KeyedSubInterface extends InterfaceNode {

	/**
	 * The key value named when the interface was opened.
	 */
	int key;

	KeyedSubInterface(int interfaceId, int type, int key) {
		super(interfaceId, type);
		this.key = key;
	}
}
