public class StateHolder {
	static ClientOptions clientOptions;
	static ClientPreferences stateStore;

	StateHolder() throws Throwable {
		throw new Error();
	}

}
