/**
 * A menu row queued by ObjectCache.queueSubmission: the option and target texts, the source, the
 * menu action and its identifier and two arguments, and its flags and time. The callers pass the
 * action fourth (WorldMap's 1008-1012, the player options' priority, -1 for a plain text row),
 * the identifier sixth and the two arguments seventh and eighth (ObjectDefinition.handleObjectOption
 * hands 1008-1012 on with the identifier and the first argument, WorldMap passes type id and
 * brightness there); queueSubmission's parameter names (x, id, optionId, slot) do not say so.
 * MenuEntry's fields are kept scaled as every reader of a row reads them back.
 */
public class QueuedRequest extends MenuEntry {
	String body;
	int source;
	/** The fifth argument of queueSubmission (an interface row's component hash, else -1 or 0); nothing reads it. */
	int extra;
	boolean walkHere;
	boolean affectsMacros;
	/**
	 * The eleventh argument of queueSubmission: the key the rows of one target share (a player's
	 * seed), by which the menu's groups are cached (GameStarter.resetState reads it x647379818461129833L).
	 */
	long cacheKey;
	boolean clientInitiated;

	QueuedRequest(String option, String target, int source, int action, int extra, long identifier, int argument1, int argument2,
			boolean walkHere, boolean affectsMacros, long timestamp, boolean clientInitiated) {
		// The option becomes MenuEntry's text; the target is kept in body.
		this.text = option;
		this.body = target;
		// source, extra and the flags are kept as given; only the action, identifier, arguments
		// and the eleventh argument are scaled.
		this.source = source;
		this.opcode = action * 571075007;
		this.extra = extra;
		this.identifier = identifier * -7416597155714625639L;
		this.argument1 = argument1 * -1223738181;
		this.argument2 = argument2 * 740085093;
		this.walkHere = walkHere;
		// The ninth argument is false only for TimedTextOverlay's plain grey text row (action -1).
		this.selectable = walkHere;
		this.affectsMacros = affectsMacros;
		// The eleventh argument, passed as timestamp, is the key cacheKey describes.
		this.cacheKey = timestamp * -5074514686326447143L;
		this.clientInitiated = clientInitiated;
	}
}
