/**
 * The applet images are read through, and the definition loaders and sound state the loader
 * hands on.
 */
public class Timing {
	static java.applet.Applet applet;
	static DefinitionLoader defs;
	static DefinitionLoader inventoryDefinitions;
	static DefinitionLoader definitionLoader;
	static SoundState soundState;

	Timing() throws Throwable {
		throw new Error();
	}
}
