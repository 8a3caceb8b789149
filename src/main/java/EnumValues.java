public class EnumValues {

	EnumValues() throws Throwable {
		throw new Error();
	}
}
