/**
 * A projectile in flight: it leaves its start at startCycle and reaches the target that moveTo
 * gives at endCycle. Between the two it moves at a fixed speed across the ground, and its height
 * follows a curve that starts at startHeight rising at the slope and ends at the target height.
 * The cycles, target index and height offset are kept scaled as SpotAnimation says.
 */
public class ProjectileEntity extends SpotAnimation {
	/** The scene the projectile flies in. */
	Scene scene;
	int animationId;
	double height;
	int startHeight;
	int slope;
	int startDistance;
	int sourceIndex;
	boolean moving;
	int targetX;
	int targetY;
	int targetHeight;
	double speedX;
	double speedY;
	double speedHeight;
	double heightAcceleration;

	/**
	 * plane, level, x and y are SpotAnimation's fields, and x and y move as the projectile flies.
	 */
	ProjectileEntity(Scene scene, int animationId, int plane, int level, int x, int y, int startHeight, int startCycle, int endCycle, int slope, int startDistance, int sourceIndex, int targetIndex, int endHeight, boolean moving, int unused, int unused2) {
		this.scene = scene;
		this.animationId = animationId;
		this.plane = plane;
		this.level = level;
		this.x = x;
		this.y = y;
		// The height begins at startHeight, and startHeight keeps that value after height moves
		// on.
		this.height = startHeight;
		this.startHeight = startHeight;
		this.startCycle = startCycle * 1061767203;
		this.endCycle = endCycle * 1656590823;
		this.slope = slope;
		this.startDistance = startDistance;
		this.sourceIndex = sourceIndex;
		this.targetIndex = targetIndex * 1626864489;
		this.heightOffset = endHeight * -1050716007;
		this.moving = moving;
	}

	/**
	 * Aims the projectile at (targetX, targetY, targetHeight), to arrive at endCycle. The first
	 * call also moves it startDistance toward the target, so it leaves from the edge of its
	 * source rather than its centre. cycle is the cycle it is aimed at: its start cycle at first,
	 * the current one when it follows a moving target.
	 */
	void moveTo(int targetX, int targetY, int targetHeight, int cycle, int unused) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetHeight = targetHeight;
		// Measured from where it is now, so a later aim starts from its present place, not its
		// source.
		double dx = targetX - x;
		double dy = targetY - y;
		double distance = Math.sqrt(dx * dx + dy * dy);
		// Only the first aim, before it has moved, takes the start offset; a zero distance is
		// skipped to avoid dividing by zero.
		if (!moving && distance > 0.0) {
			x += dx * startDistance / distance;
			y += dy * startDistance / distance;
		}
		// At least one cycle, so the divisions below never divide by zero: aimed at cycle 100 for
		// end cycle 110 it gives 11, and at or past the end it gives 1.
		double cycles = Math.max(1, endCycle * -770641449 + 1 - cycle);
		speedX = (targetX - x) / cycles;
		speedY = (targetY - y) / cycles;
		double groundSpeed = Math.sqrt(speedX * speedX + speedY * speedY);
		// The rise is set from the slope only on the first aim; a later aim keeps the vertical
		// speed it has.
		if (!moving) {
			// slope is in 256ths of a right angle: 64 leaves at 22.5 degrees.
			speedHeight = -groundSpeed * Math.tan(slope * Math.PI / 512.0);
		}
		// Chosen so height + speedHeight * t + a * t * t / 2 reaches targetHeight at t = cycles:
		// height 0, target 100, speed 0 and 10 cycles give a = 2.
		heightAcceleration = 2.0 * (targetHeight - height - speedHeight * cycles) / (cycles * cycles);
		// Later calls skip the start offset and the slope.
		moving = true;
	}

	@Override
	void setTarget(int x, int y, int z, int cycle, int unused) {
		moveTo(x, y, z, cycle, unused);
	}

	/** Moves it on by the given number of cycles along its path. */
	@Override
	void advance(int cycles, int unused) {
		// A later moveTo then keeps its speed and skips the start offset.
		moving = true;
		x += speedX * cycles;
		y += speedY * cycles;
		// Exact for a constant acceleration over the whole step, so one step of 4 cycles lands
		// where four steps of 1 do.
		height += speedHeight * cycles + 0.5 * heightAcceleration * cycles * cycles;
		// Must follow the height update, which needs the speed from the start of the step.
		speedHeight += heightAcceleration * cycles;
	}

	/** Nothing to load before it is aimed: its model is the drawing's concern. */
	@Override
	void prepare(int unused) {
	}

	/** Once it has arrived, takes it off the scene tile it was last put on. */
	@Override
	void dispose(byte unused) {
		// placedLevel below 0 means it is on no tile; without a scene there is nothing to take it
		// off.
		if (placedLevel >= 0 && scene != null) {
			scene.addFilteredEntity(placedLevel, placedX, placedY, new SingleEntityFilter(this), 0);
		}
		// Reset, so a second dispose does nothing.
		placedLevel = -1;
	}
}
