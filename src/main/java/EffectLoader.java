import java.io.InputStream;
import java.net.URL;

/**
 * What a WorldState fetch hands back: the stream opened on url (null when the connection
 * failed), with the fetcher and the request it was made for.
 */
public class EffectLoader {
	StringSplitter owner;
	InputStream stream;
	RequestNode context;
	URL url;

	/**
	 * stream is null when the connection failed, so check it before reading.
	 */
	EffectLoader(StringSplitter owner, InputStream stream, RequestNode context, URL url) {
		this.owner = owner;
		this.stream = stream;
		this.context = context;
		this.url = url;
	}

	/**
	 * The kind (ModeType) of a camera effect entry, by the id TickingClient reads for it; null for
	 * an id that names none, as the camera's other kind lookups (AnimationLoader.getAnimationById)
	 * give. The kinds carry no id of their own: 0 to 3 in ModeType's declaration order (typeA,
	 * typeB, typeC, typeD) is this client's choice.
	 */
	static ModeType forId(int id, int unused) {
		// Ids 0 to 3 follow ModeType's declaration order, and any other id, negative included,
		// gives null.
		if (0 == id) return ModeType.typeA;
		if (1 == id) return ModeType.typeB;
		if (2 == id) return ModeType.typeC;
		if (3 == id) return ModeType.typeD;
		return null;
	}

	/**
	 * The script op that ClientUtils.openWidgetByIndex (popped id) hands on. No body for it is left
	 * in the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void openWidget(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws for any arguments before anything on the stacks is touched.
		throw new RuntimeException();
	}
}
