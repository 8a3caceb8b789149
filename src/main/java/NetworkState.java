/**
 * Holds two shared NetConnection references statically; its constructor throws an Error.
 */
public class NetworkState {
	static NetConnection connection;
	static NetConnection connector;

	NetworkState() throws Throwable {
		throw new Error();
	}
}
