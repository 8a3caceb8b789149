/**
 * One timed action of a scripted scene, decoded from the scene's data and run when the scene
 * reaches its start time. The data starts with that time; each kind reads its own values after
 * it.
 *
 * Each kind names its three operations differently: running the action, telling whether it is
 * ready, and releasing what it holds. Every name of an operation leads on to the next one here,
 * so a call by any name reaches the one the kind overrides; a kind that overrides none of an
 * operation's names runs nothing, is ready, and holds nothing.
 */
public abstract class CacheEntry2 {
	/** Per interface: whether its components are loaded (ScriptHelper.loadCachedArchive). */
	static boolean[] loaded;
	/** Per interface: whether it stays loaded when MenuType.releaseSlot is asked to drop it. */
	static boolean[] pinned;

	/**
	 * The script instruction family that hands a component, its interface, a flag and a mode of
	 * 0, 1 or 2 to one shared op (popped-id and active-component forms). No body for that op is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void runComponentScript(Component2 component, ComponentConfig config, boolean flag, int mode,
			ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * Projects the point height above the entity (its position, the centre of the tiles it covers)
	 * into client.screenCoords, relative to the viewport, as ObjectDefinition3.projectToScreen does
	 * for any point; OverheadRenderer draws the entity's overhead elements from there.
	 */
	/** Whether a sort key goes before another in a sorted list: the smaller first (StatsContainer). */
	static boolean precedes(int key, int other, byte unused) {
		return key < other;
	}

	/**
	 * Only x and z of the translation are taken, truncated to ints; height goes on as a separate
	 * argument.
	 */
	static void applyEntry(MobileEntity entity, int height, boolean unchecked, int unused) {
		Position position = entity.getWorldMatrix().translation;
		ObjectDefinition3.projectToScreen(entity.level, (int) position.x, (int) position.z, 0, height, unchecked, false, (byte) 4);
	}

	/**
	 * Cycles after the scene's start, stored scaled as its readers expect.
	 */
	int startTime;

	/** An entry that is not read from a scene stream (a world list entry). */
	CacheEntry2() {
	}

	CacheEntry2(ReadBuffer buffer) {
		// Both stream constructors read the start time the same way, as the first unsigned short.
		startTime = buffer.readUnsignedShort((byte) 0) * -1792747945;
	}

	CacheEntry2(Buffer buffer) {
		startTime = buffer.readUnsignedShort((byte) 0) * -1792747945;
	}

	// Running the action.

	public void update(short unused) {
		// Each name only forwards, so a kind that overrides an earlier name keeps the later ones
		// from running.
		execute();
	}

	public void execute() {
		executeAt((short) 0);
	}

	public void executeAt(short unused) {
		executeSkipped();
	}

	public void executeSkipped() {
		executeResumed();
	}

	public void executeResumed() {
		refresh();
	}

	public void refresh() {
		reset();
	}

	public void reset() {
		apply();
	}

	public void apply() {
		run();
	}

	public void run() {
		stop();
	}

	public void stop() {
		trigger((short) 0);
	}

	public void trigger(short unused) {
		activate();
	}

	public void activate() {
		cancel();
	}

	public void cancel() {
		reactivate();
	}

	/**
	 * The end of the run chain: it runs nothing.
	 */
	public void reactivate() {
	}

	// Whether the action is ready.

	boolean isReady(byte unused) {
		return isReady();
	}

	boolean isReady() {
		return isActive((byte) 0);
	}

	boolean isActive(byte unused) {
		return isActive();
	}

	boolean isActive() {
		return isComplete();
	}

	boolean isComplete() {
		return isLoaded();
	}

	boolean isLoaded() {
		return isDone();
	}

	boolean isDone() {
		return isFinished();
	}

	boolean isFinished() {
		return startEffect((byte) 0);
	}

	boolean startEffect(byte unused) {
		return startOnce();
	}

	boolean startOnce() {
		return startLooped();
	}

	boolean startLooped() {
		return startFading();
	}

	boolean startFading() {
		// The end of the ready chain: ready unless a kind overrides a name.
		return true;
	}

	// Releasing what the action holds.

	void reset(int unused) {
		// reset(int) is the first name of the release chain; reset() runs the action.
		releaseEmitter(unused);
	}

	void releaseEmitter(int unused) {
		releaseEmitterNow();
	}

	void releaseEmitterNow() {
		releaseEffect();
	}

	void releaseEffect() {
		dispose(0);
	}

	/**
	 * The end of the release chain: nothing is held.
	 */
	void dispose(int unused) {
	}
}
