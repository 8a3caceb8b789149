/**
 * An effect attached to an npc and drawn with it (Npc.attachedEffect): the npc marks it stale when
 * it is moved or teleported and when its definition changes, and hands its handle to the toolkit
 * (Renderer.submitEffect) right after its models are drawn. Nothing in the tree attaches one yet
 * (no definition field or update block makes one), so every npc's is null.
 */
public class AttachedEffect {
	/** The toolkit's handle of the effect. */
	long handle;
	/** Set when the npc has moved or changed since the effect was placed. */
	boolean stale;

	/**
	 * Only sets the flag; nothing in this class clears it again.
	 */
	void invalidate() {
		stale = true;
	}

	long getHandle() {
		return handle;
	}
}
