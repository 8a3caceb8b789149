/**
 * A definition loader that keeps the members flag of the session; the lobby and game logins set it:
 * the item loader (Client.locLoader), beside the npc loader in Renderers.renderBridge.
 */
public class BrowserHost {
	static LocDefinitionLoader browser;

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	BrowserHost() throws Throwable {
		throw new Error();
	}
}
