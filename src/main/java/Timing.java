/**
 * The applet images are read through, and the definition loaders and sound state the loader
 * hands on.
 */
public class Timing {
	static java.applet.Applet applet;
	/** The inventory definitions, under the names their readers use (set together at load). */
	static InventoryLoader defs;
	static InventoryLoader inventoryDefinitions;
	static InventoryLoader definitionLoader;
	static SoundState soundState;

	Timing() throws Throwable {
		throw new Error();
	}
}
