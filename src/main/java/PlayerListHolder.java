/**
 * Holds one shared PlayerList in a static field; constructing the class throws an Error.
 */
public class PlayerListHolder {
	static PlayerList playerList;

	PlayerListHolder() throws Throwable {
		throw new Error();
	}
}
