import java.util.Map;

/**
 * The var type loaders of a var domain, one per var table kind (see
 * DefinitionProvider.buildKeyMap). varpMap is the client's own domain.
 */
public class VarDomain {
	public static Map varpMap;
	Map definitions;

	/**
	 * The map is kept as given and not copied.
	 */
	VarDomain(Map definitions) {
		this.definitions = definitions;
	}
}
