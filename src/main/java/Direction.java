/**
 * The direction values AbstractPacketQueue, ComponentHelper and ConfigReader compare against.
 */
public class Direction {
	/** The movement type code that path steps (MobileEntity.pathMoveTypes) hold. */
	byte code;
	/**
	 * Only the instances built with an int carry a code, and the rest keep code 0.
	 */
	static final Direction CRAWL = new Direction(0);
	static final Direction DEFAULT = new Direction(1);
	static final Direction DIRECTION_A = new Direction();
	static final Direction DIRECTION_B = new Direction();
	static final Direction DIRECTION_C = new Direction();
	static final Direction DOWN = new Direction();
	static final Direction EAST = new Direction();
	static final Direction FOR_TYPE_TWO = new Direction(2);
	/**
	 * Has the same code as CRAWL but is a separate instance, so reference comparison tells them
	 * apart.
	 */
	static final Direction FOR_TYPE_ZERO = new Direction(0);
	static final Direction NONE = new Direction();
	static final Direction NORTH = new Direction();
	static final Direction RUN = new Direction(2);
	static final Direction SOUTH = new Direction();
	static final Direction UP = new Direction();
	static final Direction WALK = new Direction(1);
	static final Direction WEST = new Direction();

	Direction() {
	}

	/** A movement type: 0 crawl, 1 walk, 2 run, as the path steps store it. */
	Direction(int code) {
		this.code = (byte) code;
	}

	/** The config opcodes ConfigReader handles itself, as Category lists them. */
	static Category[] getEntries(int unused) {
		// Returns Category's order unchanged, and the argument is ignored.
		return Category.valuesInOrder();
	}
}
