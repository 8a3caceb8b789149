/**
 * A spot animation slot of an entity: the animation playing in it, its height and rotation, and
 * the animator that plays it.
 */
public class SeqFrame {

	/** 178069191 * animId is the animation, -1 for none. */
	int animId = -600326903;
	int height;
	int rotation;
	int type;
	Animator animator;

	SeqFrame() {
	}
}
