/**
 * Holds a char table loader and two loc definition loaders in static fields, and construction
 * always throws.
 */
public class Loaders {
	static CharTableLoader charTableLoader;
	static LocDefinitionLoader frameDefs;
	static LocDefinitionLoader locLoader;

	Loaders() throws Throwable {
		throw new Error();
	}
}
