/**
 * A trade mode the server may set (SET_TRADE_MODE), found by its id; updateSlot writes an item
 * into a component slot of the trade screen.
 */
public class TradeMode implements IndexedEntry {
	static final TradeMode DEFAULT = new TradeMode(0);
	static final TradeMode FRIENDS = new TradeMode(1);
	static final TradeMode OFF = new TradeMode(2);
	final int id;

	TradeMode(int id) {
		this.id = id;
	}

	@Override
	public int getIndex(int unused) {
		// The index is the id, so DEFAULT, FRIENDS and OFF sit at 0, 1 and 2.
		return id;
	}

	/** Puts itemId with amount into slot slotType of the component's items, and redraws it. */
	static void updateSlot(int componentId, int slotType, int itemId, int amount, byte unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		// An unknown component leaves everything unchanged.
		if (component == null) {
			return;
		}
		// Grows to exactly slotType + 1 and never shrinks. Slot 4 on a 2-slot component gives 5
		// slots, with slots 2 and 3 at 0.
		if (component.slotIds == null || component.slotIds.length <= slotType) {
			int[] ids = new int[slotType + 1];
			int[] amounts = new int[slotType + 1];
			if (component.slotIds != null) {
				System.arraycopy(component.slotIds, 0, ids, 0, component.slotIds.length);
				// slotLengths must be at least as long as slotIds.
				System.arraycopy(component.slotLengths, 0, amounts, 0, component.slotLengths.length);
			}
			component.slotIds = ids;
			component.slotLengths = amounts;
		}
		component.slotIds[slotType] = itemId;
		component.slotLengths[slotType] = amount;
		// Redraws only after both arrays hold the new item.
		CameraTools.invalidate(component, 0);
	}
}
