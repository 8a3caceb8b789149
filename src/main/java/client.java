import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The class that starts the program. Its static fields hold the state that the rest of the
 * client reads and writes; int and long fields are stored scaled like every other field of the
 * code, so a stored value is the real one times the inverse of the constant its readers apply.
 * An instance is the applet shell: main opens it in a window of its own, init builds the canvas
 * and run drives the loading stages and the main loop until the window closes.
 */
public final class client extends Applet implements Runnable, FocusListener, WindowListener {

	static boolean accountFlag;
	static Component2 activeComponent;
	static OpCode activeOpCode;
	/**
	 * The config id of the staged scene (Archives.configArchive; -1 none): the scene packet sets
	 * it, stage 0 loads it, the menu takes no input and the scene's chat entries run while it is
	 * set, the reset clears it.
	 */
	static int activeScriptId = -1802394917;
	static Component2 activeWidget;
	/** The login packet's strings (additionalInfo, authToken, settingsToken): no page hands them in, so empty. */
	static String additionalInfo = "";
	static int affiliateId;
	static boolean altMode;
	static boolean altOptionFlag;
	static int angleTimer;
	static LongHashTable animations;
	static CacheStore archive;
	static String authToken = "";
	/**
	 * The loading bars' colours by colourScheme (the world map's, WorldMap.draw), which nothing else
	 * writes: OUR CHOICE, one scheme, the loader's own bar (LoaderThread): a dark red frame and
	 * fill, white text.
	 */
	static java.awt.Color[] barColours = { new java.awt.Color(140, 17, 17) };
	static int baseZoomX;
	static int baseZoomY;
	static boolean blocked;
	/**
	 * Is the same array as barColours, so a colour put into one is seen through the other.
	 */
	static java.awt.Color[] borderColours = barColours;
	static int boundsMaxX;
	static int boundsMaxY;
	static int boundsMinX;
	static int boundsMinY;
	static boolean bridgeEnabled;
	static boolean browserAvailable;
	static boolean browserFallback;
	static boolean browserFlag;
	static int buildNumber;
	static byte[] cacheBuffer;
	static int cameraAngle;
	static int cameraAngleX;
	static int cameraAngleY;
	static Component2 cameraComponent;
	static boolean cameraDirty;
	static int[] cameraEffectRanges = new int[5];
	/** The scene camera transform SceneRenderer builds each frame. */
	static Matrix4 cameraMatrix = new Matrix4();
	static boolean cameraMoved;
	static int cameraOffset;
	static float[] cameraOffsets;
	static int cameraOffsetX;
	static int cameraOffsetXStep;
	static int cameraOffsetY;
	static int cameraOffsetYStep;
	static int cameraOffsetZ;
	static int cameraOffsetZStep;
	static int[][][] cameraPaths;
	static int cameraPitchStep;
	static Matrix4 cameraPos = new Matrix4();
	static CameraShake[] cameraShakes;
	/** The five camera shakes (x, y, z, pitch, yaw) SceneRenderer applies each frame, as SET_CAMERA_EFFECT sets them. */
	static boolean[] cameraShaking = new boolean[5];
	static CameraState[] cameraStates;
	static int cameraTargetX;
	static int cameraTargetY;
	static int cameraYaw;
	/** The yaw of each step direction by the direction bits AbstractPacketQueue.moveNpc sets (4 +x, 8 -x,
	 * 1 +z, 2 -z; 10 at most): the yaw the same method turns an actor to for a step that way. */
	static int[] cameraYaws = { 0, 8192, 0, 0, 12288, 10240, 14336, 0, 4096, 6144, 2048 };
	static int cameraYawStep;
	static float cameraZoom;
	static boolean cameraZoomEased;
	static float cameraZoomOffset;
	static int canvasHeight;
	static int canvasState;
	static int canvasWidth;
	static int canvasX;
	static int canvasY;
	static int[] changedInventories = new int[32];
	static int changedInventoryCount;
	static int changedSkillCount;
	static int[] changedSkills = new int[32];
	static int[] changedVarEntries = new int[32];
	static int changedVarEntryCount;
	static String channelOwner;
	static boolean chatBlocked;
	static boolean chatEnabled;
	static boolean chatFiltered;
	static boolean chatFlag;
	static String chatName;
	static boolean chatOverride;
	static boolean chatRestricted;
	static boolean chatRestrictionLifted;
	static int checksum;
	static int clanChannelCycle;
	static String clanName;
	static String clanOwner;
	static int clanSettingsCycle;
	static int clanUpdateCycle;
	static int clickX;
	static int clickY;
	static int clientBuild;
	static NetConnection clientConnection;
	static int clientHeight;
	/** The language the session handshake sends the id of (GameState3), as its Language siblings. */
	static Language clientInfo = Language.english;
	static int clientScale;
	static long clientSessionKey;
	static int clientState;
	static String clientText;
	static int clientToken;
	static int clientTypeId;
	static int clientValue;
	static int clientVariantId;
	static int clientWidth;
	static WorldView collisionMap;
	static int colourScheme;
	static ColourSlots colourSlots;
	static boolean componentClicked;
	static boolean[] componentDirty;
	static boolean componentDragged;
	static LongHashTable componentEvents;
	static boolean[] componentsDirty;
	// The component settings the server sets (NodeLinkedList files them as componentEvents).
	static LongHashTable componentSettings = componentEvents = new LongHashTable(512);
	static int componentTimer;
	static NetConnection connection;
	static NetConnection[] connections;
	static Language context;
	static int crossDuration;
	static int crossType;
	static int currentCursorId = 2141810877;
	static boolean[] currentFlags;
	static boolean currentMode;
	static boolean currentOp;
	static String currentString;
	static int currentTick;
	static int currentXScale;
	static int currentZScale;
	static int cursorId;
	static int cycle;
	static int cycleCounter;
	static int cycleDelta;
	/** The disk cache's data file, which all archives' index files point into; null without a disk cache. */
	static java.io.RandomAccessFile dataFile;
	static int defaultColour;
	static int defaultCursorId;
	static WorldView definitionLoaders;
	static WorldView definitions;
	static boolean detailFlag;
	static boolean devFlagEnabled;
	static boolean dirty;
	static boolean[] dirtyFlags;
	static int displayedEnergy;
	static int displayedPercent;
	static int displayedWeight;
	static boolean displayFps;
	static Component2 draggedComponent;
	static Component2 draggedWidget;
	static Component2 dragParent;
	static boolean dragStarted;
	static int dragX;
	static boolean dragXActive;
	static float dragXSpeed;
	static int dragY;
	static boolean dragYActive;
	static float dragYSpeed;
	static Object drawParamsH;
	static Object drawParamsW;
	static Object drawParamsX;
	static Object drawParamsY;
	static Object drawParamsZ;
	static boolean easeApplied;
	static boolean easeDirty;
	static float easedValue;
	static int endSpeed;
	static Player[] entities;
	static int entityCount;
	static LongHashTable entityMap;
	static ObjectNode[] entityNodeArray;
	static LongHashTable entityNodes;
	static Object[] entitySlots;
	static TableEntry[] entryTable;
	/** The tick's input events (key presses with their time stamps) and their count (scale 1168398459); nothing fills them yet. */
	static int eventCount;
	/** The varps whose value changed lately (a 32-entry ring) and how many were put in it (scale -296038607). */
	static int[] eventIds = new int[32];
	static int eventIdCount;
	static NodeList eventQueue;
	static InputEvent[] events;
	static boolean extendedLimit;
	static boolean externalCallsEnabled;
	static boolean extraAccountFlag;
	static int extraFlags;
	static Object[] extraSlots;
	static int extraValue;
	static int fadeAlpha;
	static int fadeBlue;
	static int fadeGreen;
	static int fadeRed;
	static boolean featureEnabled;
	static boolean featureFlag;
	static boolean filterEnabled;
	static int flagCount;
	static Component2 focusedComponent;
	static Language font;
	static CacheStore fontArchive;
	static CacheStore fontIndex;
	static CacheStore fontLoader;
	static Language fontProvider;
	static boolean forceZap;
	static int fps;
	static boolean fpsVisible;
	static int frameSnapshot;
	static int frameTime;
	static int frameTimer;
	static int friendCount;
	static int friendListChangeCycle;
	static int friendListState;
	/** The friend and ignore lists, up to 400 each as the list updates fill them. */
	static ScriptHandlers[] friends = new ScriptHandlers[400];
	static OpCode game = OpCode.DEFAULT;
	static NetConnection gameConnection;
	/** The language the loaders read their texts in (client.language under the name they use). */
	static Language gameDisplay = Language.english;
	static int gameState;
	static OpCode gameType = OpCode.DEFAULT;
	static View gameView;
	static ClientOwner graphicsContext;
	static LongHashTable groundItems;
	static boolean hardwareFlag;
	static boolean hasFocus;
	static boolean hasSubscription;
	static int historyUpdateCycle;
	static boolean hookEnabled;
	static OpCode hostInfo = OpCode.DEFAULT;
	/**
	 * The cursor the mouse asks for now (-1 none): shown unless a menu entry overrides it, taken by
	 * the menu entries queued without a cursor of their own, cleared each tick unless keepSelection,
	 * at world entry and when the selection closes (the first commit names it under several names).
	 */
	static int hoverCursorId;
	static Component2 hoveredComponent;
	static int idleCount;
	static long idleTime;
	static int ignoreCount;
	static ChatConsole[] ignores = new ChatConsole[400];
	/** Set once the preferences block has gone to the server (CameraData.sendClientStatus); every preference change clears it after saving, so the block goes again. */
	static boolean infoSent;
	static boolean initialized;
	static boolean inputEnabled;
	static int interactingIndex;
	static int intResultCount;
	static int[] intResults = new int[32];
	static boolean isDebug;
	static boolean isFullscreen;
	static boolean isMember;
	static LongHashTable itemPiles;
	static boolean keepSelection;
	static int keyEventCount;
	static int keyEventFlush;
	static KeyInput[] keyEvents;
	static int[] labelColors;
	static int labelCount;
	static Frame2[] labelFrames;
	static int[] labelWidths;
	static int[] labelX;
	static int[] labelY;
	static Language language = Language.english;
	static int lastConnectionTime;
	static int lastCycle;
	static long lastGcCheckTime;
	static long lastGcCollectionTime;
	static boolean lastSearchMembersOnly;
	static int lastSearchVersion;
	static int lastUpdate;
	static boolean layoutEnabled;
	static int[] levelRotations;
	static WorldView levelStore;
	static EntityFilter lightSource;
	static NodeList linkedList;
	static int listCount;
	static int listState;
	static int listTimer;
	static NetConnection lobbyConnection;
	static boolean lobbyFlag;
	/** The local player's index among the players, from the game login record. */
	static int localIndex;
	static WorldView locationSource;
	static EntityFilter locFilter;
	static LongHashTable locGroupCache;
	static WorldView locManager;
	static int[] locShapeLayers;
	static boolean loggedIn;
	static NetConnection loginConnection;
	static int loginParameter;
	static String loginSettings;
	static View loginView;
	static int lookPath = -1900814587;
	static int lookPoint;
	static NetConnection mainConnection;
	static WorldView mapData;
	/** The hint markers the SET_MAP_MARKER packet sets, by its 3-bit index. */
	static MapMarker[] mapMarkers = new MapMarker[8];
	static WorldView mapRegion;
	static int mapY;
	static int maxLabels;
	/**
	 * 32767 is Short.MAX_VALUE, the highest a short holds.
	 */
	static short maxSecondaryZoom = 32767;
	static short maxZoom;
	static boolean members;
	static int memberStatus;
	static NodeList messageQueue;
	static int minimapAngle;
	static int minimapAngleOffset;
	static int minimapRotation;
	static int minimapState;
	static int minimapZoom;
	static short minSecondaryZoom = 1;
	static short minZoom;
	static int modalInterface = 393877395;
	static NodeList mouseEvents;
	static NetConnection netConnection;
	static NetConnection netHandler;
	static NetConnection network;
	static NetConnection networkQueue;
	static NodeList notices;
	static int npcCount;
	static int[] npcIndices;
	static LongHashTable npcTable;
	static EntityFilter objectFilter;
	static ScriptListEntry[] objects;
	static LongHashTable objectTable;
	static boolean objectUpdatesEnabled;
	static int offsetBase;
	static int[] offsets;
	static int offsetTimer;
	static int offsetValue;
	static int offsetX;
	static int offsetY;
	static boolean online;
	static boolean openInNewWindow;
	static String optionalInfo;
	static int[] optionColours;
	static boolean optionEnabled;
	static boolean optionFlag;
	static String[] optionNames;
	static int[] optionOffsets;
	static boolean[] optionPriority;
	static NetConnection optionsPanel;
	static String osName;
	static boolean overlayOpen;
	static NodeList overlayQueue;
	static boolean packetSent;
	static int pairCount;
	static int[] pairFirst;
	static int[] pairSecond;
	static String partner;
	static boolean pathFinished;
	static boolean pathJustFinished;
	static int pathProgress;
	static Component2 pendingComponent;
	static int pendingCount;
	static boolean pendingDetails;
	static NodeList pendingEffects;
	static int pendingFrames;
	static int pendingScroll;
	static int pendingState;
	static String pendingStringA;
	static String pendingStringB;
	static LongHashTable pendingTable;
	static ClientOwner physicsEngine;
	static PingService pingManager;
	static PingService pingService;
	static int pingTicks;
	static Platform platform = new Platform(0, 0);
	static int playerCount;
	static WorldView playerLocations;
	static String playerName;
	static int[] playerOptionCursors;
	static boolean[] playerOptionPriorities;
	static boolean[] playerOptionPriority;
	static String[] playerOptions;
	static boolean[] playerOptionsPriority;
	static int playerRights;
	static Player[] players;
	/** The buffers the server's asynchronous loads are read into (RenderBenchmark.requestLoad). */
	static final LoadBuffers pool = new LoadBuffers();

