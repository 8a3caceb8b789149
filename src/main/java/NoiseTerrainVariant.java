/**
 * Passes the special param type check to ParamTypes with unchanged arguments; construction throws.
 */
public class NoiseTerrainVariant {

	NoiseTerrainVariant() throws Throwable {
		throw new Error();
	}

	static boolean isSpecialParamType(int type, byte unused) {
		return ParamTypes.isSpecialParamType(type, unused);
	}
}
