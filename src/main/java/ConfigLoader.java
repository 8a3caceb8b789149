public class ConfigLoader {

	ConfigLoader() throws Throwable {
		throw new Error();
	}
}
