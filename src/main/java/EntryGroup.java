/**
 * An ordered array of EntryPoints plus a flag; GroupLoader builds these from cache data, and
 * getShuffledEntries reads the flag before reordering a copy. The class also carries three static
 * int-stack script operations.
 */
public class EntryGroup {

	boolean shuffled;

	EntryPoint[] entries;

	EntryGroup(boolean shuffled, EntryPoint[] entries) {
		this.shuffled = shuffled;
		this.entries = entries;
	}

	static final void toUpperChar(ScriptState scriptState, int unused) {
		int value = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		// The char cast keeps only the low 16 bits of the read value, and the uppercased char is
		// written back as an int, so 97 becomes 65.
		scriptState.intStack[-117934955 * (scriptState.intStackSize -= 1158629699) - 1] = (char) Character.toUpperCase((char) value);
	}

	static void addSpriteOverlay(Renderer renderer, Component2 component, byte b) {
		// An OverlayRequest with the same fields is queued, and the component dispatched, only
		// when the cache returns null for these parameters. The colour always has 0xff forced into
		// its top byte.
		if (Client.overlayCache.getOrCreate(renderer, -258905001 * component.targetId, component.spacing * 1128234347, 1782534903 * component.width, 0xff000000 | 433803381 * component.colour, -37463993 * component.opacity,
				component.hasTexture ? PlayerRef.defaultTexture.texture : null, 1274121671) == null) {
			GameStatics.overlayQueue.add(
					new OverlayRequest(component.targetId * -258905001, 1128234347 * component.spacing, 1782534903 * component.width, 0xff000000 | 433803381 * component.colour, -37463993 * component.opacity, component.hasTexture),
					-2106480047);
			CameraTools.dispatch(component, 1481191054);
		}
	}

	static final void loadArrayElement(ScriptState scriptState, byte b) {
		int index = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		scriptState.intStack[-117934955 * (scriptState.intStackSize -= 1158629699) - 1] = scriptState.found.values[index];
	}
}
