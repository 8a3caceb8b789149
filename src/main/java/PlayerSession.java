/**
 * The session a player is in, as MenuType.pushSessionActive asks of the local player: a player
 * without one (null) counts as not in an active one. Nothing in the sources starts a session for
 * a player (the message that would is not among them), so every player has none until one does.
 */
public class PlayerSession {
	/**
	 * False by default, so a new session starts inactive until set.
	 */
	boolean active;
}
