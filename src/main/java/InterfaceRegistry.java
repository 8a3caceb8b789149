/**
 * The loaded interfaces' component configs by interface id, and the open sub-interfaces keyed by
 * the component they are open in.
 */
public class InterfaceRegistry {
	public static ComponentConfig[] interfaces;
	public static ComponentConfig[] configArray;
	public static ComponentConfig[] componentConfigs;
	public static ComponentConfig[] groups;
	/**
	 * Made with 8 as its size; the four arrays stay null until assigned.
	 */
	public static LongHashTable openInterfaces = new LongHashTable(8);

	InterfaceRegistry() throws Throwable {
		throw new Error();
	}
}
