/**
 * Shared handler registry state, as EffectHandlerEntry read and write it. Values are stored
 * scaled, as their readers expect.
 */
public class HandlerRegistry {
	static int[] handlers;

	HandlerRegistry() throws Throwable {
		throw new Error();
	}
}
