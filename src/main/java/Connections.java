public class Connections {

	Connections() throws Throwable {
		throw new Error();
	}
}
