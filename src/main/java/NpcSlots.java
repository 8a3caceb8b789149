/**
 * The actors of the view-mode-2 scene by slot; spot animations aimed at a slot follow its actor.
 */
public class NpcSlots {
	static Entry[] slots = new Entry[2048];

	NpcSlots() throws Throwable {
		throw new Error();
	}

	interface Entry {
		Actor getActor(byte unused);
	}
}
