/**
 * What a loading requirement (LocType) waits on: its progress in percent and the kind of
 * requirement it is. Each form defaults to another, so an implementer answers every form by
 * overriding one progress getter and one kind getter.
 */
public interface LocShape {

	/**
	 * Each getter calls the next in a cycle of three, so an implementer must override at least one
	 * or calls recurse without end.
	 */
	default int getLimit() {
		return getLimitFor(0);
	}

	default int getLimitFor(int unused) {
		return getCapacity();
	}

	default int getCapacity() {
		return getLimit();
	}

	/**
	 * The kind getters form the same three-way cycle.
	 */
	default MenuState getKind(int unused) {
		return getDefaultKind();
	}

	default MenuState getDefaultKind() {
		return getState(0);
	}

	default MenuState getState(int unused) {
		return getKind(0);
	}
}
