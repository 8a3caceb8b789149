/**
 * A message record stamped with the client's cycle (world, read back x1316608719 by the message op) and a new message id (ComponentVisibility.allocateSubId).
 */
public class MessageEntry extends DualNode
{
	public String name;

	public String owner;

	public String status;

	public String location;

	public String message;

	/**
	 * Stored as kind times -1688381353 with int wraparound, not as the raw kind; rank, index,
	 * world and timestamp are likewise stored scaled by their own factors.
	 */
	public int kind;

	public int rank;

	/**
	 * These initializers capture world and a new id at construction; the constructor never reassigns
	 * them.
	 */
	public int world = -776527167 * client.cycle;

	public int index;

	public int timestamp = ComponentVisibility.allocateSubId() * -1030326703;

	/**
	 * Draws a fresh id for timestamp and restamps world with the current cycle before overwriting
	 * every other field, so a reused entry carries new stamps.
	 */
	void set(int kind, int rank, String name, String owner,
			String status, String location, int index, String message,
			int dummy) {
		// Each call makes another allocateSubId call rather than keeping the old id.
		this.timestamp = ComponentVisibility.allocateSubId() * -1030326703;
		this.world = client.cycle * -776527167;
		this.kind = kind * -1688381353;
		this.rank = rank * -1894861187;
		this.name = name;
		this.owner = owner;
		this.status = status;
		this.location = location;
		this.index = index * -682819201;
		this.message = message;
	}

	/**
	 * Same assignments as set, without the extra trailing parameter.
	 */
	void update(int kind, int rank, String name, String owner,
			String status, String location, int index, String message) {
		this.timestamp = ComponentVisibility.allocateSubId() * -1030326703;
		this.world = client.cycle * -776527167;
		this.kind = kind * -1688381353;
		this.rank = rank * -1894861187;
		this.name = name;
		this.owner = owner;
		this.status = status;
		this.location = location;
		this.index = index * -682819201;
		this.message = message;
	}

	/**
	 * Leaves timestamp and world to the field initializers, which run before this body; every
	 * other field is assigned here, scaled where numeric.
	 */
	MessageEntry(int kind, int rank, String name, String owner,
			String status, String location, int index, String message) {
		this.kind = -1688381353 * kind;
		this.rank = -1894861187 * rank;
		this.name = name;
		this.owner = owner;
		this.status = status;
		this.location = location;
		this.index = -682819201 * index;
		this.message = message;
	}

	/**
	 * Same assignments as update.
	 */
	void replace(int kind, int rank, String name, String owner,
			String status, String location, int index, String message) {
		this.timestamp = ComponentVisibility.allocateSubId() * -1030326703;
		this.world = client.cycle * -776527167;
		this.kind = kind * -1688381353;
		this.rank = rank * -1894861187;
		this.name = name;
		this.owner = owner;
		this.status = status;
		this.location = location;
		this.index = index * -682819201;
		this.message = message;
	}

	/**
	 * Same assignments as update and replace.
	 */
	void refresh(int kind, int rank, String name, String owner,
			String status, String location, int index, String message) {
		this.timestamp = ComponentVisibility.allocateSubId() * -1030326703;
		this.world = client.cycle * -776527167;
		this.kind = kind * -1688381353;
		this.rank = rank * -1894861187;
		this.name = name;
		this.owner = owner;
		this.status = status;
		this.location = location;
		this.index = index * -682819201;
		this.message = message;
	}
}
