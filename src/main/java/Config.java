/**
 * Shared client state that several parts read: the open menu and its entries, display and view
 * sizes, cache bookkeeping and the current target. Each int keeps its callers' scale.
 */
public class Config {
	static int alphaOffset;
	static int displayBoundsX;
	static int displayBoundsY;
	static int displayHeight;
	static int displayWidth;
	static boolean dragLocked;
	static boolean enableLinkedWidgets;
	static boolean enabled;
	static NodeList entries = new NodeList();
	static int entryCount;
	static int entryHeight;
	static NodeList entryList;
	static int groupCount;
	static int groupThreshold;
	static boolean grouped;
	static NodeList groups = new NodeList();
	static boolean hideNames;
	static NodeList linkedEntries;
	static NodeList lowPriorityEntries = new NodeList();
	static Matrix42 matrix = new Matrix42();
	static boolean menuEnabled;
	static int menuLimit;
	static boolean menuOpen;
	static NodeList messageQueue;
	static boolean nameLookupDisabled;
	static NodeList nodes;
	static NodeList normalEntries = new NodeList();
	/** The menu groups of more than one row, by their first row's group key (GameStarter.resetState); the size is this client's choice. */
	static ObjectCache objectCache = new ObjectCache(64);
	static MenuGroup openGroup;
	static boolean optionsMenuMode;
	static int pendingAction;
	static MenuEntry pendingEntry;
	static PromptNode promptNode;
	static boolean ready;
	static int revision;
	/** The view matrix VarpTable.updateViewState saves with the view size. */
	static Matrix4 savedMatrix = new Matrix4();
	static Matrix42 savedViewMatrix;
	static ParticleList sortedNodes = new ParticleList();
	static boolean styledMenu;
	static int subMenuY;
	/** A cache the cache reset trims (EntryCache.resetAllCaches). */
	static ObjectCache textCache = new ObjectCache(64);
	static Component2 textComponent;
	static int textX;
	static int textY;
	static boolean trackChanges;
	static int viewHeight;
	static int viewWidth;
	static TargetEntry currentTarget;

	Config() throws Throwable {
		throw new Error();
	}

	/**
	 * The target the player has selected, or null.
	 */
	static TargetEntry getCurrentTarget(int unused) {
		return currentTarget;
	}
}
