/**
 * The reader of typed params (both logins read the params they are sent with it), and one
 * holder's param keys: a definition's list of keys by position, -1 where none.
 */
public class ParamHolder {
	static DefinitionProvider paramLoader;
	int[] paramKeys;

	ParamHolder(int[] paramKeys) {
		// The array given is kept as it is, not copied; -1 entries hold no key.
		this.paramKeys = paramKeys;
	}
}