	/** Hands out 4096-byte buffers from the shared pools. */
	static final class LoadBuffers {
		/**
		 * The argument is ignored; every buffer handed out is 4096 bytes.
		 */
		byte[] take(byte unused) {
			return BufferPool2.borrowBuffer(4096);
		}
	}

	/** Whether the loads the server asks for are read in the background; nothing turns it on, so they load at once. */
	boolean asyncLoading;
	static boolean positionChanged;
	static boolean positionDirty;
	static int positionPath = 802740285;
	static int positionPoint;
	static int positionX;
	static int positionY;
	static int previousFadeRed;
	static boolean[] previousFlags;
	static NodeList primaryEvents;
	static int primaryValue;
	/** The decoder the loading stages build element sets with; ElementArrayDecoder is the only one. */
	static ObjectLoader progressListener = new ElementArrayDecoder();
	static NodeList projectiles;
	static Matrix42 projectionMatrix = new Matrix42();
	static boolean quickChatOnly;
	/** The sparkle the menu rows and texts are drawn with (GlyphPainter seeds it on each draw). */
	static java.util.Random random = new java.util.Random();
	static boolean ready;
	static int recentIndex;
	static long[] recentLongs;
	static boolean reconnectFlag;
	static boolean redrawAll;
	static boolean[] redrawFlags;
	static boolean refreshFlag;
	static boolean refreshPending;
	static WorldView regionGrid;
	static WorldView regionTracker;
	static int removedNpcCount;
	static int[] removedNpcIndices;
	static int renderCycle;
	static int replyToken;
	static boolean resetPending;
	static short resizeZoomX;
	static int resizeZoomY;
	static LongHashTable resourceCache;
	static boolean restricted;
	static boolean restrictionLifted;
	static boolean retryPending;
	static Component2 rootComponent;
	static int rootInterfaceId = 393877395;
	static TileRoute[] routes = new TileRoute[256];
	static WorldView scene;
	/** The viewport point that overrides the camera's for the interface pass (ChatEntry.updateMinimap), keyed 357069773; emptied by the game reset. */
	static LongHashTable sceneCache = new LongHashTable(8);
	static WorldView sceneData;
	static boolean sceneDirty;
	static int sceneDrawCount;
	static EntityFilter sceneFilter;
	static WorldView sceneHolder;
	static WorldView sceneHost;
	static WorldView sceneManager;
	static WorldView sceneMap;
	static LongHashTable sceneObjects;
	static boolean sceneReady;
	static EntityFilter sceneryFilter;
	/**
	 * The stage of the staged scene whose config id is activeScriptId (-1 none): 0 loading, 1
	 * starting, 2 playing, 4 ending, 3 none (the first commit reads it under several names; the
	 * packets start it at 0 and the reset sets 3, as here).
	 */
	static int sceneStage = -1343055217;
	/** The camera matrix ObjectDefinition3.projectToScreen copies and shifts for one projection. */
	static Matrix42 scratchMatrix = new Matrix42();
	/** The last projected point (ObjectDefinition3.projectToScreen): screen x and y. */
	/** The last projection's screen x, y and depth (every renderer's project writes all three). */
	static float[] screenCoords = new float[3];
	static int screenHeight;
	static int screenWidth;
	static int scrollX;
	static int scrollY;
	static int searchVersion;
	static NetConnection secondaryConnection;
	static NodeList secondaryEvents;
	static int secondaryValue;
	static boolean secureFlag;
	static int selectedActionParam;
	static int selectedFlags;
	static int selectedInterfaceHash;
	static int selectedSlot;
	static boolean selectionActive;
	static String selectionName;
	static String selectionPrefix;
	static String senderName;
	static String senderTitle;
	static boolean sendValuePending;
	static WorldView session;
	static byte[] sessionBytes;
	static boolean sessionFlag;
	static int sessionFlags;
	static NetConnection sessionHandler;
	static long sessionSeed;
	static String sessionText;
	static Language settings;
	static boolean settingsChanged;
	/** The loc animators the loc animation preference restarts (PacketPriority.selectInventorySlot). */
	static LocAnimators settingsListener = new LocAnimators();
	static String settingsToken = "";
	static String settingsValue;
	/** The world under the name a settings op's tail step gives it (ParticleSettings: save after a change). */
	static WorldView settingsWriter;
	static int[] shakeAmplitude = new int[5];
	static double[] shakeCycle = new double[5];
	static int[] shakeJitter = new int[5];
	static double[] shakeSpeed = new double[5];
	static boolean showBlankOnZapFailure;
	static boolean showDebugInfo;
	static boolean showHidden;
	static boolean showHiddenOptions;
	static boolean showHiddenUse;
	static boolean showLoadingText;
	/** Head icon sprites by id, as DefinitionProviderA.drawItemSlot loads them. */
	static ObjectCache slotCache = new ObjectCache(64);
	static ScriptListEntry[] slots;
	static int slotStyleCycle;
	static SlotStyle[] slotStyles = new SlotStyle[256];
	static int socialUpdateCycle;
	static Object socketHandle;
	static SoundHolder soundHolder = new SoundHolder();
	static NodeList spotAnimationList;
	static LongHashTable spotAnimNodes;
	static boolean stageFinished;
	static int stageIndex;
	static int stageStartCycle;
	static int startSpeed;
	static int statsUpdateCycle;
	static int statusCode;
	static int stringResultCount;
	static int[] stringResultIds = new int[32];
	static LongHashTable subInterfaces = new LongHashTable(8);
	static int systemUpdateMode;
	static int systemUpdateParam;
	static Component2 targetComponent;
	static String targetName;
	static int targetTimer;
	static String targetVerb;
	static Matrix4 tempPos = new Matrix4();
	static NodeList tertiaryEvents;
	static int[] textBounds;
	static ObjectCache textCache = new ObjectCache(64);
	static java.awt.Color[] textColours = { java.awt.Color.white };
	static int tickCounter;
	/** Draws the tint of each tinted loc as it is made. */
	static TintSource tintSource = new TintSource();
	/** The padding (left, top, right, bottom) a sprite's setPixels hands back to OverheadRenderer. */
	static int[] tmpArray = new int[4];
	static boolean toggleFlag;
	static int trackedCount;
	static NodeList trackedEvents;
	static LongHashTable trackedTable;
	static boolean trackingFlag;
	static int updateCounter;
	static int updatedNpcCount;
	static int[] updatedNpcIndices;
	static String userName;
	static String userTag;
	static int varResetCounter;
	static long velocityX;
	static long velocityY;
	static boolean viewChanged;
	static int viewHeight;
	static int viewOffsetX;
	static int viewOffsetY;
	static WorldView viewport;
	static Component2 viewportComponent;
	static int viewportHeight;
	static int viewportScale;
	static int viewportWidth;
	static int viewportX;
	static int viewportY;
	static int viewWidth;
	static int viewX;
	static int viewY;
	static WorldView world;
	/** The world the local player is on, with its world list entry (PlayerRef.worldRef). */
	static WorldRef worldList = PlayerRef.worldRef;
	static WorldView worldLoader;
	static WorldView worldMap;
	static OpCode worldSettings = OpCode.DEFAULT;
	static int worldSlot;
	static WorldView worldState;
	static float yawFloat;
	static boolean zapExempt;
	static boolean zapFlag;
	static LongHashTable zoneItems;
	static short zoomHigh = 320;
	static short zoomLow = 256;
	static boolean zoomReset;
	static short zoomX = 256;
	static short zoomY = 205;

