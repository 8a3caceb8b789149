/**
 * A node that can report itself active (ComponentFilter matches only those).
 */
public interface Activatable {
	/**
	 * Each implementation answers for its own state; true lets ComponentFilter keep it.
	 */
	boolean isActive(int unused);
}
