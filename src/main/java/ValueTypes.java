/**
 * Never instantiated. values returns ValueEnum.getAllValues and ignores its byte argument.
 */
public class ValueTypes {

	ValueTypes() throws Throwable {
		throw new Error();
	}

	static ValueEnum[] values(byte unused) {
		return ValueEnum.getAllValues();
	}
}
