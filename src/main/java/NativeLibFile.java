/**
 * One of the client's native libraries as a loading step: it is loaded by name through the
 * registry the first time its progress is asked for. A library that fails to load is disabled,
 * and the step still completes. The static part keeps the offset of the server clock from the
 * local one.
 */
public class NativeLibFile implements LocShape {
	/** Server time less local time, stored scaled like its writer stores it. */
	static long timeOffset;

	final String name;
	boolean attempted;
	boolean loaded;

	public NativeLibFile(String name) {
		this.name = name;
	}

	/**
	 * The libraries ListDescriptor marks (jagdx off Windows, where it can't load, and pridalix,
	 * whose failure the end of loading allows for by releasing the natives) complete their step
	 * whether they load or not, as every library's step does here: the mark changes nothing.
	 */
	void markRequired(int unused) {
	}

	synchronized void tryLoad() {
		// Together with synchronized, this flag makes loading happen at most once, even with
		// several callers.
		if (attempted)
			return;
		attempted = true;
		try {
			ClientModeValue.requireRegistry(0).loadLibrary(name, 0);
			loaded = true;
		} catch (Throwable error) {
			loaded = false;
		}
	}

	@Override
	public int getLimitFor(int unused) {
		tryLoad();
		// Always 100 once tried, so a library that fails to load never holds up loading.
		return 100;
	}

	@Override
	public int getLimit() {
		return getLimitFor(0);
	}

	@Override
	public int getCapacity() {
		return getLimitFor(0);
	}

	/** The native libraries' kind, as the requirements they are set on (LocType.BELREBEX, …) are made. */
	@Override
	public MenuState getKind(int unused) {
		return MenuState.menuState5974;
	}

	@Override
	public MenuState getDefaultKind() {
		return MenuState.menuState5974;
	}

	/** True once loading has been tried and failed. */
	boolean isDisabled(short unused) {
		// Asking triggers the load if it has not been tried yet.
		tryLoad();
		return !loaded;
	}

	boolean isLoaded(short unused) {
		tryLoad();
		return loaded;
	}
}
