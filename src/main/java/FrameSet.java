/**
 * The frames of an interface animation, one component each, and the id of the group they were
 * loaded from. Renderable.loadFrameSet fills both.
 */
public class FrameSet {
	Component2[] frames;
	int id;

	int getId(byte unused) {
		// The group the frames were loaded from.
		return id;
	}
}
