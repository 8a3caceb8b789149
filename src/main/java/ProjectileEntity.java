/**
 * A projectile in flight: it leaves its start at startCycle and reaches the target that moveTo
 * gives at endCycle. Between the two it moves at a fixed speed across the ground, and its height
 * follows a curve that starts at startHeight rising at the slope and ends at endHeight.
 */
public class ProjectileEntity {
	/** The scene the projectile flies in. */
	Scene scene;
	int animationId;
	int plane;
	int level;
	double x;
	double y;
	double height;
	int startHeight;
	int startCycle;
	int endCycle;
	int slope;
	int startDistance;
	int sourceIndex;
	int targetIndex;
	int endHeight;
	boolean moving;
	int targetX;
	int targetY;
	double speedX;
	double speedY;
	double speedHeight;
	double heightAcceleration;

	ProjectileEntity(Scene scene, int animationId, int plane, int level, int x, int y, int startHeight, int startCycle, int endCycle, int slope, int startDistance, int sourceIndex, int targetIndex, int endHeight, boolean moving, int unused, int unused2) {
		this.scene = scene;
		this.animationId = animationId;
		this.plane = plane;
		this.level = level;
		this.x = x;
		this.y = y;
		this.height = startHeight;
		this.startHeight = startHeight;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startDistance = startDistance;
		this.sourceIndex = sourceIndex;
		this.targetIndex = targetIndex;
		this.endHeight = endHeight;
		this.moving = moving;
	}

	/**
	 * Aims the projectile at (targetX, targetY, targetHeight), to arrive at arrivalCycle. The first
	 * call also moves it startDistance toward the target, so it leaves from the edge of its
	 * source rather than its centre.
	 */
	void moveTo(int targetX, int targetY, int targetHeight, int arrivalCycle, int unused) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.endHeight = targetHeight;
		double dx = targetX - x;
		double dy = targetY - y;
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (!moving && distance > 0.0) {
			x += dx * startDistance / distance;
			y += dy * startDistance / distance;
		}
		double cycles = Math.max(1, arrivalCycle + 1 - startCycle);
		speedX = (targetX - x) / cycles;
		speedY = (targetY - y) / cycles;
		double groundSpeed = Math.sqrt(speedX * speedX + speedY * speedY);
		if (!moving) {
			// slope is in 256ths of a right angle: 64 leaves at 45 degrees.
			speedHeight = -groundSpeed * Math.tan(slope * Math.PI / 512.0);
		}
		heightAcceleration = 2.0 * (targetHeight - height - speedHeight * cycles) / (cycles * cycles);
		moving = true;
	}
}
