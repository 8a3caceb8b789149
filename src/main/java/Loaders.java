public class Loaders {
	static ConfigTable2 charTableLoader;
	static LocDefinitionLoader frameDefs;
	static LocDefinitionLoader locLoader;

	Loaders() throws Throwable {
		throw new Error();
	}
}
