public class ProgressUtils {

	ProgressUtils() throws Throwable {
		throw new Error();
	}
}
