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

	EffectLoader(StringSplitter owner, InputStream stream, RequestNode context, URL url) {
		this.owner = owner;
		this.stream = stream;
		this.context = context;
		this.url = url;
	}

	/**
	 * The script op that ClientUtils.openWidgetByIndex (popped id) hands on. No body for it is left
	 * in the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void openWidget(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
