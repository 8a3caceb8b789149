public class TargetRenderer {

	TargetRenderer() throws Throwable {
		throw new Error();
	}
}
