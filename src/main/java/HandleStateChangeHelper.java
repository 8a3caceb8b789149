public class HandleStateChangeHelper {

	HandleStateChangeHelper() throws Throwable {
		throw new Error();
	}
}
