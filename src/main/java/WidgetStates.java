public class WidgetStates {

	WidgetStates() throws Throwable {
		throw new Error();
	}
}
