/**
 * The mouse bindings of the scene's menu (SceneLocator): the press that picks an entry of the open
 * menu, the press that runs the default entry, the press that runs the second entry and the press
 * that opens the menu. Each is an input Condition tested against this tick's first mouse event
 * (CacheEntry.isInterfaceReady); a null binding is never ready. The defaults are this client's
 * own: a left press (MouseState event id 0) selects and runs the default entry, a right press
 * (event id 2) opens the menu, and the second entry has no press of its own.
 */
public class InputBindings {
	/**
	 * Arguments run select, primary, secondary, open menu; swapping any two silently rebinds
	 * presses.
	 */
	static InputBindings current = new InputBindings(new EntryCondition(0, 1, new int[0]),
			new EntryCondition(0, 1, new int[0]), null, new EntryCondition(2, 1, new int[0]));

	Condition selectAction;
	Condition primaryAction;
	Condition secondaryAction;
	Condition openMenuAction;
	/**
	 * The keys a privileged player holds to teleport to a clicked tile instead of walking there
	 * (Loader.checkCondition): ctrl (82) and shift (81), the keys the plane teleport beside it tests
	 * (GameLoopTasks).
	 */
	PacketBuilder sessionKey = new PacketBuilder(new int[] {82, 81});
	/**
	 * The binding that skips a running staged scene (GameLoopTasks tests it each tick against the
	 * tick's first event while a scene runs, and FullScreenManager.logout then ends the scene). This
	 * client binds nothing to it: its type matches no event kind and, unlike -1, no tick without
	 * events either.
	 */
	Condition inputHandler = new EntryCondition(-2, 0, new int[0]);

	/**
	 * Bindings are kept as given, with no null check.
	 */
	InputBindings(Condition selectAction, Condition primaryAction, Condition secondaryAction,
			Condition openMenuAction) {
		this.selectAction = selectAction;
		this.primaryAction = primaryAction;
		this.secondaryAction = secondaryAction;
		this.openMenuAction = openMenuAction;
	}
}
