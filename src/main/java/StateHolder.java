public class StateHolder {
	static ClientOptions clientOptions;

	StateHolder() throws Throwable {
		throw new Error();
	}

}
