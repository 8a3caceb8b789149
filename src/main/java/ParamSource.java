/**
 * Gives the values of a definition's params.
 */
public interface ParamSource {

	/**
	 * Each returns an Object, so callers cast it to the param's type.
	 */
	Object getParamValue(int i, int dummy);

	Object getParamByIndex(int i);

	Object getParamByKey(int i);

	Object getParamObject(int i);
}
