import java.util.HashMap;
import java.util.Map;

/**
 * The account's variables the lobby login sends (params by key), and a value the lobby login
 * sends (serverValue, read as 324888195 * serverValue).
 */
public class AccountState {
	/**
	 * One instance shared by every reader; reset and refresh empty its store in place.
	 */
	static AccountState accountVars = new AccountState();
	static int serverValue;
	final Store store = new Store();

	/** The values by key. */
	static class Store {
		final Map<Integer, Object> values = new HashMap<>();

		void put(int key, Object value, byte unused) {
			// A key already present has its value replaced, as HashMap.put does.
			values.put(key, value);
		}

		/** Forgets every value (a player's whole var map is replaced). */
		void clear(short unused) {
			values.clear();
		}
	}

	/** Forgets every value before the login sends them again. */
	void reset(int unused) {
		// Empties the same map Store.clear does, so anyone holding the map sees it empty.
		store.values.clear();
	}

	/** Drops the values of the last session when the client state is reset. */
	void refresh(byte unused) {
		store.values.clear();
	}
}
