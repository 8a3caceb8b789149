/**
 * A sub-interface opened for a loc of the scene.
 */
public class LocSubInterface extends InterfaceNode {

	/**
	 * The loc this sub-interface was opened for, kept as passed in.
	 */
	LocTarget target;

	/**
	 * Keeps the loc target next to the interface id and type.
	 */
	LocSubInterface(int interfaceId, int type, LocTarget target) {
		super(interfaceId, type);
		this.target = target;
	}
}
