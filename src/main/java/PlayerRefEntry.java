/**
 * One typed change of a clan settings delta (PlayerRef): it reads exactly its own bytes after the
 * type tag, and later applies the change to the settings the delta was made for.
 */
public abstract class PlayerRefEntry extends LinkedNode {
	PlayerRef owner;

	PlayerRefEntry(PlayerRef owner) {
		this.owner = owner;
	}

	abstract void readWithIndex(Buffer buffer, int unused);

	abstract void applyToLiveWithIndex(LiveState settings, int unused);
}
