public class ConfigTable {
	/**
	 * The ids of the fonts the font cache preloads (CacheEntrySub1.varTypes, over the glyph and the
	 * font archive): the plain 11, plain 12 and bold 12 fonts, found by name in the font archive.
	 */
	static int[] loadConfigTable(byte unused) {
		// Loads the ids from ScreenControl.auxStore before they are read back.
		CacheHolder.loadFullIdsA(ScreenControl.auxStore);
		return CacheHolder.getFullIds();
	}

	/**
	 * One instance per type 1..6. The aliases below share these instances, so an alias and its
	 * named form are the same object.
	 */
	static ConfigTable configC = new ConfigTable(2);
	static ConfigTable configD = new ConfigTable(1);
	static ConfigTable configE = new ConfigTable(3);
	static ConfigTable configF = new ConfigTable(6);
	static ConfigTable configG = new ConfigTable(5);
	static ConfigTable configH = new ConfigTable(4);
	/** GameState3's login handshake (783, 1, then the key block): the session request. */
	static ConfigTable configTable = configC;
	/**
	 * Built without a type, so id and value stay 0.
	 */
	static ConfigTable configTable5304 = new ConfigTable();
	static ConfigTable configTable5305 = new ConfigTable();
	static ConfigTable configTable5306 = new ConfigTable();
	static ConfigTable configTable5307 = new ConfigTable();
	static ConfigTable configTable5308 = new ConfigTable();
	static ConfigTable configTable5309 = new ConfigTable();
	static ConfigTable configTable5310 = new ConfigTable();
	static ConfigTable configTable5311 = new ConfigTable();
	static ConfigTable configTable5312 = new ConfigTable();
	static ConfigTable configTable5313 = new ConfigTable();
	static ConfigTable configTable5314 = new ConfigTable();
	static ConfigTable gameLoginRequest = configH;
	static ConfigTable lobbyLoginRequest = configE;
	static DefinitionProviderA noiseE;
	static ConfigTable plainRequest = configD;
	static ConfigTable reconnectRequest = configG;
	static ScriptLoader scripts;
	static ConfigTable sessionRequest = configC;
	static ConfigTable settingsAck = configF;
	static SpriteStore spriteStore;
	/** The type byte, read as -381598381 * id; value is the same byte under DirectoryChooser's name. */
	int id;
	int value;

	ConfigTable() {
	}

	/**
	 * A request type the client opens a connection or answers the server with. The type bytes are
	 * this client's own, one for each kind, as its stand-in server reads them; the lobby login
	 * (DirectoryChooser) and the game login (RandomKeys) name the same six kinds.
	 */
	ConfigTable(int type) {
		// id and value hold the same scaled type; change both together.
		this.id = type * 525813467;
		this.value = type * 525813467;
	}

	/** The widget helper the widgets stage of loading builds (ComponentLookup.widgetHelper). */
	static WidgetHelper widgetHelper;

	static void bindWidgetHelper(WidgetHelper helper, int unused) {
		// A later call replaces the helper.
		widgetHelper = helper;
	}
}
