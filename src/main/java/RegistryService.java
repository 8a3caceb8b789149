import java.util.HashSet;
import java.util.Set;

/**
 * Loads the client's native libraries by name ("belrebex", "pridalix", "prinevio", "jagdx"...)
 * through System.loadLibrary, so they come from java.library.path, and remembers which are in.
 * Registry holds the one the client installs; ClientModeValue.requireRegistry hands it out.
 */
public class RegistryService {
	/**
	 * Holds the names exactly as passed to loadLibrary. Both methods are synchronized, so the set
	 * is only touched under the instance lock.
	 */
	final Set loaded = new HashSet();

	/**
	 * Loads the library once; a later call for the same name does nothing. A library that can't be
	 * found throws UnsatisfiedLinkError, and stays out of the set.
	 */
	public synchronized void loadLibrary(String name, int unused) {
		if (!loaded.contains(name)) {
			// The name is added only after the load returns, so a failed load can be tried again
			// later.
			System.loadLibrary(name);
			loaded.add(name);
		}
	}

	/**
	 * Whether the library has been loaded, so that what needs it may be used.
	 */
	public synchronized boolean isEnabled(String name, int unused) {
		return loaded.contains(name);
	}
}
