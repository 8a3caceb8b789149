/**
 * How a camera turns: its orientation, which may be set.
 */
public interface LookMode {
	Quaternion getOrientation(int unused);

	void setOrientation(Quaternion orientation, int unused);
}
