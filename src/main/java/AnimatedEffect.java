/**
 * A graphic that flies from a start point to a target over a span of cycles, as the map packets
 * send it: it starts at startX, startY (fine units, 512 a tile) and startHeight, leaves along the
 * slope after distance units and reaches the target at the end cycle. initPath works out the
 * speed on each axis and the fall, given the target and the cycle the path starts from.
 */
public class AnimatedEffect {
	Object scene;
	int graphicId;
	int plane;
	int renderPlane;
	int startX;
	int startY;
	int startHeight;
	int startCycle;
	int endCycle;
	int slope;
	int distance;
	int sourceIndex;
	int sourceValue;
	int endHeight;
	boolean flagged;
	int sourcePoint;
	int extra;

	boolean moving;
	double x;
	double y;
	double z;
	double speedX;
	double speedY;
	double speedZ;
	double speed;
	double fall;

	AnimatedEffect(Object scene, int graphicId, int plane, int renderPlane, int startX, int startY, int startHeight, int startCycle, int endCycle, int slope, int distance, int sourceIndex, int sourceValue, int endHeight, boolean flagged, int sourcePoint, int extra) {
		this.scene = scene;
		this.graphicId = graphicId;
		this.plane = plane;
		this.renderPlane = renderPlane;
		this.startX = startX;
		this.startY = startY;
		this.startHeight = startHeight;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.distance = distance;
		this.sourceIndex = sourceIndex;
		this.sourceValue = sourceValue;
		this.endHeight = endHeight;
		this.flagged = flagged;
		this.sourcePoint = sourcePoint;
		this.extra = extra;
	}

	/**
	 * Aims the effect at (targetX, targetY, targetHeight) from cycle on. The first call places it
	 * distance units along the line to the target and gives it its climb from the slope (in
	 * 2048ths of a turn); every call then sets the speeds that reach the target at the end
	 * cycle, and the fall that brings the height there too.
	 */
	void initPath(int targetX, int targetY, int targetHeight, int cycle, int unused) {
		if (!moving) {
			double dx = targetX - startX;
			double dy = targetY - startY;
			double length = Math.sqrt(dx * dx + dy * dy);
			x = startX;
			y = startY;
			if (length > 0.0) {
				x += dx * distance / length;
				y += dy * distance / length;
			}
			z = startHeight;
		}
		double remaining = endCycle + 1 - cycle;
		if (remaining <= 0.0) {
			remaining = 1.0;
		}
		speedX = (targetX - x) / remaining;
		speedY = (targetY - y) / remaining;
		speed = Math.sqrt(speedX * speedX + speedY * speedY);
		if (!moving) {
			speedZ = -speed * Math.tan(slope * Math.PI / 1024.0);
		}
		fall = 2.0 * (targetHeight - z - speedZ * remaining) / (remaining * remaining);
		moving = true;
	}
}
