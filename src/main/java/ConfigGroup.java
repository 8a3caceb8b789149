/**
 * Groups of the config archive by what they hold.
 */
public class ConfigGroup {
	// The model definitions that ObjectCacheHolder reads.
	public static TypeKey MODEL = new TypeKey(12);
	// The hit mark definitions (SpotAnimInfo) that CacheWriter reads; a group this client chose.
	public static TypeKey HITMARK = new TypeKey(46);
	// The character tables (CharMapDefinition) that CharTableLoader reads; a group this client chose.
	public static TypeKey CHARSET = new TypeKey(47);

	/**
	 * Holds constants only; construction always throws.
	 */
	ConfigGroup() throws Throwable {
		throw new Error();
	}
}
