/**
 * The direction values AbstractPacketQueue, ComponentHelper and ConfigReader compare against.
 */
public class Direction {
	static final Direction CRAWL = new Direction();
	static final Direction DEFAULT = new Direction();
	static final Direction DIRECTION_A = new Direction();
	static final Direction DIRECTION_B = new Direction();
	static final Direction DIRECTION_C = new Direction();
	static final Direction DOWN = new Direction();
	static final Direction EAST = new Direction();
	static final Direction FOR_TYPE_TWO = new Direction();
	static final Direction FOR_TYPE_ZERO = new Direction();
	static final Direction NONE = new Direction();
	static final Direction NORTH = new Direction();
	static final Direction RUN = new Direction();
	static final Direction SOUTH = new Direction();
	static final Direction UP = new Direction();
	static final Direction WALK = new Direction();
	static final Direction WEST = new Direction();

	Direction() {
	}

	/** The config opcodes ConfigReader handles itself, as Category lists them. */
	static Category[] getEntries(int unused) {
		return Category.valuesInOrder();
	}
}
