public class DisplayController_Browser {

	DisplayController_Browser() throws Throwable {
		throw new Error();
	}
}
