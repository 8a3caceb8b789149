/**
 * Shared static index, names and pending flag; the constructor always throws.
 */
public class ChatFilterState {
	static int index;
	static Object names;
	static boolean pending;

	ChatFilterState() throws Throwable {
		throw new Error();
	}
}