	/** The window that main opens; null when the shell runs inside a page. */
	static Frame frame;
	/** The thread that runs the main loop. */
	static Thread mainThread;
	/** Set by stop and by closing the window; the main loop ends once it is set. */
	static volatile boolean shutdown;
	/** True while the native session is open, between initSession and closeSession. */
	static boolean sessionOpen;
	/** True while the native libraries are prepared, between prepareNatives and releaseNatives. */
	static boolean nativesPrepared;
	/** Target time of one main loop step, in milliseconds (50 steps a second). */
	static final int STEP_MILLIS = 20;

	/**
	 * Opens the client as a desktop program: the shell goes into a window of the default size,
	 * which closes the program when it is closed, and starts like an applet would.
	 */
	public static void main(String[] args) throws java.net.MalformedURLException {
		client shell = new client();
		// The window, also under the name the dialogs, the resize and getGameContainer read it by.
		frame = InfoPanel.frame = new Frame();
		frame.setTitle("Client");
		frame.setBackground(Color.black);
		frame.setLayout(null);
		frame.addWindowListener(shell);
		frame.setResizable(true);
		// The frame is made visible before its insets are read, because AWT reports zero insets
		// until the window is displayable.
		frame.setVisible(true);
		Insets insets = frame.getInsets();
		// The insets are added so the area inside the borders is exactly 1024 by 768, the size the
		// shell is given below.
		frame.setSize(insets.left + insets.right + 1024, insets.top + insets.bottom + 768);
		// A null argument centres the window on the screen.
		frame.setLocationRelativeTo(null);
		shell.setBounds(insets.left, insets.top, 1024, 768);
		frame.add(shell);
		// The page's part: code base, parameters and applet context (DesktopPage).
		shell.setStub(new DesktopPage(ServerSettings.serverHost));
		shell.init();
		shell.start();
	}

