/**
 * Holds the store the sound effects are read from. The instance (client.soundHolder) keeps the loc
 * definition loader the services stage registers (IcmpServiceRunner.regionA) and hands it to the
 * entity set-up of the link stage.
 */
public class SoundHolder {
	static CacheStore soundStore;
	Region region;

	/**
	 * Replaces any earlier region; getRegion returns null until this is called.
	 */
	void registerRegion(Region region, int unused) {
		this.region = region;
	}

	Region getRegion(int unused) {
		return region;
	}
}
