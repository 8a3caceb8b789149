public class HitSplatDefinition {
	static int localX;

	HitSplatDefinition() throws Throwable {
		throw new Error();
	}
}
