/**
 * One of the client's native libraries as a loading step: it is loaded by name through the
 * registry the first time its progress is asked for. A library that fails to load is disabled;
 * the step still completes then, unless the library was marked required, in which case the step
 * reports 0 and is tried again. The static part keeps the offset of the server clock from the
 * local one.
 */
public class NativeLibFile implements LocShape {
	/** Server time less local time, stored scaled like its writer stores it. */
	static long timeOffset;

	final String name;
	boolean required;
	boolean attempted;
	boolean loaded;

	public NativeLibFile(String name) {
		this.name = name;
	}

	/** The step can't finish without this library. */
	void markRequired(int unused) {
		required = true;
	}

	synchronized void tryLoad() {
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
		if (loaded)
			return 100;
		if (required) {
			attempted = false;
			return 0;
		}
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

	@Override
	public MenuState getKind(int unused) {
		return MenuState.defaultState;
	}

	@Override
	public MenuState getDefaultKind() {
		return MenuState.defaultState;
	}

	/** True once loading has been tried and failed. */
	boolean isDisabled(short unused) {
		tryLoad();
		return !loaded;
	}

	boolean isLoaded(short unused) {
		tryLoad();
		return loaded;
	}
}
