/**
 * Shared level values of the scene (its base level, height offset and a count), with the bit
 * length and decimal reading that the renderers and scripts use. Values are stored scaled, as
 * their readers expect. An instance listens to SpellEffectManager's primary cache.
 */
public class BaseLevel implements CacheListener {

	static int baseLevel;
	static int heightOffset;
	static int count;

	/**
	 * The number of bits needed to write value: 16 needs 5, 1600 needs 11, 0 needs none.
	 */
	static int bitLength(int value, int unused) {
		// A negative value has its top bit set, so it gives 32.
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	static int parseIntValue(CharSequence text, byte unused) {
		// The text is read in base 10.
		return IntParser.parse(text, 10, true, 0);
	}

	/**
	 * The no-argument form always throws; only the manager form makes an instance.
	 */
	BaseLevel() throws Throwable {
		throw new Error();
	}

	/** The effect manager whose primary cache this listens to. */
	SpellEffectManager manager;

	BaseLevel(SpellEffectManager manager) {
		this.manager = manager;
	}

	/**
	 * A resource the cache lets go is queued as expired; the manager's next tick drops it from its
	 * loaded map.
	 */
	@Override
	public void onEvicted(Object value, int unused) {
		// Other evicted values are ignored; only effect resources are queued for the manager.
		if (value instanceof EffectResource) {
			manager.getExpiredEntries((byte) 0).add(value);
		}
	}
}
