public class WidgetHandler {

	WidgetHandler() throws Throwable {
		throw new Error();
	}
}
