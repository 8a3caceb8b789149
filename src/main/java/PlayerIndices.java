public class PlayerIndices {
	static int count;
	static int[] indices;

	PlayerIndices() throws Throwable {
		throw new Error();
	}
}
