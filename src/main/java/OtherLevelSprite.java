public class OtherLevelSprite {
	static Slot sprite;
	static int counter;

	OtherLevelSprite() throws Throwable {
		throw new Error();
	}
}
