/**
 * The argument kinds in id order, as the type bytes of ArgumentDecoder index them.
 */
public class ArgumentTypeTable {

	ArgumentTypeTable() throws Throwable {
		throw new Error();
	}

	/**
	 * Builds a new array on each call, so callers may change it freely. Its order must stay in
	 * step with the ids.
	 */
	public static ArgumentType[] getModeValues(int unused) {
		return new ArgumentType[] { ArgumentType.SMALL_RECORD, ArgumentType.BOUNDS, ArgumentType.RECORD,
				ArgumentType.DEFINITION, ArgumentType.LOCATION, ArgumentType.LIST, ArgumentType.COMPONENT,
				ArgumentType.CLIENT_VALUE, ArgumentType.COLOUR_TAG, ArgumentType.PROJECTILE };
	}
}