	/**
	 * Builds the canvas the client draws on and hands the shell to the classes that open pages
	 * and report errors through it, then starts the main thread.
	 */
	@Override
	public void init() {
		ListDescriptor.clientInstance = this;
		osName = System.getProperty("os.name", "").toLowerCase();
		BrowserLauncher.setAppletAndOs(this, osName);
		// The same shell, under the names the error report (MapPosition.reportError) and the page calls read it by.
		ClientException.applet = Timing.applet = this;
		setLayout(null);
		setBackground(Color.black);
		Canvas canvas = new Canvas();
		Dimension size = getSize();
		// The canvas falls back to 1024 by 768 while the shell has no size yet.
		canvas.setSize(size.width > 0 ? size.width : 1024, size.height > 0 ? size.height : 768);
		// canvasWidth and canvasHeight are read as canvasWidth * -638112335 and canvasHeight * -515472989.
		canvasWidth = canvas.getWidth() * 1751055185;
		canvasHeight = canvas.getHeight() * 1436072459;
		canvas.setBackground(Color.black);
		// With traversal keys off, Tab and Shift-Tab reach the key input instead of moving focus
		// away from the canvas.
		canvas.setFocusTraversalKeysEnabled(false);
		add(canvas);
		canvas.setLocation(0, 0);
		canvas.addFocusListener(this);
		canvas.requestFocus();
		CanvasHolder.canvas = canvas;
		// The clipboard the console copies its history to and pastes lines from (ChatInputUtil).
		SettingsLimit.clipboard = getToolkit().getSystemClipboard();
		useInputDevices(canvas);
		// The canvas is taken as focused from the start; focusGained and focusLost keep this flag
		// in step afterwards.
		EntityRegistry.hasFocus = true;
		// One ping worker measures the worlds' round trips for the world list and the game loop.
		if (pingService == null)
			pingService = pingManager = new PingService();
		// The native library loader the toolkits and the native loading steps ask for
		// (ClientModeValue.requireRegistry); nothing else installs it.
		if (!Registry.isSharedHandlerSet())
			Registry.setSharedHandler(new RegistryService());
		// The view's size from the shell's (SceneLocator.resizeCanvas, under this instance's lock),
		// which the interfaces are drawn in (FlagResetter); nothing else called it. Taken once, as the
		// window opens: no first-commit line shows where a later resize is noticed.
		ClientInstance.instance = this;
		// This runs after the instance is published just above, because resizeCanvas works under
		// that instance's lock.
		SceneLocator.resizeCanvas(0);
		// The cache is opened here, before start launches the loop whose first step begins the
		// loading stages.
		openCache(0);
	}

