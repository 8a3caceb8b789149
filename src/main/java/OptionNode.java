public class OptionNode {
	static Object nodeSetting;

	OptionNode() throws Throwable {
		throw new Error();
	}
}
