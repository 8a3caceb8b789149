/**
 * Holds two static char arrays; the constructor always throws, preventing instances.
 */
public class ChatCharacters {
	static char[] extraChars;
	static char[] symbols;

	ChatCharacters() throws Throwable {
		throw new Error();
	}
}
