/**
 * The client's preferences: a SettingsStore for the game, new or decoded from what was saved.
 * current is the one in use; instance, options and settings are the same object under the names
 * other callers read it by, set together by use.
 */
public class ClientPreferences extends SettingsStore {
	static ClientPreferences current;
	static ClientPreferences instance;
	static ClientPreferences options;
	static ClientPreferences settings;

	/**
	 * New preferences for game with their defaults, as opposed to the decoding constructor below.
	 */
	public ClientPreferences(OpCode game, int flags) {
		super(game, flags);
	}

	public ClientPreferences(Buffer saved, OpCode game, int flags) {
		super(saved, game, flags);
	}

	/** Makes preferences the ones in use. */
	static void use(ClientPreferences preferences) {
		current = preferences;
		instance = preferences;
		options = preferences;
		settings = preferences;
		// Every alias has to be set here; a reader of any name left out would go on seeing the
		// previous preferences.
		GameState.settings = GameState.preferences = GameState.options = GameState.current = preferences;
		GameState.context = GameState.stateNode = GameState.renderState = preferences;
		GameState.session = GameState.stateHolder = preferences;
		ClientGlobals.preferences = preferences;
		StateHolders.stateHolder = preferences;
	}

	/** Sets the controller of one option to value, where its rules allow it. */
	public void setState(DisplayController option, int value, int unused) {
		// Hands the arguments to SettingsStore unchanged; unused is passed on as given.
		applyToComponentRange(option, value, unused);
	}
}
