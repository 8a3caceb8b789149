/**
 * The host mode in which the client has no page around it to keep a cookie for.
 */
public class HandlerKind {
	/**
	 * A fixed mode, set once when the class loads.
	 */
	static RenderMode2 inactive = RenderMode2.modeB;

	HandlerKind() throws Throwable {
		throw new Error();
	}
}
