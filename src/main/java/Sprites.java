public class Sprites {
	static Object nameIcons;

	Sprites() throws Throwable {
		throw new Error();
	}
}
