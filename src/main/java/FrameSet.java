/**
 * The frames of an interface animation, one component each.
 */
public class FrameSet {
	Component2[] frames;
}
