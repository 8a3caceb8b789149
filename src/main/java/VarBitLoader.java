public class VarBitLoader {

	VarBitLoader() throws Throwable {
		throw new Error();
	}
}
