public class DepthFunction {
	static final DepthFunction DEFAULT = new DepthFunction();

	DepthFunction() {
	}
}
