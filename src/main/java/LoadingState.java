/**
 * The progress of ListDescriptor.getLoadProgress: its stage, the loading requirements it waits on
 * and the weighted progress they had when the wait began. state and totalWeight are stored scaled.
 */
public class LoadingState {
	// stored scaled; reads multiply by 227610571
	static int state = 0;
	static LocType[] locTypes;
	// stored scaled; reads multiply by -1645429929
	static int totalWeight;

	/**
	 * Holds only static state; the constructor always throws, so none is ever made.
	 */
	LoadingState() throws Throwable {
		throw new Error();
	}
}
