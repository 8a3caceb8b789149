/**
 * Where a CountTable looks up a key that it doesn't hold itself: the param source of the
 * definitions it was read for, whose value for the key is the default.
 */
public interface FallbackSource extends ParamSource {

	default Object lookupFallback(int key, int unused) {
		return getParamValue(key, unused);
	}
}
