/**
 * The appearance block a cutscene's player actor is given (EffectFactory: an actor with no npc
 * definition is a player, dressed through LocalPlayerNode.setSource): the local player's own, as
 * the last player update brought it (MapPosition's appearance mask keeps it here). Null until
 * the local player's appearance has arrived.
 */
public class SourceDefaults {
	static Buffer defaultSource;

	/**
	 * Only the static buffer is used; the constructor always throws, so no instance exists.
	 */
	SourceDefaults() throws Throwable {
		throw new Error();
	}
}
