/**
 * A player as the name lists, markers and sound code see it: its name, the tiles of its path and
 * its plane, on top of what every player has.
 */
public abstract class PlayerEntity extends Player {
	/** Counts drawn frames; read as frameCounter * 1415632063. */
	static int frameCounter;

	String name;
	/** The tiles of the player's path, current tile first. */
	int[] tileXs = new int[10];
	int[] tileYs = new int[10];

	PlayerEntity(Scene scene, StatSource stats) {
		super(scene, stats);
	}

	/**
	 * Plays a sound at this player: the same as the sound any moving entity plays, without an
	 * index of its own.
	 */
	public void playSoundEffect(int soundType, int soundId, int maxLoops, int delay, int volume, int radius, int rate, int unused) {
		playSoundEffect(soundType, soundId, maxLoops, delay, volume, radius, rate, 0, -1);
	}
}
