public class InstanceHolder {
	static int instanceCount;

	InstanceHolder() throws Throwable {
		throw new Error();
	}
}
