/**
 * An argument, or a codec, that names an interface component: its packed id (the interface in
 * the high 16 bits, the component below), an int. ComponentDispatcher.readComponent reads it.
 */
public class ArgumentComponent implements ArgumentValue, Codec {
	int componentId;

	ArgumentComponent(int componentId) {
		// Interface 5, component 2 packs to (5 << 16) | 2 = 327682.
		this.componentId = componentId;
	}
}
