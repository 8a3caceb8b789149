public class EffectDef {
	/** The index-255 disk archive (the archives' index file) each archive's entry reads its index from. */
	static CacheArchive archive;
	static int yaw;

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	EffectDef() throws Throwable {
		throw new Error();
	}
}