	/**
	 * Puts the keyboard and the mouse in use on the canvas, the mouse under the names its readers use
	 * (the free camera's two copies read InputManager.sceneState and ScriptHandlers.mouse). The mouse
	 * queues no pointer moves (the polled position says where the pointer is): the menu's click step
	 * reads only the step's first event (SceneLocator.handleMouseInput), and a move before a press in
	 * the same step would stand first.
	 */
	static void useInputDevices(Canvas canvas) {
		// One MouseState sits under every name, so a poll or state change made through any name is
		// seen through all of them.
		InputManager.sceneState = ClientStateSync.secondaryTask = ScriptHandlers.mouse = InputDevices.mouse = ScriptHandlers.mouseState
				= CameraTracking.cameraTracker = new MouseState(canvas, false);
		EntityRegistry.wrapComponent(canvas, 0);
	}

	/**
	 * Opens the disk cache before the first loading stage builds the model store on its worker.
	 * The folder is the first of the candidates (each of ModelCacheLoader.dirNames under each of
	 * LinkedListUtil.searchRoots, the order random.dat is looked for in) that is there or can be
	 * made and holds the data file; it becomes the client's file directory (preferences,
	 * random.dat) and its data directory (ResourceCache2.resolveFile). The data file is shared by
	 * every archive, beside an index file an archive (Base37Codec.cacheDirs, by archive id) and
	 * index file 255, which holds the archives' indexes (EffectDef.archive). The file names are
	 * this client's own (a choice: the sources name none). Where no folder takes them,
	 * client.dataFile stays null and every archive comes from the update server alone
	 * (HeightMap.loadSpriteModel).
	 */
	static void openCache(int unused) {
		// The disk worker: the store entries queue their cache reads and writes on it.
		RenderCache.index = new RequestQueueWorker();
		// The outer loop walks the folder names and the inner one walks the roots. The first name
		// is therefore tried under every root before the second name is tried. If no candidate
		// takes the files, only the disk worker above has been made and every field below stays as
		// it was.
		for (int dirIndex = 0; dirIndex < ModelCacheLoader.dirNames.length; ++dirIndex) {
			for (int rootIndex = 0; rootIndex < LinkedListUtil.searchRoots.length; ++rootIndex) {
				java.io.File directory = new java.io.File(LinkedListUtil.searchRoots[rootIndex] + ModelCacheLoader.dirNames[dirIndex]);
				// A candidate that neither exists as a folder nor can be created is skipped.
				if (!directory.isDirectory() && !directory.mkdirs())
					continue;
				try {
					java.io.RandomAccessFile data = new java.io.RandomAccessFile(new java.io.File(directory, "data"), "rw");
					java.io.RandomAccessFile[] indexes = new java.io.RandomAccessFile[GlyphPainter.nextFontSlot((byte) 58)];
					// There is one index file per archive, from idx0 up to one below the count.
					for (int archiveId = 0; archiveId < indexes.length; ++archiveId)
						indexes[archiveId] = new java.io.RandomAccessFile(new java.io.File(directory, "idx" + archiveId), "rw");
					// The archives' own index lives in idx255, separate from the per-archive
					// files.
					EffectDef.archive = new CacheArchive(255, data, new java.io.RandomAccessFile(new java.io.File(directory, "idx255"), "rw"), 2000000);
					// Nothing is published until every file has opened. A failure part way through
					// therefore leaves these fields untouched and moves on to the next candidate.
					Base37Codec.cacheDirs = indexes;
					dataFile = data;
					Buffer2.directory = directory;
					SceneObject.setDataDirectory(directory, 0);
					// The first candidate that opens all of its files wins.
					return;
				} catch (java.io.IOException e) {
					// not writable here: the next candidate is tried
				}
			}
		}
	}

	@Override
	public void start() {
		// Clearing the flag lets a start after a stop run the loop again. If a start comes soon
		// after a stop, before the loop has seen the flag, the running loop simply carries on.
		shutdown = false;
		// Only one loop thread is run at a time; run clears mainThread as it ends.
		if (mainThread == null) {
			// The loop starts here after init, and again once a stop has ended it; the disk worker,
			// stopped with the loop, starts again on the queue the store entries hold, so the reads
			// left in it are done.
			RequestQueueWorker worker = RenderCache.index;
			// A null worker thread means the disk worker was stopped by the end of the last loop.
			if (worker != null && worker.worker == null)
				worker.startWorker();
			mainThread = new Thread(this);
			mainThread.setPriority(Thread.NORM_PRIORITY);
			mainThread.start();
		}
	}

	@Override
	public void stop() {
		// Only the flag is set here. The loop ends at its next check, and when run as a desktop
		// program its finally block then disposes the window and exits.
		shutdown = true;
	}

