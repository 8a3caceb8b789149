/**
 * The param types that are special: their values name entries of Config.entryList.
 */
public class ParamTypes {
	static boolean[] special = new boolean[256];

	ParamTypes() throws Throwable {
		throw new Error();
	}

	static boolean isSpecialParamType(int type, byte unused) {
		return type >= 0 && type < special.length && special[type];
	}
}
