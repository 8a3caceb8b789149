/**
 * Sized layout entry as ParticleSettings use it.
 */
public abstract class SizedLayoutEntry {
	int delay;
	int depth;
	int endX;
	int endY;
	int height;
	int minHeight;
	int minWidth;
	int speed;
	int startX;
	int startY;
	int width;
	int x;
	int y;
}
