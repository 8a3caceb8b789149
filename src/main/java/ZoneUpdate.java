/**
 * The zone updates the server sends as packets of their own (ZONE_ALPHA to ZONE_NOVEMBER), under
 * the kinds MapOpcodeVarpTable.handleMapOpcode decodes, in the order it tests them. The queued
 * message has a string and so comes only inside a zone batch.
 */
public class ZoneUpdate {
	/**
	 * Each constant is the same ComponentFactoryB instance, so the order of these declarations
	 * changes nothing at run time. Keep them in the order handleMapOpcode tests the kinds so the
	 * names still match the packet letters.
	 */
	static final ComponentFactoryB ALPHA = ComponentFactoryB.SET_LOC_STATE;
	static final ComponentFactoryB BRAVO = ComponentFactoryB.CLEAR_TILE_ENTRY;
	static final ComponentFactoryB CHARLIE = ComponentFactoryB.ADD_LOC_OBJECTS;
	static final ComponentFactoryB DELTA = ComponentFactoryB.SPOT_ANIMATION;
	static final ComponentFactoryB ECHO = ComponentFactoryB.UPDATE_TILE_ENTRY;
	static final ComponentFactoryB FOXTROT = ComponentFactoryB.ANIMATED_EFFECT;
	static final ComponentFactoryB GOLF = ComponentFactoryB.ADD_OR_UPDATE_EFFECT;
	static final ComponentFactoryB HOTEL = ComponentFactoryB.REMOVE_LOC_EFFECT;
	static final ComponentFactoryB INDIA = ComponentFactoryB.ADD_LOC_EFFECT;
	static final ComponentFactoryB JULIETT = ComponentFactoryB.PROJECTILE;
	static final ComponentFactoryB KILO = ComponentFactoryB.UPDATE_LOC_EFFECT;
	static final ComponentFactoryB LIMA = ComponentFactoryB.PLAY_SOUND;
	static final ComponentFactoryB MIKE = ComponentFactoryB.PLAY_SOUND_TYPED;
	static final ComponentFactoryB NOVEMBER = ComponentFactoryB.ADD_OTHER_LOC_EFFECT;

	/**
	 * Never made: the constructor always throws, so only the constants are used.
	 */
	ZoneUpdate() throws Throwable {
		throw new Error();
	}
}
