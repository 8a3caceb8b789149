/**
 * The component factory b values Base37Codec, CodecFactory and MapOpcodeVarpTable compare
 * against.
 */
public class ComponentFactoryB {
	/**
	 * Each constant is a separate object with no fields, so only its identity tells the kinds
	 * apart: callers compare them with ==, and each reference stays the same for the life of the
	 * class because it is made once during static initialization.
	 */
	static final ComponentFactoryB ADD_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB ADD_LOC_OBJECTS = new ComponentFactoryB();
	static final ComponentFactoryB ADD_OR_UPDATE_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB ADD_OTHER_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB ANIMATED_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB CLEAR_TILE_ENTRY = new ComponentFactoryB();
	static final ComponentFactoryB PLAY_SOUND = new ComponentFactoryB();
	static final ComponentFactoryB PLAY_SOUND_TYPED = new ComponentFactoryB();
	static final ComponentFactoryB PROJECTILE = new ComponentFactoryB();
	static final ComponentFactoryB QUEUE_MESSAGE = new ComponentFactoryB();
	static final ComponentFactoryB REMOVE_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB SET_LOC_STATE = new ComponentFactoryB();
	static final ComponentFactoryB SPOT_ANIMATION = new ComponentFactoryB();
	static final ComponentFactoryB UPDATE_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB UPDATE_TILE_ENTRY = new ComponentFactoryB();
	/**
	 * The zone batch's update types by the index byte it reads (RenderBenchmark.getLayerTypes):
	 * the types above in the order handleMapOpcode tests them.
	 */
	static final ComponentFactoryB ENTRY_0 = SET_LOC_STATE;
	/**
	 * Each ENTRY field is another reference to the very object named beside it, not a new one, so
	 * a test against ENTRY_1 and a test against CLEAR_TILE_ENTRY give the same answer. The named
	 * constants must stay declared above, since an initializer cannot name a static field declared
	 * below it.
	 */
	static final ComponentFactoryB ENTRY_1 = CLEAR_TILE_ENTRY;
	static final ComponentFactoryB ENTRY_2 = ADD_LOC_OBJECTS;
	static final ComponentFactoryB ENTRY_3 = SPOT_ANIMATION;
	static final ComponentFactoryB ENTRY_4 = UPDATE_TILE_ENTRY;
	static final ComponentFactoryB ENTRY_5 = ANIMATED_EFFECT;
	static final ComponentFactoryB ENTRY_6 = ADD_OR_UPDATE_EFFECT;
	static final ComponentFactoryB ENTRY_7 = REMOVE_LOC_EFFECT;
	static final ComponentFactoryB ENTRY_8 = ADD_LOC_EFFECT;
	static final ComponentFactoryB ENTRY_9 = PROJECTILE;
	/**
	 * For example, an index byte of 10 picks ENTRY_10, which is UPDATE_LOC_EFFECT itself.
	 */
	static final ComponentFactoryB ENTRY_10 = UPDATE_LOC_EFFECT;
	static final ComponentFactoryB ENTRY_11 = PLAY_SOUND;
	static final ComponentFactoryB ENTRY_12 = QUEUE_MESSAGE;
	static final ComponentFactoryB ENTRY_13 = PLAY_SOUND_TYPED;
	static final ComponentFactoryB ENTRY_14 = ADD_OTHER_LOC_EFFECT;

	/**
	 * The constructor is package-private and does nothing, so only this package can make further
	 * instances, and any such instance is == to none of the fifteen above.
	 */
	ComponentFactoryB() {
	}
}
