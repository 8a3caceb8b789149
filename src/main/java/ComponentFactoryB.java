/**
 * The component factory b values Base37Codec, CodecFactory and MapOpcodeVarpTable compare
 * against.
 */
public class ComponentFactoryB {
	static final ComponentFactoryB ADD_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB ADD_LOC_OBJECTS = new ComponentFactoryB();
	static final ComponentFactoryB ADD_OR_UPDATE_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB ADD_OTHER_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB ANIMATED_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB CLEAR_TILE_ENTRY = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_0 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_1 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_10 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_11 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_12 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_13 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_14 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_2 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_3 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_4 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_5 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_6 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_7 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_8 = new ComponentFactoryB();
	static final ComponentFactoryB ENTRY_9 = new ComponentFactoryB();
	static final ComponentFactoryB PLAY_SOUND = new ComponentFactoryB();
	static final ComponentFactoryB PLAY_SOUND_TYPED = new ComponentFactoryB();
	static final ComponentFactoryB PROJECTILE = new ComponentFactoryB();
	static final ComponentFactoryB QUEUE_MESSAGE = new ComponentFactoryB();
	static final ComponentFactoryB REMOVE_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB SET_LOC_STATE = new ComponentFactoryB();
	static final ComponentFactoryB SPOT_ANIMATION = new ComponentFactoryB();
	static final ComponentFactoryB UPDATE_LOC_EFFECT = new ComponentFactoryB();
	static final ComponentFactoryB UPDATE_TILE_ENTRY = new ComponentFactoryB();

	ComponentFactoryB() {
	}
}
