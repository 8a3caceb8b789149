/**
 * Groups of the config archive by what they hold.
 */
public class ConfigGroup {
	// The model definitions that ObjectCacheHolder reads.
	public static TypeKey MODEL = new TypeKey(12);

	ConfigGroup() throws Throwable {
		throw new Error();
	}
}
