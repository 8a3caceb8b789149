/**
 * Holds one static boolean, useFallback; its constructor always throws, so it is never
 * instantiated.
 */
public class FlagNode {
	static boolean useFallback;

	FlagNode() throws Throwable {
		throw new Error();
	}
}
