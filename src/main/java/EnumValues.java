public class EnumValues {

	/** All 31 IdentifiedEnum constants, in a fresh array the caller may change. */
	static IdentifiedEnum[] identifiedEnumValues(byte unused) {
		return IdentifiedEnum.orderedValuesA();
	}

	EnumValues() throws Throwable {
		throw new Error();
	}
}
