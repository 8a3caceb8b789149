/**
 * The world list as the server last sent it: the entries from ArchiveBounds.minIndex up to
 * maxIndex, how many there are and whether the list is ready; also the loaded interfaces under
 * the name the packet handlers use.
 */
public class ArchiveLoader {
	static WorldEntry[] entries;
	// stored scaled; reads multiply by 476716373
	static int entryCount;
	// stored scaled; reads multiply by 1767680543
	static int maxIndex;
	static boolean ready;
	static ComponentConfig[] interfaces;
	/** The client mode that a scene reset returns to. */
	static int kindId;

	ArchiveLoader() throws Throwable {
		throw new Error();
	}

	static int getKindId(int unused) {
		return kindId;
	}

	/** Pops a string and makes it the component's text. */
	static void executeStringOp(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Pops one string; the size field is scaled, so both the step and the index are written in
		// its encoded form.
		String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		// text must not be null, since equals is called on it. A component that is null or already
		// shows this text is left alone.
		if (component != null && !text.equals(component.text)) {
			component.text = text;
			// The refresh runs only on a real change, so setting the same text costs no redraw.
			CameraTools.refresh(component, unused);
		}
	}
}
