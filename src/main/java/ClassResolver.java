/**
 * Every value type and every set of arguments gets the same null answer.
 */
public class ClassResolver implements NameResolver {
	static SoundBank defaultSoundBank;

	/** No value type has names of its own here, so every value shows as its number. */
	public String resolveName(ValueType type, int[] args, long value) {
		return null;
	}
}
