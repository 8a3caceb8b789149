/**
 * A location definition as the item slots see it: whether its model is ready, and its params.
 */
public interface Locable {
	boolean isModelReady(boolean flag, Object params, short unused);

	int getParamValue(int param, int defaultValue, byte unused);
}
