/**
 * The menu actions whose rows name an npc, their identifier being the npc's index: the rows
 * PaletteRenderer.addNpcMenuOptions queues (8, a selected item or spell used on the npc; 9 to 13,
 * its options 0 to 4; 1003, its examine). OpcodeType.hasMatchingEntry and CacheIndex.getModelIds
 * look the npc up by them.
 */
public class ParamTypes {

	ParamTypes() throws Throwable {
		throw new Error();
	}

	static boolean isSpecialParamType(int type, byte unused) {
		// The bounds are inclusive: 9 and 13 match, while 14 and 1002 do not.
		return type == 8 || (type >= 9 && type <= 13) || type == 1003;
	}
}
