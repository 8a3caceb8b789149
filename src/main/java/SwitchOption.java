public class SwitchOption {

	SwitchOption() throws Throwable {
		throw new Error();
	}
}
