/**
 * Pathing actor as GlyphPainter use it.
 */
public abstract class PathingActor {
	int moveSpeed;
	int spotAnimTimer;
	int[] startX;
	int[] startY;
	int[] subQueues;

	abstract int getTurnTarget(byte arg0);

	abstract Transform getWorldMatrix();

	abstract void resetAnimTimers(byte arg0);

	abstract void setRotation(Quaternion arg0);
}
