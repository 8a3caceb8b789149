/**
 * The client-wide default that actors read for whether NPC names are drawn. How long overhead text
 * stays and the foot shadow model and scale are the client config's (PriorityLevel.codec:
 * contrastLevel, linkedId, linkedType). No loader in the tree fills current yet.
 */
public class ClientOptions {
	static ClientOptions current;

	/**
	 * False until something sets it; the constructor leaves it unset.
	 */
	boolean drawNames;

	ClientOptions() {
	}
}
