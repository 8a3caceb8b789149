import java.util.HashMap;
import java.util.Map;

/**
 * The item containers the server keeps the client told of, by inventory id: each slot holds an
 * item id (-1 for none) and an amount. The flag the server sends with them picks one of two
 * tables, so the same id can name a container of its own and one of another player.
 */
public class InventoryStore {
	static final Map<Integer, InventoryStore> tables = new HashMap<>();
	static final Map<Integer, InventoryStore> flaggedTables = new HashMap<>();
	int[] itemIds = new int[0];
	int[] amounts = new int[0];

	InventoryStore() {
	}

	/**
	 * Makes and keeps an empty container on first use, so callers never get null.
	 */
	static InventoryStore get(int inventoryId, boolean flagged) {
		Map<Integer, InventoryStore> table = flagged ? flaggedTables : tables;
		InventoryStore store = table.get(inventoryId);
		if (store == null) {
			store = new InventoryStore();
			table.put(inventoryId, store);
		}
		return store;
	}

	/** Puts itemId (-1 for none) with amount into slot, growing the container as needed. */
	static void setSlot(int inventoryId, int slot, int itemId, int amount, boolean flagged, int unused) {
		InventoryStore store = get(inventoryId, flagged);
		// The container grows to exactly slot + 1. Writing slot 9 into an empty one gives 10
		// slots, with slots 0 to 8 holding item -1 and amount 0.
		if (slot >= store.itemIds.length) {
			int size = slot + 1;
			int[] ids = new int[size];
			int[] counts = new int[size];
			// New slots start at -1 (no item) before the old ones are copied over them. Amounts
			// start at 0.
			java.util.Arrays.fill(ids, -1);
			System.arraycopy(store.itemIds, 0, ids, 0, store.itemIds.length);
			System.arraycopy(store.amounts, 0, counts, 0, store.amounts.length);
			store.itemIds = ids;
			store.amounts = counts;
		}
		store.itemIds[slot] = itemId;
		store.amounts[slot] = amount;
	}

	/** Empties the container before the server sends it whole. */
	static void clear(int inventoryId, boolean flagged) {
		InventoryStore store = get(inventoryId, flagged);
		// Empty arrays replace the old ones, so the next setSlot grows the container from nothing.
		store.itemIds = new int[0];
		store.amounts = new int[0];
	}
}
