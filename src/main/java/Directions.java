public class Directions {

	Directions() throws Throwable {
		throw new Error();
	}
}
