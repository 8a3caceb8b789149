/**
 * An effect linked to a projectile, kept in one of two lists that are ticked each cycle while
 * it is active.
 */
public class LinkedEffect extends LinkedNode {
	static NodeList primaryEffects = new NodeList();
	static NodeList secondaryEffects = new NodeList();
	boolean active;
}
