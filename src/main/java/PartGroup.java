/**
 * A group of packed component lists that a renderer uses as one program: update runs when it is
 * put in use, release when it is let go.
 */
public interface PartGroup {
	/**
	 * Neither call takes arguments; any state between them lives in the implementation.
	 */
	void onUpdate();

	void onRelease();
}
