public class Preference {
	static Object primary;

	Preference() throws Throwable {
		throw new Error();
	}
}
