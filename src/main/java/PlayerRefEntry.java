/**
 * One typed change of a clan settings delta (PlayerRef): it reads exactly its own bytes after the
 * type tag, and later applies the change to the settings the delta was made for. The layouts are
 * this client's own (nothing else in it reads clan settings): 1 adds a member (string name, rank
 * byte), 2 removes the member at a short index, 3 sets a member's rank (short index, byte), 4 sets
 * a member's value (short index, int), 5 bans a name (string), 6 lifts the ban at a short index,
 * 7 renames the clan (string), 8 allows guests (byte, 1 = yes), 9, 10 and 11 set the talk, kick and
 * loot-share ranks (byte each), 12, 13 and 14 set a keyed setting (int key, then an int, a long or a
 * string).
 */
public abstract class PlayerRefEntry extends LinkedNode {
	/**
	 * The delta this entry belongs to, fixed at construction.
	 */
	PlayerRef owner;

	PlayerRefEntry(PlayerRef owner) {
		this.owner = owner;
	}

	/**
	 * Must consume exactly this entry's bytes, or every later entry of the delta is read from the
	 * wrong offset.
	 */
	abstract void readWithIndex(Buffer buffer, int unused);

	/**
	 * Called after readWithIndex; it changes settings in place using the decoded fields.
	 */
	abstract void applyToLiveWithIndex(LiveState settings, int unused);
}