	@Override
	public void destroy() {
		shutdown = true;
		Thread thread = mainThread;
		// The join is skipped when destroy runs on the loop thread itself, which would otherwise
		// wait on itself until the time limit.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				// Waits at most 5 seconds; the thread is not forced to stop if it runs longer.
				thread.join(5000L);
			} catch (InterruptedException e) {
			}
		}
		mainThread = null;
	}

	/**
	 * The main loop: one step every STEP_MILLIS, catching up on lost steps up to a limit, until
	 * the shell is stopped. An error that escapes a step is reported and ends the loop.
	 */
	@Override
	public void run() {
		// next is the time the next step is due; second is the start of the current one-second fps
		// window.
		long next = System.currentTimeMillis();
		long second = next;
		int frames = 0;
		try {
			while (!shutdown) {
				long now = System.currentTimeMillis();
				int steps = 0;
				// Up to 10 due steps run before one draw. For example, after a 150 ms stall, 7 or
				// 8 steps run back to back.
				while (now >= next && steps < 10) {
					step();
					next += STEP_MILLIS;
					steps++;
				}
				// Nothing is drawn on a pass where no step ran, so an unchanged state is not
				// redrawn.
				if (steps > 0) {
					draw();
					frames++;
					// Once a second: the frames drawn in it and the mean length of one, in ms (the
					// debug lines, the ping report, the fps script op and the reply packet read them).
					if (now - second >= 1000L) {
						// These are stored scaled. For example, 50 frames in a second store the
						// scaled form of 50.
						fps = FrameStats.fpsValue = MemoryStats.count = replyToken = frames * 912978945;
						// The mean frame length in ms. It never divides by zero, because frames
						// was just incremented. For example, 1000 ms over 50 frames gives 20.
						frameTime = FrameStats.frameMs = (int) ((now - second) / frames) * 693291277;
						second = now;
						frames = 0;
					}
				}
				// If the loop falls more than a second behind, the backlog is dropped. For
				// example, after a 2 s stall, 10 steps run, next is still about 1.8 s behind, and
				// it jumps to now; the roughly 90 remaining steps never run.
				if (now - next > 1000L)
					next = now;
				// The wait is measured after the steps and the draw, so their time counts against
				// it; when the loop is behind, it does not sleep.
				long wait = next - System.currentTimeMillis();
				if (wait > 0)
					TimingUtils.sleepMillis(wait);
			}
		} catch (Throwable throwable) {
			MapPosition.reportError(null, throwable, 0);
		} finally {
			// The disk worker ends the cache read or write in hand and stops (RequestQueueWorker.shutdown).
			if (RenderCache.index != null)
				RenderCache.index.shutdown(0);
			// Cleared so a later start can begin a new loop.
			mainThread = null;
			// Only the desktop program owns a window; inside a page the process is left running.
			if (frame != null) {
				frame.dispose();
				System.exit(0);
			}
		}
	}

	/** True once the loading stages have been started. */
	static boolean loadingStarted;

	/**
	 * One step of the main loop: the input seen since the last step is published, then the
	 * state the client is in does its work. The loading stages run until they hand over to the
	 * login screen (state 11); from there the login steps run, and once logged in the game
	 * ticks.
	 */
	void step() {
		// The cycle advances first, so everything in this step sees the new cycle.
		cycle += STEP_CYCLE;
		// In the game (state 8) the tick polls the devices itself, first of all (CameraData.
		// sendClientStatus): a second poll in the same step would drop what this one published.
		if (2033567995 * gameState != 8) {
			if (InputManager.sceneState != null) {
				InputManager.sceneState.setState(0);
				// The mouse events the poll published, as the menu reads them.
				mouseEvents = ClientStateSync.secondaryTask.eventQueue;
			}
			if (KeyBindings.keyboard != null)
				KeyBindings.keyboard.poll();
		}
		// The loading stages begin in the loop's first step, on the loop thread, not in init.
		if (!loadingStarted) {
			loadingStarted = true;
			// Preferences are applied before the loading stages start.
			ClientPreferences.use(GraphicsSettings.loadRemoteSettingsA());
			LoadingStateManager.startLoading();
		}
		// The archives' upkeep (ModelStore.refreshEntries): the index loads move on and the
		// archives a loading stage asked for are prefetched, disk reads and downloads handed on.
		if (CacheWriter.modelStore != null)
			CacheWriter.modelStore.refreshEntries(0);
		int state = 2033567995 * gameState;
		// The developer console takes the keys before the login screen and the lobby (the game
		// hands them on after its own poll, CameraData.sendClientStatus).
		if (state == 11 || state == 12)
			ConsoleState.handleKeys(0);
		// In the loading states, neither the login steps nor the game tick run.
		if (isLoadingState(state)) {
			LoadingStateManager.updateProgress();
		} else if (CanvasHolder.isLoggedInState(state, (byte) 0)
				// A game login begun from the lobby (12) runs the login steps on the connection
				// the lobby's packets came on, until it ends (RandomKeys.loginState back at 1).
				&& (state != 12 || 386746005 * RandomKeys.loginState == 1)) {
			EntityRegistry.initialized = true;
			GameLoopTasks.updateClientFrame(0);
		} else {
			EntityRegistry.initialized = true;
			GameState3.tickLogin();
			// The login steps a startLogin began (RandomKeys.loginState other than 1 or 102).
			boolean loggingIn = 386746005 * RandomKeys.loginState != 1;
			RandomKeys.processLoginNetwork();
			// A game login the server accepted ends its steps on the initial game packet (status 2):
			// the game begins, state 8, as resetGameStateB enters it after a resumed session (the
			// lobby login sets its own state 12).
			if (loggingIn && 386746005 * RandomKeys.loginState == 1 && 1836751545 * RandomKeys.loginMode == RandomKeys.modeLive
					&& -239375587 * RandomKeys.statusCodeB == 2)
				LoginScreenState.setStep(8, (byte) 0);
		}
		// Read again because the login steps may have just changed the state. The menu and sound
		// steps below then follow the state the next step will start in, and do not run in a step
		// that has just entered the game.
		state = 2033567995 * gameState;
		// The login screen and the lobby are interfaces that take clicks (BitUtil.queueOptionAction
		// runs an option's hook in any state): their menu rows and clicks take the game tick's
		// steps for components (GameLoopTasks.updateClientFrame), the menu reset first.
		if (state == 11 || state == 12) {
			if (!Config.menuOpen)
				GameStarter.resetState(1228883705);
			ChatEntry.updateMinimap((byte) 89);
			SceneLocator.handleMouseInput(-901312298);
		}
		// Sound ticks in every state after loading (the login and session resets restart the music).
		if (!isLoadingState(state))
			MenuHolder.process();
	}

	/**
	 * Once the loading stages have handed over (the loader thread draws while they run), draws
	 * the frame after the steps of a loop: the root interface with the scene and menu in it. In
	 * the login screen (state 11) that is the interface the last stages open (WorldEntry.
	 * reloadWorld, after stateWaitSprites loaded its sprites); the lobby and the game open theirs.
	 */
	void draw() {
		// The loader thread draws during loading, so nothing is drawn here until loading is done.
		if (!isLoadingState(2033567995 * gameState))
			BitMasks.updateClientFrame(0);
	}

	/**
	 * The states the loading stages run in: 19 from the start (LoadingStateManager.startLoading),
	 * 4 once the loading fonts are made (stateWait) and 7 once the config is read (stateConfig),
	 * until the last stage sets 11. The loading screens start outside 19 (updateProgress).
	 */
	static boolean isLoadingState(int state) {
		return state == 19 || state == 4 || state == 7;
	}

	/** One step added to cycle: 1, stored scaled (cycle is read as cycle * -1041861617). */
	static final int STEP_CYCLE = -1135740177;

	/**
	 * Opens the native session once the memory library has loaded. The failure a caller logs
	 * comes out as a SessionException.
	 */
	void initSession(byte unused) throws SessionException {
		sessionOpen = true;
	}

	/** Closes the native session again once every library the loading step waits on is there. */
	void closeSession(byte unused) throws SessionException {
		sessionOpen = false;
	}

	void prepareNatives(byte unused) throws SessionException {
		nativesPrepared = true;
	}

	void releaseNatives(byte unused) throws SessionException {
		nativesPrepared = false;
	}

	/** Stops the shell listening to the canvas before a new canvas takes its place. */
	void detachListeners(int unused) {
		// Only the focus listener that init adds is removed; nothing is done without a canvas.
		if (CanvasHolder.canvas != null)
			CanvasHolder.canvas.removeFocusListener(this);
	}

	@Override
	public void focusGained(FocusEvent event) {
		hasFocus = true;
		// hasFocus and both focus flags are kept equal; focusLost clears them together.
		EntityRegistry.hasFocus = InputFocus.focused = true;
	}

	@Override
	public void focusLost(FocusEvent event) {
		hasFocus = false;
		EntityRegistry.hasFocus = InputFocus.focused = false;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		// Only the flag is set. The window is disposed, and the program exits, on the loop thread
		// once the step in hand has ended (run's finally block).
		shutdown = true;
	}

	@Override
	public void windowOpened(WindowEvent event) {
	}

	@Override
	public void windowClosed(WindowEvent event) {
	}

	@Override
	public void windowIconified(WindowEvent event) {
	}

	@Override
	public void windowDeiconified(WindowEvent event) {
	}

	@Override
	public void windowActivated(WindowEvent event) {
	}

	@Override
	public void windowDeactivated(WindowEvent event) {
	}

	/**
	 * The game and lobby connections, made once, under every name their callers use. Both logins
	 * (loginMode 202, the game, and 156, the lobby), the game packets and the idle pings go over
	 * the game connection, the one the game loop processes; nothing opens the lobby one (the debug
	 * overlay counts it, the idle ping skips it while it has no socket).
	 */
	static {
		gameConnection = new NetConnection();
		lobbyConnection = new NetConnection();
		// The game connection comes first in the array.
		connections = new NetConnection[] {gameConnection, lobbyConnection};
		connection = network = netConnection = netHandler = networkQueue = optionsPanel = gameConnection;
		secondaryConnection = sessionHandler = mainConnection = clientConnection = gameConnection;
		// The connection the game login's reset (TimingUtils.resetGameState) closes once the game
		// is logged in on gameConnection: the other one, the lobby's (the logout reset closes
		// gameConnection under its own name).
		loginConnection = lobbyConnection;
		NetworkState.connection = NetworkState.connector = gameConnection;
		// The game camera, under each holder's name: driven by the server's camera updates over
		// the game connection (MinimapSettings.readUpdate), ticked in camera mode 3.
		ClientFlushHelper.camera = CameraHolder.camera = CameraState.camera = SceneGlobals.camera = new TickingClient(gameConnection);
		// The npc table under each of its names (spotAnimNodes: ComponentHelper.updateSpotAnimations
		// finds a spot animation's npc target there by index), and the lists kept beside it: the npcs in the
		// update (npcIndices, npcCount), those dropped from it and those with an update block,
		// and the table's nodes in order (entityNodeArray, entityCount). Npc indices are below
		// 32768, so no list is longer.
		npcTable = entityNodes = entityMap = spotAnimNodes = new LongHashTable(64);
		npcIndices = new int[32768];
		removedNpcIndices = new int[32768];
		updatedNpcIndices = new int[32768];
		entityNodeArray = new ObjectNode[32768];
		// The piles of ground items by tile (plane << 28 | y << 14 | x), under each of their names.
		locGroupCache = itemPiles = groundItems = zoneItems = new LongHashTable(64);
		// The projectiles in flight, under both their names (ComponentHelper steps spotAnimationList).
		projectiles = spotAnimationList = new NodeList();
		// The client's language under the names the texts of other files format with (NumberSuffix's
		// format takes client.language in its other callers) and script op 36 pushes the id of.
		context = font = settings = language;
		// The messages floating over tiles (LocDefinition3.queueMessage adds, TextCollation draws them
		// at the point ObjectDefinition3.projectToScreen has just put in screenCoords, as cameraOffsets).
		messageQueue = new NodeList();
		cameraOffsets = screenCoords;
		// The player slots, 2048 as every loop over them runs, under both names (the player info's
		// passes list the slots that hold a player through entities; the resets empty players).
		players = entities = new Player[2048];
		// The overhead texts drawOverheads queues, at most one an actor. Nothing gives maxLabels (read
		// as maxLabels * 1797956381): a choice, the players' and npcs' slots together, so none is dropped.
		// labelColors: chat colour ids 0 to 5 (yellow, red, green, cyan, purple, white, as
		// NumberSuffix names them) in the values drawOverheads draws those colours in for ids 6 to 11.
		maxLabels = (players.length + npcIndices.length) * -1328203979;
		labelWidths = new int[players.length + npcIndices.length];
		labelX = new int[labelWidths.length];
		labelY = new int[labelWidths.length];
		labelFrames = new Frame2[labelWidths.length];
		// The values are 0xRRGGBB colours, for example 16776960 is 0xFFFF00 and 65280 is 0x00FF00.
		labelColors = new int[] {16776960, 16711680, 65280, 65535, 16711935, 16777215};
		// The eight player menu options the server sets (SET_PLAYER_OPTION) and the resets clear,
		// their cursors and priority flags, the flags under each of their names.
		// The player menu (TimedTextOverlay.postPlayerMessage) reads the same slots as optionNames,
		// optionColours (the cursor, -1 the default) and optionPriority, and queues slot i's row
		// with the action optionOffsets[i]: 44 to 51, which ObjectDefinition.handleObjectOption
		// sends as PLAYER_OPTION_1 to 8.
		playerOptions = optionNames = new String[8];
		playerOptionCursors = optionColours = new int[8];
		playerOptionPriorities = playerOptionPriority = playerOptionsPriority = optionPriority = new boolean[8];
		// Slot i's action is 44 + i, so slot 0 gives 44 and slot 7 gives 51.
		optionOffsets = new int[] {44, 45, 46, 47, 48, 49, 50, 51};
		// The slot arrays and tables the logout reset (SingleEntityFilter.resetGameState) empties
		// beside the players; nothing else reads them, so they are made at the player slots' size
		// and the tables' size of the tables above.
		entitySlots = new Object[2048];
		extraSlots = new Object[2048];
		trackedTable = new LongHashTable(64);
		pendingTable = new LongHashTable(64);
		// Two more tables both world resets empty (RandomKeys.resetClientState, TimingUtils.resetGameState)
		// that nothing else fills, and the camera slots they renew (6 each).
		objectTable = new LongHashTable(64);
		animations = new LongHashTable(64);
		// And the cache the world map's load step empties with the others (GraphicsAdapterInfo.
		// resetClientCaches); nothing fills it either.
		resourceCache = new LongHashTable(64);
		cameraShakes = new CameraShake[6];
		cameraStates = new CameraState[6];
		// The 111 redraw areas, under each name their writers mark them by (all 111 or one area).
		redrawFlags = dirtyFlags = componentDirty = componentsDirty = new boolean[111];
		// The game tick's three component event queues (GameLoopTasks drains them in order) and its
		// timed notices.
		primaryEvents = new NodeList();
		secondaryEvents = new NodeList();
		tertiaryEvents = new NodeList();
		notices = new NodeList();
		// The script-queued component events (Region.enqueueScript). Nothing in the tree runs them yet.
		eventQueue = new NodeList();
		// The spot animations the server put on tiles, by x << 16 | y (NodeLinkedList's and
		// MapOpcodeVarpTable's tile branches; the logout reset empties it).
		sceneObjects = new LongHashTable(64);
		// The ids of the last 100 chat messages, which the message packets skip a repeat of
		// (NodeLinkedList loops over 100 and steps recentIndex modulo 100).
		recentLongs = new long[100];
		sceneryFilter = new SceneryFilter();
		// The layer of each loc shape by shape id (0 wall, 1 wall decoration, 2 scenery, 3 ground
		// decoration), which the loc zone packets and the loc animation packet look up under their
		// two names: the layer each shape (WidgetType) holds as its sizeFlag, as ObjectSpawnState
		// passes it.
		levelRotations = locShapeLayers = new int[WidgetType.getValues().length];
		for (WidgetType shape : WidgetType.getValues())
			levelRotations[shape.id * 1321382897] = shape.sizeFlag * -1752334825;
		// The loaded map, made once under all its names: the rebuild packets queue their builds on
		// it (WorldView.enqueueTask). Its size, 104 tiles a side, is this client's choice: nothing
		// in the tree gives the map size (the code's comments take 104 as their example).
		setWorld(new WorldView(104, 104));
	}

	/** World names: every field the loaded map is read under. */
	static void setWorld(WorldView view) {
		// Replace the map only through this method, so that no name is left holding the old one.
		world = view;
		settingsWriter = view;
		mapData = view;
		mapRegion = view;
		worldMap = view;
		sceneManager = view;
		sceneHost = view;
		regionGrid = view;
		collisionMap = view;
		worldState = view;
		scene = view;
		sceneMap = view;
		sceneData = view;
		levelStore = view;
		locationSource = view;
		playerLocations = view;
		regionTracker = view;
		sceneHolder = view;
		viewport = view;
		definitions = view;
		definitionLoaders = view;
		locManager = view;
		worldLoader = view;
		session = view;
	}

	/**
	 * The tick's interface pass over an interface's root components (CallbackAdapter.drawWidgetSprite,
	 * from ChatEntry.updateMinimap, the tick's menu step): the layer of parentId within minX..maxX,
	 * minY..maxY, laid out from (offsetX, offsetY). The last two values are the pointer: the menu
	 * rows of the components under it are queued (ChatEntry.queueComponentOptions). Nothing is drawn
	 * here: the frame draws the interface once (FlagResetter.reset).
	 */
	static void renderComponent(ComponentConfig config, Component2[] components, int parentId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int pointX, int pointY) {
		ChatEntry.queueComponentOptions(components, parentId, minX, minY, maxX, maxY, offsetX, offsetY, pointX, pointY);
	}

	/**
	 * Draws an entity's own interface group (MobileEntity.playSoundFx and playSoundEffect): the
	 * FrameSet form of FrameSetSounds.dispatch, taking the area index first as playSoundFxB/C do.
	 */
	static void runFrameSet(FrameSet set, int groupId, int parentId, int rectIndex, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int unused) {
		// groupId is not passed on; the area index goes after the offsets.
		WidgetRenderer.drawLayer(set.frames, parentId, minX, minY, maxX, maxY, offsetX, offsetY, rectIndex, false, unused);
	}

	/**
	 * The settings of a component: those the server set for its id and slot, or, where the
	 * server set none, a default that allows nothing.
	 */
	static ComponentSettings getComponentSettings(Component2 component) {
		// The id sits in the high 32 bits and the child index is added below it as a signed value.
		// For example, id 0x00050003 with child 2 gives the key 0x0005000300000002, and child -1
		// gives (id << 32) - 1.
		long key = ((long) (-1982078391 * component.id) << 32) + (long) (-870117321 * component.childIndex);
		ComponentSettings settings = (ComponentSettings) componentSettings.get(key);
		if (settings == null)
			settings = defaultComponentSettings;
		return settings;
	}

	/** The settings of a component that the server set nothing for. */
	static ComponentSettings defaultComponentSettings = new ComponentSettings();

	// The same lookup under the names other callers use.
	static ComponentSettings getWidgetHandler(Component2 component) {
		return getComponentSettings(component);
	}

	static ComponentSettings getLayoutData(Component2 component) {
		return getComponentSettings(component);
	}

	static ComponentSettings getWidgetAccessor(Component2 component) {
		return getComponentSettings(component);
	}

	static ComponentSettings getWidgetSettings(Component2 component) {
		return getComponentSettings(component);
	}

	/** A component is hidden when its own hidden flag is set. */
	static boolean isComponentHidden(Component2 component) {
		return component.hidden;
	}

	/**
	 * The component that holds the interface component belongs to, when that interface is open
	 * inside another one; null when it is not.
	 */
	static Component2 findOverride(Component2 component) {
		// The interface is the id's top 16 bits, taken unsigned. For example, id 0x00C80005
		// belongs to interface 200.
		int interfaceId = -1982078391 * component.id >>> 16;
		for (InterfaceNode sub = (InterfaceNode) subInterfaces.first((short) 0); sub != null; sub = (InterfaceNode) subInterfaces.next(0)) {
			if (-19836455 * sub.x == interfaceId)
				return ComponentLookup.getInterfaceComponent((int) (-3545590250604181279L * sub.key), (byte) 0);
		}
		return null;
	}

	/** The settings a script reads a component's value from. */
	static ComponentSettings resolve(Component2 component) {
		return getComponentSettings(component);
	}


	/**
	 * The CLIENT_VALUE argument of a loading screen's list (ArgumentDecoder): the text box
	 * definition of the LIST_VIEW kind, in ListDescriptor's layout.
	 */
	static ListDescriptor readClientArgument(Buffer buffer, int unused) {
		return ListDescriptor.readSpawnV1(buffer);
	}
}
