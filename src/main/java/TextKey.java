/**
 * The default option texts of ground and inventory objects (see LocDefinitionLoader): the
 * primary option, the extended option and the interface option.
 */
public class TextKey {
	public static NumberSuffix PRIMARY_OPTION = new NumberSuffix("Take");
	/**
	 * Shares NumberSuffix.defaultSuffix's object rather than making its own.
	 */
	public static NumberSuffix EXTENDED_OPTION = NumberSuffix.defaultSuffix;
	public static NumberSuffix INTERFACE_OPTION = new NumberSuffix("Drop");

	TextKey() throws Throwable {
		throw new Error();
	}
}
