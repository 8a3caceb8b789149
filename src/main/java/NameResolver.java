/**
 * Gives the name a value of a type shows as, or null to show it as a number.
 */
public interface NameResolver {
	/**
	 * May return null for any value, so callers must handle that case.
	 */
	String resolveName(ValueType type, int[] args, long value);
}
