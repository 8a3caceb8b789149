/**
 * The base64 alphabet: A-Z, a-z, 0-9, then + and /; the URL-safe - and _ (and *) are read as + and /.
 */
public class Base64Table {
	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	Base64Table() throws Throwable {
		throw new Error();
	}

	/**
	 * The inventory total of a param (Registry.callIntFunction pops the inventory and the param):
	 * SlotStyleSet.sumParam under the name that script op gives it.
	 */
	static int combine(int inventory, int param, boolean multiply, boolean hidden, byte unused) {
		return SlotStyleSet.sumParam(inventory, param, multiply, hidden);
	}

	/**
	 * The 6-bit value of c, or -1 when c is not a base64 digit (such as the = padding).
	 */
	static int decodeChar(char c, int unused) {
		// The ranges are checked in alphabet order, so 'A' gives 0, 'a' gives 26 and '9' gives 61.
		if (c >= 'A' && c <= 'Z')
			return c - 'A';
		if (c >= 'a' && c <= 'z')
			return c - 'a' + 26;
		if (c >= '0' && c <= '9')
			return c - '0' + 52;
		// '-' and '*' share 62 with '+', so either form of text decodes to the same bits.
		if (c == '+' || c == '-' || c == '*')
			return 62;
		if (c == '/' || c == '_')
			return 63;
		// The caller must treat -1 as the end or padding, not as a digit.
		return -1;
	}

	/**
	 * Lays the interface interfaceId out again in the whole canvas, as GraphicsFlush.flush does
	 * for the root; mode 1 follows a change inside it (a sub-interface opened or moved).
	 */
	static void notifyInterface(int interfaceId, int mode, byte unused) {
		// canvasWidth and canvasHeight are stored scaled; their multipliers give the size that is
		// laid out.
		MapLoader.showWidgetComponents(interfaceId, client.canvasWidth * -638112335, client.canvasHeight * -515472989, mode != 0, (short) 0);
	}

	static void refreshInterface(int interfaceId, int mode, byte unused) {
		// Passes straight through to notifyInterface with the same arguments.
		notifyInterface(interfaceId, mode, unused);
	}

	/**
	 * Fires handler i (see DataChunk.fireWidgetScripts) on all the components of the interface
	 * interfaceId (fireWidgetScripts goes down only into script-made children and sub interfaces,
	 * not by parent), loading it first; an interface that cannot be loaded fires nothing.
	 */
	static void fireScripts(int interfaceId, int i, byte unused) {
		// Nothing fires when loading fails, so componentConfigs is read only for an interface that
		// loaded.
		if (ScriptHelper.loadCachedArchive(interfaceId, null, (short) -850)) {
			DataChunk.fireWidgetScripts(CacheEntry.componentConfigs[interfaceId].components, i, unused);
		}
	}

	/** Closes the interface interfaceId, as Animation.closeInterface. */
	static void unloadSceneData(int interfaceId, byte unused) {
		Animation.closeInterface(interfaceId, unused);
	}
}
