public class ClientPreferences {
	static Object current;
	static Object instance;
	static Object options;
	static Object settings;
	Object toggleOption;
}
