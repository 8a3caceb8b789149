/**
 * Passes getDefaultModes straight through to HuffmanCodec's; construction always throws.
 */
public class ModeTables {

	ModeTables() throws Throwable {
		throw new Error();
	}

	static ModeKind[] getDefaultModes(byte unused) {
		return HuffmanCodec.getDefaultModes(unused);
	}
}
