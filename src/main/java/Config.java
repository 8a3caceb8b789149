/**
 * Shared client state that several parts read: the open menu and its entries, display and view
 * sizes, cache bookkeeping and the current target. Each int keeps its callers' scale.
 */
public class Config {
	static int alphaOffset;
	static int displayBoundsX;
	static int displayBoundsY;
	static boolean dragLocked;
	static boolean enableLinkedWidgets;
	/**
	 * entries, normalEntries and lowPriorityEntries are MenuLists; groups is a plain NodeList.
	 */
	static NodeList entries = new MenuList();
	static int entryCount;
	/** A row's height in the menu, read x-1358504665: 15 px, the plain menu's (its click band runs 13 above to 3 below a baseline 31 + 15 * row below the top). */
	static int entryHeight = 755459801;
	static int groupCount;
	/** The row count from which the menu is grouped, read x-2007023541; -1 (this client's default, nothing sets it): grouped only when the rows do not fit the view. */
	static int groupThreshold = -1476823395;
	static boolean grouped;
	static NodeList groups = new NodeList();
	static boolean hideNames;
	static NodeList lowPriorityEntries = new MenuList();
	static Matrix42 matrix = new Matrix42();
	/** Whether a grouped menu's row opens its sub-menu on hover (ElementArrayDecoder.positionMenu); nothing sets it: on, this client's choice, as SceneLocator's hover code asks for it. */
	static boolean menuEnabled = true;
	static boolean menuOpen;
	static boolean nameLookupDisabled;
	static NodeList normalEntries = new MenuList();
	/** The menu groups of more than one row, by their first row's group key (GameStarter.resetState); the size is this client's choice. */
	static ObjectCache objectCache = new ObjectCache(64);
	static MenuGroup openGroup;
	static boolean optionsMenuMode;
	static int pendingAction;
	static MenuEntry pendingEntry;
	static PromptNode promptNode;
	/** The view matrix VarpTable.updateViewState saves with the view size. */
	static Matrix4 savedMatrix = new Matrix4();
	/**
	 * Null until assigned, unlike matrix and savedMatrix, which are built at class load.
	 */
	static Matrix42 savedViewMatrix;
	static ParticleList sortedNodes = new ParticleList();
	static boolean styledMenu;
	static int subMenuY;
	/** A cache the cache reset trims (EntryCache.resetAllCaches). */
	static ObjectCache textCache = new ObjectCache(64);
	/**
	 * Null until set, so getSetting can return null; its callers must check for that.
	 */
	static Component2 textComponent;

	/**
	 * The component a script op without an id of its own works on (PlacementData.openWidgetById):
	 * the one the frame's text is drawn in, the only component Config holds (CHOICE).
	 */
	static Component2 getSetting(int unused) {
		return textComponent;
	}
	static int textX;
	static int textY;
	static int viewHeight;
	static int viewWidth;
	/**
	 * Null while no target is selected; getCurrentTarget returns it as it is.
	 */
	static TargetEntry currentTarget;

	/**
	 * Static state only; the constructor throws, so the class is never instantiated.
	 */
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
