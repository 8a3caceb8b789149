public class ConfigException extends RuntimeException {
	static Object conditionLoader;
}
