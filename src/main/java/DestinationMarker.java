public class DestinationMarker {
	static int tileX;
	static int tileZ;

	DestinationMarker() throws Throwable {
		throw new Error();
	}
}
