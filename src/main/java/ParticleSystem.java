/**
 * Emits particles from a triangle whose three corners are copied from a Tracker, and also holds
 * several unrelated static helpers for the script interpreter, server-list pinging, packet sending
 * and height smoothing. The constructor picks the settings and fills both ItemKey corner buffers
 * from the tracker. After that, a refreshTriangle method updates currentKey and detects a
 * collapsed triangle, an emitParticles method advances live particles and spawns new ones, and a
 * stepParticles method passes live particles to checkAndAdd. currentKey and previousKey are two
 * buffers that the emit pass swaps when the corners move, so no ItemKey is allocated per frame.
 * New particles come from the shared ParticlePool ring when it has spare entries, and are built
 * with new otherwise.
 */
public class ParticleSystem {

	/**
	 * Lowest yaw angle of the random emission cone. It is recomputed along with the normal, and
	 * sampled yaws start here and span sweepRange.
	 */
	int sweepStart;
	/**
	 * Source of the three corners: rotation, startY and layer give the first; priority, startX and
	 * lastX the second; lastY, flags and count the third.
	 */
	Tracker tracker;
	ClientContext clientContext;
	/**
	 * Reset to zero at the start of each emit pass and changed by the same step once for every
	 * particle advanced or spawned. Its total is added to ParticlePool.addedCount when the pass
	 * ends.
	 */
	int workCounter;
	/**
	 * Width of the yaw cone, pitchMax minus pitchMin from the settings. It is set only when a cone
	 * is configured.
	 */
	int sweepRange;
	/**
	 * Lowest pitch angle of the cone, computed as elevationMin plus the normal's pitch minus half
	 * of pitchRange.
	 */
	int pitchPhase;
	/**
	 * Width of the pitch cone, elevationMax minus elevationMin.
	 */
	int pitchRange;
	/**
	 * When true, the emit pass still advances existing particles but spawns none.
	 */
	boolean disabled = false;
	/**
	 * First component of the triangle's normal, scaled so its size does not depend on the
	 * triangle; normalY and normalZ hold the others. The normal is every particle's velocity when
	 * no cone is set.
	 */
	int normalX;
	int normalY;
	/**
	 * Emission parameters. The constructor replaces them with an override definition when the
	 * renderer lacks particle support.
	 */
	LookupExecutor settings;
	/**
	 * Creation time, used as the origin of the emission time window in the emit pass.
	 */
	long startTime;
	/**
	 * Live particles, walked from the front by both the emit and step passes.
	 */
	NodeLinkedList particleList;
	/**
	 * Working corner buffer: nine coordinates for the three corners, plus the cached centroid in
	 * groupId, variantId and typeId.
	 */
	ItemKey currentKey = new ItemKey();
	/**
	 * Corners from the previous pass. They are compared with currentKey to decide whether the two
	 * buffers swap.
	 */
	ItemKey previousKey = new ItemKey();
	/**
	 * True while all three corners coincide; no particles are spawned while it is set.
	 */
	boolean stableKey = false;
	/**
	 * False until the normal is first computed. This forces that computation on the first allowed
	 * pass, even when the centroid matches the cached fields.
	 */
	boolean initialized = false;
	int normalZ;
	/**
	 * Fractional particle debt in 1/64 of a particle. Every read multiplies by -1064108919 and
	 * every write by 1306868153, so any new access must use the same pair.
	 */
	int emitAccumulator = 0;

	/**
	 * Copies the tracker's corners into currentKey and updates stableKey. When the triangle stops
	 * being a single point, previousKey is overwritten with the fresh corners, so it no longer
	 * holds the collapsed ones.
	 */
	void refreshTriangleA() {
		this.currentKey.amount = this.tracker.rotation * 64181975;
		this.currentKey.chunkY = this.tracker.startY * 1219672265;
		this.currentKey.chunkLevel = 70145637 * this.tracker.layer;
		this.currentKey.chunkX = this.tracker.priority * -1203496287;
		this.currentKey.flags = this.tracker.startX * -2139131587;
		this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
		this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
		this.currentKey.durability = 817862741 * this.tracker.flags;
		this.currentKey.stackSize = 1144589475 * this.tracker.count;
		// all three vertices coincide
		if (1003610337 * this.currentKey.amount == -347521513 * this.currentKey.chunkX && -347521513 * this.currentKey.chunkX == 2126168107 * this.currentKey.slotIndex && this.currentKey.chunkY * -826128917 == this.currentKey.flags * 179359695 && 179359695 * this.currentKey.flags == this.currentKey.durability * -1141575097 && -1433972597 * this.currentKey.chunkWidth == 605283389 * this.currentKey.chunkLevel && this.currentKey.chunkWidth * -1433972597 == -1200711819 * this.currentKey.stackSize)
			this.stableKey = true;
		else if (this.stableKey) {
			// Reached only on the first refresh after a collapsed triangle. Clearing the flag lets
			// the next emit pass spawn again.
			this.stableKey = false;
			this.previousKey.amount = 1 * this.currentKey.amount;
			this.previousKey.chunkY = 1 * this.currentKey.chunkY;
			this.previousKey.chunkLevel = 1 * this.currentKey.chunkLevel;
			this.previousKey.chunkX = 1 * this.currentKey.chunkX;
			this.previousKey.flags = 1 * this.currentKey.flags;
			this.previousKey.chunkWidth = 1 * this.currentKey.chunkWidth;
			this.previousKey.slotIndex = 1 * this.currentKey.slotIndex;
			this.previousKey.durability = 1 * this.currentKey.durability;
			this.previousKey.stackSize = 1 * this.currentKey.stackSize;
		}
	}

	/**
	 * Walks particleList from the front and gives each particle to checkAndAdd with the same
	 * scene, renderer and time. An empty list does nothing.
	 */
	void stepParticlesA(Scene scene, Renderer renderer, long time) {
		for (Particle particle = (Particle) this.particleList.first(-1280881604); particle != null; particle = (Particle) this.particleList.next(-1774529788))
			particle.checkAndAdd(scene, renderer, time);
	}

	/**
	 * Same refresh as refreshTriangleA, and the byte argument is ignored. The constructor calls
	 * this one and then copies currentKey into previousKey.
	 */
	void refreshTriangleB(byte unused) {
		this.currentKey.amount = this.tracker.rotation * 64181975;
		this.currentKey.chunkY = this.tracker.startY * 1219672265;
		this.currentKey.chunkLevel = 70145637 * this.tracker.layer;
		this.currentKey.chunkX = this.tracker.priority * -1203496287;
		this.currentKey.flags = this.tracker.startX * -2139131587;
		this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
		this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
		this.currentKey.durability = 817862741 * this.tracker.flags;
		this.currentKey.stackSize = 1144589475 * this.tracker.count;
		// Point test: the second corner's x, y and z must each equal both the first corner's and
		// the third corner's.
		if (1003610337 * this.currentKey.amount == -347521513 * this.currentKey.chunkX && -347521513 * this.currentKey.chunkX == 2126168107 * this.currentKey.slotIndex && this.currentKey.chunkY * -826128917 == this.currentKey.flags * 179359695 && 179359695 * this.currentKey.flags == this.currentKey.durability * -1141575097 && -1433972597 * this.currentKey.chunkWidth == 605283389 * this.currentKey.chunkLevel && this.currentKey.chunkWidth * -1433972597 == -1200711819 * this.currentKey.stackSize)
			this.stableKey = true;
		else if (this.stableKey) {
			// Leaving the collapsed state also copies the fresh corners into previousKey.
			this.stableKey = false;
			this.previousKey.amount = 1 * this.currentKey.amount;
			this.previousKey.chunkY = 1 * this.currentKey.chunkY;
			this.previousKey.chunkLevel = 1 * this.currentKey.chunkLevel;
			this.previousKey.chunkX = 1 * this.currentKey.chunkX;
			this.previousKey.flags = 1 * this.currentKey.flags;
			this.previousKey.chunkWidth = 1 * this.currentKey.chunkWidth;
			this.previousKey.slotIndex = 1 * this.currentKey.slotIndex;
			this.previousKey.durability = 1 * this.currentKey.durability;
			this.previousKey.stackSize = 1 * this.currentKey.stackSize;
		}
	}

	/**
	 * Same walk as stepParticlesA, handing every live particle to checkAndAdd.
	 */
	void stepParticlesB(Scene scene, Renderer renderer, long time) {
		for (Particle particle = (Particle) this.particleList.first(-250149186); particle != null; particle = (Particle) this.particleList.next(-1141834799))
			particle.checkAndAdd(scene, renderer, time);
	}

	/**
	 * Same tracker copy and collapse test as refreshTriangleA.
	 */
	void refreshTriangleC() {
		this.currentKey.amount = this.tracker.rotation * 64181975;
		this.currentKey.chunkY = this.tracker.startY * 1219672265;
		this.currentKey.chunkLevel = 70145637 * this.tracker.layer;
		this.currentKey.chunkX = this.tracker.priority * -1203496287;
		this.currentKey.flags = this.tracker.startX * -2139131587;
		this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
		this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
		this.currentKey.durability = 817862741 * this.tracker.flags;
		this.currentKey.stackSize = 1144589475 * this.tracker.count;
		if (1003610337 * this.currentKey.amount == -347521513 * this.currentKey.chunkX && -347521513 * this.currentKey.chunkX == 2126168107 * this.currentKey.slotIndex && this.currentKey.chunkY * -826128917 == this.currentKey.flags * 179359695 && 179359695 * this.currentKey.flags == this.currentKey.durability * -1141575097 && -1433972597 * this.currentKey.chunkWidth == 605283389 * this.currentKey.chunkLevel && this.currentKey.chunkWidth * -1433972597 == -1200711819 * this.currentKey.stackSize)
			this.stableKey = true;
		else if (this.stableKey) {
			this.stableKey = false;
			this.previousKey.amount = 1 * this.currentKey.amount;
			this.previousKey.chunkY = 1 * this.currentKey.chunkY;
			this.previousKey.chunkLevel = 1 * this.currentKey.chunkLevel;
			this.previousKey.chunkX = 1 * this.currentKey.chunkX;
			this.previousKey.flags = 1 * this.currentKey.flags;
			this.previousKey.chunkWidth = 1 * this.currentKey.chunkWidth;
			this.previousKey.slotIndex = 1 * this.currentKey.slotIndex;
			this.previousKey.durability = 1 * this.currentKey.durability;
			this.previousKey.stackSize = 1 * this.currentKey.stackSize;
		}
	}

	/**
	 * Same tracker copy and collapse test as refreshTriangleA.
	 */
	void refreshTriangleD() {
		this.currentKey.amount = this.tracker.rotation * 64181975;
		this.currentKey.chunkY = this.tracker.startY * 1219672265;
		this.currentKey.chunkLevel = 70145637 * this.tracker.layer;
		this.currentKey.chunkX = this.tracker.priority * -1203496287;
		this.currentKey.flags = this.tracker.startX * -2139131587;
		this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
		this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
		this.currentKey.durability = 817862741 * this.tracker.flags;
		this.currentKey.stackSize = 1144589475 * this.tracker.count;
		if (1003610337 * this.currentKey.amount == -347521513 * this.currentKey.chunkX && -347521513 * this.currentKey.chunkX == 2126168107 * this.currentKey.slotIndex && this.currentKey.chunkY * -826128917 == this.currentKey.flags * 179359695 && 179359695 * this.currentKey.flags == this.currentKey.durability * -1141575097 && -1433972597 * this.currentKey.chunkWidth == 605283389 * this.currentKey.chunkLevel && this.currentKey.chunkWidth * -1433972597 == -1200711819 * this.currentKey.stackSize)
			this.stableKey = true;
		else if (this.stableKey) {
			this.stableKey = false;
			this.previousKey.amount = 1 * this.currentKey.amount;
			this.previousKey.chunkY = 1 * this.currentKey.chunkY;
			this.previousKey.chunkLevel = 1 * this.currentKey.chunkLevel;
			this.previousKey.chunkX = 1 * this.currentKey.chunkX;
			this.previousKey.flags = 1 * this.currentKey.flags;
			this.previousKey.chunkWidth = 1 * this.currentKey.chunkWidth;
			this.previousKey.slotIndex = 1 * this.currentKey.slotIndex;
			this.previousKey.durability = 1 * this.currentKey.durability;
			this.previousKey.stackSize = 1 * this.currentKey.stackSize;
		}
	}

	/**
	 * Same walk as stepParticlesA.
	 */
	void stepParticlesC(Scene scene, Renderer renderer, long time) {
		for (Particle particle = (Particle) this.particleList.first(-2135715310); particle != null; particle = (Particle) this.particleList.next(-301904215))
			particle.checkAndAdd(scene, renderer, time);
	}

	/**
	 * Same tracker copy and collapse test as refreshTriangleA.
	 */
	void refreshTriangleE() {
		this.currentKey.amount = this.tracker.rotation * 64181975;
		this.currentKey.chunkY = this.tracker.startY * 1219672265;
		this.currentKey.chunkLevel = 70145637 * this.tracker.layer;
		this.currentKey.chunkX = this.tracker.priority * -1203496287;
		this.currentKey.flags = this.tracker.startX * -2139131587;
		this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
		this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
		this.currentKey.durability = 817862741 * this.tracker.flags;
		this.currentKey.stackSize = 1144589475 * this.tracker.count;
		if (1003610337 * this.currentKey.amount == -347521513 * this.currentKey.chunkX && -347521513 * this.currentKey.chunkX == 2126168107 * this.currentKey.slotIndex && this.currentKey.chunkY * -826128917 == this.currentKey.flags * 179359695 && 179359695 * this.currentKey.flags == this.currentKey.durability * -1141575097 && -1433972597 * this.currentKey.chunkWidth == 605283389 * this.currentKey.chunkLevel && this.currentKey.chunkWidth * -1433972597 == -1200711819 * this.currentKey.stackSize)
			this.stableKey = true;
		else if (this.stableKey) {
			this.stableKey = false;
			this.previousKey.amount = 1 * this.currentKey.amount;
			this.previousKey.chunkY = 1 * this.currentKey.chunkY;
			this.previousKey.chunkLevel = 1 * this.currentKey.chunkLevel;
			this.previousKey.chunkX = 1 * this.currentKey.chunkX;
			this.previousKey.flags = 1 * this.currentKey.flags;
			this.previousKey.chunkWidth = 1 * this.currentKey.chunkWidth;
			this.previousKey.slotIndex = 1 * this.currentKey.slotIndex;
			this.previousKey.durability = 1 * this.currentKey.durability;
			this.previousKey.stackSize = 1 * this.currentKey.stackSize;
		}
	}

	/**
	 * Runs one emission pass. It decides whether spawning is allowed, advances every live particle
	 * by step, spawns a whole number of new particles on the triangle when allowed, and then
	 * rotates the corner buffers. canEmit is only ever lowered here, so a false from the caller
	 * always holds.
	 */
	void emitParticles(Renderer renderer, long time, int step, boolean canEmit) {
		// The checks form an else-if chain, so only the first failing one applies. In order they
		// are: disabled; the pool's mode index below sizeBias; the pool's previous count above
		// BitMasks.thresholds for that mode; a collapsed triangle; and last, the time window,
		// which is checked only when radiusB is not -1.
		if (this.disabled)
			canEmit = false;
		else if (-1869075317 * ParticlePool.modeIndex < 761060765 * this.settings.sizeBias)
			canEmit = false;
		else if (876945701 * ParticlePool.previousCount > BitMasks.thresholds[-1869075317 * ParticlePool.modeIndex])
			canEmit = false;
		else if (this.stableKey)
			canEmit = false;
		else if (-1 != 1802721643 * this.settings.radiusB) {
			// Time window example: radiusB 1000, radiusA 200, looping, and 2150 since start gives
			// elapsed 150. A normal window blocks the first radiusA of each cycle, so 150 blocks
			// spawning. An inverted window spawns only inside that part, so 150 allows it.
			int elapsed = (int) (time - this.startTime * 3734348384898510381L);
			// Without looping, any time past radiusB stops spawning for good. The remainder is
			// then not taken, but canEmit is already false.
			if (!this.settings.looping && elapsed > this.settings.radiusB * 1802721643)
				canEmit = false;
			else
				elapsed %= this.settings.radiusB * 1802721643;
			if (!this.settings.invertWindow && elapsed < this.settings.radiusA * 296714511)
				canEmit = false;
			if (this.settings.invertWindow && elapsed >= 296714511 * this.settings.radiusA)
				canEmit = false;
		}
		// Live particles move whether or not spawning is allowed, each by the whole step.
		this.workCounter = 0;
		for (Particle particle = (Particle) this.particleList
				.first(-567402205); particle != null; particle = (Particle) this.particleList
						.next(1138028365)) {
			particle.advanceAlt(time, step);
			// One counter step per advanced particle, collected into ParticlePool.addedCount at
			// the end of the pass.
			this.workCounter -= 1701242255;
		}
		if (canEmit) {
			// Integer centroid of the three corners, truncated by the division by three. It is
			// cached in groupId, variantId and typeId, and its only use is to decide whether the
			// normal must be rebuilt.
			int centroidX = (2126168107 * this.currentKey.slotIndex + (-347521513 * this.currentKey.chunkX + 1003610337 * this.currentKey.amount)) / 3;
			int centroidY = (-826128917 * this.currentKey.chunkY + 179359695 * this.currentKey.flags + -1141575097 * this.currentKey.durability) / 3;
			int centroidZ = (-1433972597 * this.currentKey.chunkWidth + this.currentKey.chunkLevel * 605283389
					+ this.currentKey.stackSize * -1200711819) / 3;
			// The normal and cone are rebuilt only when the centroid moved or on the first allowed
			// pass. A triangle that turns around a fixed centroid keeps its old normal.
			if (347160617 * this.currentKey.groupId != centroidX || centroidY != 937793315 * this.currentKey.variantId || centroidZ != -1422896083 * this.currentKey.typeId
					|| !this.initialized) {
				this.currentKey.groupId = 919755801 * centroidX;
				this.currentKey.variantId = 1010061451 * centroidY;
				this.currentKey.typeId = -1283646555 * centroidZ;
				// Edges from the first corner: u runs to the second corner, v to the third.
				int ux = -347521513 * this.currentKey.chunkX - 1003610337 * this.currentKey.amount;
				int uy = 179359695 * this.currentKey.flags - -826128917 * this.currentKey.chunkY;
				int uz = -1433972597 * this.currentKey.chunkWidth - this.currentKey.chunkLevel * 605283389;
				int vx = 2126168107 * this.currentKey.slotIndex - 1003610337 * this.currentKey.amount;
				int vy = this.currentKey.durability * -1141575097 - this.currentKey.chunkY * -826128917;
				int vz = -1200711819 * this.currentKey.stackSize - this.currentKey.chunkLevel * 605283389;
				// triangle normal from the cross product of two edges
				this.normalX = 1533029761 * (vz * uy - uz * vy);
				this.normalY = 105042977 * (uz * vx - vz * ux);
				this.normalZ = -1355803391 * (ux * vy - uy * vx);
				// Halves all three components together until each fits within ±32767, keeping
				// their ratios apart from rounding. For example, (100000, 0, 50000) becomes
				// (50000, 0, 25000) and then (25000, 0, 12500).
				while (this.normalX * -397012351 > 32767 || this.normalY * 2015473633 > 32767 || this.normalZ * 92859137 > 32767 || -397012351 * this.normalX < -32767 || 2015473633 * this.normalY < -32767 || 92859137 * this.normalZ < -32767) {
					this.normalX = 1533029761 * (this.normalX * -397012351 >> 1);
					this.normalY = (this.normalY * 2015473633 >> 1) * 105042977;
					this.normalZ = (this.normalZ * 92859137 >> 1) * -1355803391;
				}
				// Length of the reduced normal, used as the divisor below.
				int length = (int) Math
						.sqrt(2015473633 * this.normalY * (2015473633 * this.normalY) + -397012351 * this.normalX * (-397012351 * this.normalX) + this.normalZ * 92859137 * (this.normalZ * 92859137));
				// A collapsed triangle gives a zero normal. Forcing the length to 1 avoids
				// division by zero and leaves a zero vector.
				if (length <= 0)
					length = 1;
				// Each component is multiplied by a constant and divided by the length, so the
				// result's magnitude is fixed and only its direction comes from the triangle.
				this.normalX = 552234367 * this.normalX / length * 1533029761;
				this.normalY = 1607389215 * this.normalY / length * 105042977;
				this.normalZ = -1355803391 * (1878496511 * this.normalZ / length);
				// A cone is configured when either maximum is positive. The normal's yaw and pitch
				// are then turned from radians into the integer angle units that index the trig
				// tables below.
				if (this.settings.pitchMax > 0 || this.settings.elevationMax > 0) {
					int yaw = (int) (Math.atan2(this.normalZ * 92859137, this.normalX * -397012351) * 2607.5945876176133);
					int pitch = (int) (Math.atan2(2015473633 * this.normalY, Math.sqrt(92859137 * this.normalZ * (this.normalZ * 92859137) + -397012351 * this.normalX * (-397012351 * this.normalX))) * 2607.5945876176133);
					// Example: a yaw of 1000 with pitchMin 100 and pitchMax 300 gives a sweepRange
					// of 200 and a sweepStart of 1000 + 100 - 100 = 1000, so sampled yaws run from
					// 1000 to 1199.
					this.sweepRange = 776403131 * (this.settings.pitchMax - this.settings.pitchMin);
					this.sweepStart = (yaw + this.settings.pitchMin - (this.sweepRange * -53965709 >> 1)) * -1838922627;
					this.pitchRange = (this.settings.elevationMax - this.settings.elevationMin) * 1931997873;
					this.pitchPhase = 1330299987 * (this.settings.elevationMin + pitch - (-1345251759 * this.pitchRange >> 1));
				}
				// Set only once the normal exists, so later passes take the cached path until the
				// centroid moves.
				this.initialized = true;
			}
			// Adds step times a rate drawn uniformly between widthScale and speedB, counted in
			// 1/64 of a particle.
			this.emitAccumulator += (int) (step * (1943102309 * this.settings.widthScale
					+ Math.random() * (-1531598529 * this.settings.speedB - 1943102309 * this.settings.widthScale))) * 1306868153;
			// Whole particles are taken in units of 64 and the remainder is kept: an accumulator
			// of 150 spawns 2 particles and keeps 22. The value is above 63, so particleCount is
			// at least 1 and the division below is never by zero.
			if (this.emitAccumulator * -1064108919 > 63) {
				int particleCount = -1064108919 * this.emitAccumulator >> 6;
				this.emitAccumulator = (this.emitAccumulator * -1064108919 & 0x3f) * 1306868153;
				// Spreads spawn times across the step in 1/256 units. With step 4 and 3 particles,
				// timeDelta is 341, so the particles see timeAccum 0, 341 and 682 and are advanced
				// by 0, 1 and 2.
				int timeDelta = step << 8;
				timeDelta /= particleCount;
				int timeAccum = 0;
				for (int i = 0; i < particleCount; i++) {
					int velX;
					int velY;
					int velZ;
					if (this.settings.pitchMax > 0 || this.settings.elevationMax > 0) {
						// Random yaw from sweepStart across sweepRange, kept in 0..16383 by the
						// mask. Pitch below is kept in 0..8191, so the two angles wrap at
						// different points.
						int yawAngle = -643672875 * this.sweepStart + (int) (this.sweepRange * -53965709 * Math.random()) & 0x3fff;
						int yawSin = Trig.sinTable[yawAngle];
						int yawCos = Trig.cosTable[yawAngle];
						int pitchAngle = this.pitchPhase * 1160519643 + (int) (this.pitchRange * -1345251759 * Math.random()) & 0x1fff;
						int pitchSin = Trig.sinTable[pitchAngle];
						int pitchCos = Trig.cosTable[pitchAngle];
						int trigScale = 13;
						// Direction from yaw and pitch: the horizontal parts grow with the pitch
						// sine, and the vertical part is the negated, doubled pitch cosine. The
						// shift by 13 scales each product of two table values back down.
						velX = yawCos * pitchSin >> trigScale;
						velY = -1 * (pitchCos << 1);
						velZ = yawSin * pitchSin >> trigScale;
					} else {
						// Without a cone, every particle leaves along the triangle's normal.
						velX = this.normalX * -397012351;
						velY = this.normalY * 2015473633;
						velZ = this.normalZ * 92859137;
					}
					// random point inside the triangle
					float ratioA = (float) Math.random();
					float ratioB = (float) Math.random();
					// Two uniform values whose sum is above 1 are reflected back. This keeps the
					// point uniform over the triangle rather than over the parallelogram spanned
					// by two edges.
					if (ratioA + ratioB > 1.0F) {
						ratioA = 1.0F - ratioA;
						ratioB = 1.0F - ratioB;
					}
					// The third weight completes the set, so the point is ratioA of the first
					// corner, ratioB of the second and ratioC of the third.
					float ratioC = 1.0F - (ratioA + ratioB);
					int x = (int) (ratioA * (this.currentKey.amount * 1003610337) + -347521513 * this.currentKey.chunkX * ratioB
							+ ratioC * (2126168107 * this.currentKey.slotIndex));
					int y = (int) (-826128917 * this.currentKey.chunkY * ratioA + this.currentKey.flags * 179359695 * ratioB
							+ ratioC * (this.currentKey.durability * -1141575097));
					int z = (int) (-1200711819 * this.currentKey.stackSize * ratioC + (ratioB * (this.currentKey.chunkWidth * -1433972597) + 605283389 * this.currentKey.chunkLevel * ratioA));
					// Each value is drawn between a lower and an upper setting: radiusOffset from
					// minX toward maxX, speed from speedA toward speedScale, origin from originX
					// toward baseOffset. The cast truncates, so an upper bound above the lower one
					// is never reached.
					int radiusOffset = 1098416917 * this.settings.minX + (int) (Math.random() * (-1529108473 * this.settings.maxX - 1098416917 * this.settings.minX));
					int speed = 1200926769 * this.settings.speedA + (int) (Math.random() * (-56188247 * this.settings.speedScale - 1200926769 * this.settings.speedA));
					int origin = 1528891639 * this.settings.originX + (int) (Math.random() * (1150288393 * this.settings.baseOffset - this.settings.originX * 1528891639));
					// delayA starts at delayMaxA. With delayVariance zero it gains 0..delayMax
					// inclusive. Otherwise it gains a random multiple of delayMax / delayVariance:
					// delayMax 100 with delayVariance 4 gives one of 0, 25, 50, 75 or 100.
					int delayA = -1497555799 * this.settings.delayMaxA;
					if (1956603347 * this.settings.delayMax != 0)
						if (this.settings.delayVariance * 1973719453 == 0)
							delayA += (int) (Math.random() * (1956603347 * this.settings.delayMax + 1));
						else
							delayA += (int) (Math.random() * (1973719453 * this.settings.delayVariance + 1))
									* (this.settings.delayMax * 1956603347 / (this.settings.delayVariance * 1973719453));
					// delayB is targetX, plus 0..delayMin inclusive when delayMin is nonzero.
					int delayB = this.settings.targetX * -1412433951;
					if (0 != this.settings.delayMin * -550003515)
						delayB += (int) (Math.random() * (1 + this.settings.delayMin * -550003515));
					int color;
					// Alpha, red, green and blue go into bits 24, 16, 8 and 0. With randomColor,
					// one ratio drives red, green and blue together, so colours lie on one
					// gradient from base to base plus span, while alpha is drawn separately.
					// Otherwise every channel is drawn on its own.
					if (this.settings.randomColor) {
						double ratio = Math.random();
						color = (int) (1018727187 * this.settings.hueSpan * ratio + 1354393859 * this.settings.redBase) << 16
								| (int) (this.settings.greenSpan * -1143242735 * ratio + this.settings.greenBase * 498231527) << 8
								| (int) (this.settings.blueBase * 156247243 + ratio * (-1351736833 * this.settings.blueSpan))
								| (int) (224757725 * this.settings.alphaLevel + Math.random() * (this.settings.alphaSpan * 688606221)) << 24;
					} else
						color = (int) (this.settings.redBase * 1354393859 + Math.random() * (1018727187 * this.settings.hueSpan)) << 16
								| (int) (498231527 * this.settings.greenBase + Math.random() * (this.settings.greenSpan * -1143242735)) << 8
								| (int) (156247243 * this.settings.blueBase + Math.random() * (this.settings.blueSpan * -1351736833))
								| (int) (this.settings.alphaLevel * 224757725 + Math.random() * (688606221 * this.settings.alphaSpan)) << 24;
					// allowed carries depthLimit, or -1 when the renderer lacks particle support
					// and the settings do not allow running without it.
					int allowed = this.settings.depthLimit * 2137735761;
					if (!renderer.hasParticleSupport() && !this.settings.allowWithoutSupport)
						allowed = -1;
					Particle particle;
					// A pooled particle is reused while pendingCount differs from generation.
					// pendingCount wraps at 1024, so ParticlePool.particles is used as a ring.
					// When the two are equal, a new Particle is built with the same arguments.
					if (-317373105 * ParticlePool.generation != 1397170273 * ParticlePool.pendingCount) {
						particle = ParticlePool.particles[1397170273 * ParticlePool.pendingCount];
						ParticlePool.pendingCount = -2087484511 * (1397170273 * ParticlePool.pendingCount + 1 & 0x3ff);
						particle.configure(this, x, y, z, velX, velY, velZ, radiusOffset, speed, color, origin, delayA, delayB, allowed, this.settings.flagA,
								this.settings.flagB);
					} else
						particle = new Particle(this, x, y, z, velX, velY, velZ, radiusOffset, speed, color, origin, delayA, delayB, allowed,
								this.settings.flagA, this.settings.flagB);
					// Later particles in a batch are advanced by their share of the step, giving
					// each a different age. A timeAccum of 256 or less means no advance.
					if (timeAccum > 256)
						particle.advanceAlt(time, timeAccum >> 8);
					// One counter step for each spawned particle, alongside the ones for advanced
					// particles.
					this.workCounter -= 1701242255;
					timeAccum += timeDelta;
				}
			}
		}
		// When the corners changed, the buffers swap. previousKey takes the corners used in this
		// pass, and the old previous buffer is refilled from the tracker. The cached centroid is
		// carried over, so the next centroid test compares against the last computed one.
		if (!this.currentKey.isSameKeyWithIndex(this.previousKey, 265959719)) {
			ItemKey temp = this.previousKey;
			this.previousKey = this.currentKey;
			this.currentKey = temp;
			this.currentKey.amount = this.tracker.rotation * 64181975;
			this.currentKey.chunkY = 1219672265 * this.tracker.startY;
			this.currentKey.chunkLevel = this.tracker.layer * 70145637;
			this.currentKey.chunkX = this.tracker.priority * -1203496287;
			this.currentKey.flags = this.tracker.startX * -2139131587;
			this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
			this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
			this.currentKey.durability = 817862741 * this.tracker.flags;
			this.currentKey.stackSize = this.tracker.count * 1144589475;
			this.currentKey.groupId = 1 * this.previousKey.groupId;
			this.currentKey.variantId = 1 * this.previousKey.variantId;
			this.currentKey.typeId = 1 * this.previousKey.typeId;
		}
		// Adds this pass's per-particle count to the shared pool total.
		ParticlePool.addedCount += 38746897 * this.workCounter;
	}

	/**
	 * Binds the system to its tracker and client context, records the start time, chooses the
	 * settings, and fills both corner buffers with the tracker's current corners.
	 */
	ParticleSystem(Renderer renderer, Tracker tracker, ClientContext clientContext, long time) {
		this.tracker = tracker;
		this.clientContext = clientContext;
		this.startTime = -5734866285910126171L * time;
		// If the renderer lacks particle support and the settings name an override (overrideId not
		// -1), the override definition replaces them for the system's whole life.
		this.settings = this.tracker.getSceneModel((short) 192);
		if (!renderer.hasParticleSupport() && 1245834897 * this.settings.overrideId != -1)
			this.settings = ScriptObject.loadDefinition(1245834897 * this.settings.overrideId, (byte) -25);
		this.particleList = new NodeLinkedList();
		// Seeds the accumulator with a random value from 0 up to 64, so systems created together
		// reach their first spawn at different times.
		this.emitAccumulator = (int) (-1064108919 * this.emitAccumulator + Math.random() * 64.0) * 1306868153;
		// currentKey is filled here, and previousKey is then copied from it, so both buffers hold
		// the same corners before the first pass.
		refreshTriangleB((byte) 15);
		this.previousKey.amount = 1 * this.currentKey.amount;
		this.previousKey.chunkY = 1 * this.currentKey.chunkY;
		this.previousKey.chunkLevel = 1 * this.currentKey.chunkLevel;
		this.previousKey.chunkX = 1 * this.currentKey.chunkX;
		this.previousKey.flags = 1 * this.currentKey.flags;
		this.previousKey.chunkWidth = 1 * this.currentKey.chunkWidth;
		this.previousKey.slotIndex = 1 * this.currentKey.slotIndex;
		this.previousKey.durability = 1 * this.currentKey.durability;
		this.previousKey.stackSize = 1 * this.currentKey.stackSize;
	}

	/**
	 * Same pass as emitParticles, with every check, spawn rule and buffer swap; the int argument
	 * is ignored. The two stay identical only if they are edited together.
	 */
	void emitParticlesWithIndex(Renderer renderer, long time, int step, boolean canEmit, int unused) {
		if (this.disabled)
			canEmit = false;
		else if (-1869075317 * ParticlePool.modeIndex < 761060765 * this.settings.sizeBias)
			canEmit = false;
		else if (876945701 * ParticlePool.previousCount > BitMasks.thresholds[-1869075317 * ParticlePool.modeIndex])
			canEmit = false;
		else if (this.stableKey)
			canEmit = false;
		else if (-1 != 1802721643 * this.settings.radiusB) {
			// Elapsed time is measured from startTime and taken modulo radiusB when looping or
			// still inside the first cycle.
			int elapsed = (int) (time - this.startTime * 3734348384898510381L);
			if (!this.settings.looping && elapsed > this.settings.radiusB * 1802721643)
				canEmit = false;
			else
				elapsed %= this.settings.radiusB * 1802721643;
			if (!this.settings.invertWindow && elapsed < this.settings.radiusA * 296714511)
				canEmit = false;
			if (this.settings.invertWindow && elapsed >= 296714511 * this.settings.radiusA)
				canEmit = false;
		}
		// Counter reset and full-step advance of live particles, as in emitParticles.
		this.workCounter = 0;
		for (Particle particle = (Particle) this.particleList
				.first(-978390977); particle != null; particle = (Particle) this.particleList
						.next(-1802848200)) {
			particle.advanceAlt(time, step);
			this.workCounter -= 1701242255;
		}
		if (canEmit) {
			int centroidX = (2126168107 * this.currentKey.slotIndex + (-347521513 * this.currentKey.chunkX + 1003610337 * this.currentKey.amount)) / 3;
			int centroidY = (-826128917 * this.currentKey.chunkY + 179359695 * this.currentKey.flags + -1141575097 * this.currentKey.durability) / 3;
			int centroidZ = (-1433972597 * this.currentKey.chunkWidth + this.currentKey.chunkLevel * 605283389
					+ this.currentKey.stackSize * -1200711819) / 3;
			// The normal is rebuilt only on a moved centroid or before the first build.
			if (347160617 * this.currentKey.groupId != centroidX || centroidY != 937793315 * this.currentKey.variantId || centroidZ != -1422896083 * this.currentKey.typeId
					|| !this.initialized) {
				this.currentKey.groupId = 919755801 * centroidX;
				this.currentKey.variantId = 1010061451 * centroidY;
				this.currentKey.typeId = -1283646555 * centroidZ;
				int ux = -347521513 * this.currentKey.chunkX - 1003610337 * this.currentKey.amount;
				int uy = 179359695 * this.currentKey.flags - -826128917 * this.currentKey.chunkY;
				int uz = -1433972597 * this.currentKey.chunkWidth - this.currentKey.chunkLevel * 605283389;
				int vx = 2126168107 * this.currentKey.slotIndex - 1003610337 * this.currentKey.amount;
				int vy = this.currentKey.durability * -1141575097 - this.currentKey.chunkY * -826128917;
				int vz = -1200711819 * this.currentKey.stackSize - this.currentKey.chunkLevel * 605283389;
				// triangle normal from the cross product of two edges
				this.normalX = 1533029761 * (vz * uy - uz * vy);
				this.normalY = 105042977 * (uz * vx - vz * ux);
				this.normalZ = -1355803391 * (ux * vy - uy * vx);
				// Halving keeps every component within ±32767 before the squares are summed for
				// the length.
				while (this.normalX * -397012351 > 32767 || this.normalY * 2015473633 > 32767 || this.normalZ * 92859137 > 32767 || -397012351 * this.normalX < -32767 || 2015473633 * this.normalY < -32767 || 92859137 * this.normalZ < -32767) {
					this.normalX = 1533029761 * (this.normalX * -397012351 >> 1);
					this.normalY = (this.normalY * 2015473633 >> 1) * 105042977;
					this.normalZ = (this.normalZ * 92859137 >> 1) * -1355803391;
				}
				int length = (int) Math
						.sqrt(2015473633 * this.normalY * (2015473633 * this.normalY) + -397012351 * this.normalX * (-397012351 * this.normalX) + this.normalZ * 92859137 * (this.normalZ * 92859137));
				if (length <= 0)
					length = 1;
				this.normalX = 552234367 * this.normalX / length * 1533029761;
				this.normalY = 1607389215 * this.normalY / length * 105042977;
				this.normalZ = -1355803391 * (1878496511 * this.normalZ / length);
				if (this.settings.pitchMax > 0 || this.settings.elevationMax > 0) {
					int yaw = (int) (Math.atan2(this.normalZ * 92859137, this.normalX * -397012351) * 2607.5945876176133);
					int pitch = (int) (Math.atan2(2015473633 * this.normalY, Math.sqrt(92859137 * this.normalZ * (this.normalZ * 92859137) + -397012351 * this.normalX * (-397012351 * this.normalX))) * 2607.5945876176133);
					this.sweepRange = 776403131 * (this.settings.pitchMax - this.settings.pitchMin);
					this.sweepStart = (yaw + this.settings.pitchMin - (this.sweepRange * -53965709 >> 1)) * -1838922627;
					this.pitchRange = (this.settings.elevationMax - this.settings.elevationMin) * 1931997873;
					this.pitchPhase = 1330299987 * (this.settings.elevationMin + pitch - (-1345251759 * this.pitchRange >> 1));
				}
				this.initialized = true;
			}
			this.emitAccumulator += (int) (step * (1943102309 * this.settings.widthScale
					+ Math.random() * (-1531598529 * this.settings.speedB - 1943102309 * this.settings.widthScale))) * 1306868153;
			// Spawns accumulator / 64 particles and keeps the remainder below 64.
			if (this.emitAccumulator * -1064108919 > 63) {
				int particleCount = -1064108919 * this.emitAccumulator >> 6;
				this.emitAccumulator = (this.emitAccumulator * -1064108919 & 0x3f) * 1306868153;
				int timeDelta = step << 8;
				timeDelta /= particleCount;
				int timeAccum = 0;
				for (int i = 0; i < particleCount; i++) {
					int velX;
					int velY;
					int velZ;
					if (this.settings.pitchMax > 0 || this.settings.elevationMax > 0) {
						int yawAngle = -643672875 * this.sweepStart + (int) (this.sweepRange * -53965709 * Math.random()) & 0x3fff;
						int yawSin = Trig.sinTable[yawAngle];
						int yawCos = Trig.cosTable[yawAngle];
						int pitchAngle = this.pitchPhase * 1160519643 + (int) (this.pitchRange * -1345251759 * Math.random()) & 0x1fff;
						int pitchSin = Trig.sinTable[pitchAngle];
						int pitchCos = Trig.cosTable[pitchAngle];
						int trigScale = 13;
						velX = yawCos * pitchSin >> trigScale;
						velY = -1 * (pitchCos << 1);
						velZ = yawSin * pitchSin >> trigScale;
					} else {
						velX = this.normalX * -397012351;
						velY = this.normalY * 2015473633;
						velZ = this.normalZ * 92859137;
					}
					// random point inside the triangle
					float ratioA = (float) Math.random();
					float ratioB = (float) Math.random();
					// Reflection keeps the random point uniform over the triangle.
					if (ratioA + ratioB > 1.0F) {
						ratioA = 1.0F - ratioA;
						ratioB = 1.0F - ratioB;
					}
					float ratioC = 1.0F - (ratioA + ratioB);
					int x = (int) (ratioA * (this.currentKey.amount * 1003610337) + -347521513 * this.currentKey.chunkX * ratioB
							+ ratioC * (2126168107 * this.currentKey.slotIndex));
					int y = (int) (-826128917 * this.currentKey.chunkY * ratioA + this.currentKey.flags * 179359695 * ratioB
							+ ratioC * (this.currentKey.durability * -1141575097));
					int z = (int) (-1200711819 * this.currentKey.stackSize * ratioC + (ratioB * (this.currentKey.chunkWidth * -1433972597) + 605283389 * this.currentKey.chunkLevel * ratioA));
					int radiusOffset = 1098416917 * this.settings.minX + (int) (Math.random() * (-1529108473 * this.settings.maxX - 1098416917 * this.settings.minX));
					int speed = 1200926769 * this.settings.speedA + (int) (Math.random() * (-56188247 * this.settings.speedScale - 1200926769 * this.settings.speedA));
					int origin = 1528891639 * this.settings.originX + (int) (Math.random() * (1150288393 * this.settings.baseOffset - this.settings.originX * 1528891639));
					int delayA = -1497555799 * this.settings.delayMaxA;
					if (1956603347 * this.settings.delayMax != 0)
						if (this.settings.delayVariance * 1973719453 == 0)
							delayA += (int) (Math.random() * (1956603347 * this.settings.delayMax + 1));
						else
							delayA += (int) (Math.random() * (1973719453 * this.settings.delayVariance + 1))
									* (this.settings.delayMax * 1956603347 / (this.settings.delayVariance * 1973719453));
					int delayB = this.settings.targetX * -1412433951;
					if (0 != this.settings.delayMin * -550003515)
						delayB += (int) (Math.random() * (1 + this.settings.delayMin * -550003515));
					int color;
					if (this.settings.randomColor) {
						double ratio = Math.random();
						color = (int) (1018727187 * this.settings.hueSpan * ratio + 1354393859 * this.settings.redBase) << 16
								| (int) (this.settings.greenSpan * -1143242735 * ratio + this.settings.greenBase * 498231527) << 8
								| (int) (this.settings.blueBase * 156247243 + ratio * (-1351736833 * this.settings.blueSpan))
								| (int) (224757725 * this.settings.alphaLevel + Math.random() * (this.settings.alphaSpan * 688606221)) << 24;
					} else
						color = (int) (this.settings.redBase * 1354393859 + Math.random() * (1018727187 * this.settings.hueSpan)) << 16
								| (int) (498231527 * this.settings.greenBase + Math.random() * (this.settings.greenSpan * -1143242735)) << 8
								| (int) (156247243 * this.settings.blueBase + Math.random() * (this.settings.blueSpan * -1351736833))
								| (int) (this.settings.alphaLevel * 224757725 + Math.random() * (688606221 * this.settings.alphaSpan)) << 24;
					int allowed = this.settings.depthLimit * 2137735761;
					if (!renderer.hasParticleSupport() && !this.settings.allowWithoutSupport)
						allowed = -1;
					Particle particle;
					// Reuse from the ParticlePool ring until pendingCount meets generation, then
					// fall back to new.
					if (-317373105 * ParticlePool.generation != 1397170273 * ParticlePool.pendingCount) {
						particle = ParticlePool.particles[1397170273 * ParticlePool.pendingCount];
						ParticlePool.pendingCount = -2087484511 * (1397170273 * ParticlePool.pendingCount + 1 & 0x3ff);
						particle.configure(this, x, y, z, velX, velY, velZ, radiusOffset, speed, color, origin, delayA, delayB, allowed, this.settings.flagA,
								this.settings.flagB);
					} else
						particle = new Particle(this, x, y, z, velX, velY, velZ, radiusOffset, speed, color, origin, delayA, delayB, allowed,
								this.settings.flagA, this.settings.flagB);
					if (timeAccum > 256)
						particle.advanceAlt(time, timeAccum >> 8);
					this.workCounter -= 1701242255;
					timeAccum += timeDelta;
				}
			}
		}
		// Swaps the corner buffers only when the corners changed, carrying the cached centroid
		// into the refilled buffer.
		if (!this.currentKey.isSameKeyWithIndex(this.previousKey, 1906309640)) {
			ItemKey temp = this.previousKey;
			this.previousKey = this.currentKey;
			this.currentKey = temp;
			this.currentKey.amount = this.tracker.rotation * 64181975;
			this.currentKey.chunkY = 1219672265 * this.tracker.startY;
			this.currentKey.chunkLevel = this.tracker.layer * 70145637;
			this.currentKey.chunkX = this.tracker.priority * -1203496287;
			this.currentKey.flags = this.tracker.startX * -2139131587;
			this.currentKey.chunkWidth = this.tracker.lastX * -2021505411;
			this.currentKey.slotIndex = -985835683 * this.tracker.lastY;
			this.currentKey.durability = 817862741 * this.tracker.flags;
			this.currentKey.stackSize = this.tracker.count * 1144589475;
			this.currentKey.groupId = 1 * this.previousKey.groupId;
			this.currentKey.variantId = 1 * this.previousKey.variantId;
			this.currentKey.typeId = 1 * this.previousKey.typeId;
		}
		ParticlePool.addedCount += 38746897 * this.workCounter;
	}

	/**
	 * Runs the component script for the camera path the state selects: secondaryPath when
	 * useSecondary is set, primaryPath otherwise. The path's component and config are passed with
	 * fixed true and 1 arguments.
	 */
	static final void runInterfaceOp(ScriptState state, int unused) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		CacheEntry2.runComponentScript(path.component, path.config, true, 1, state, 1749247029);
	}

	/**
	 * Pops a string from the object stack and drops a seven-character prefix when it begins with
	 * either of the two image tags. It then pushes the parsed number onto the int stack. Only the
	 * start is checked, so a tag later in the text is passed to BaseLevel.parseIntValue as it is.
	 */
	static final void parseTaggedInt(ScriptState state, short unused) {
		String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		if (text.startsWith(CollisionFalloffCalculator.imgTag(0, 1225849938))
				|| text.startsWith(CollisionFalloffCalculator.imgTag(1, 1281519837)))
			text = text.substring(7);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = BaseLevel.parseIntValue(text, (byte) -75);
	}

	/**
	 * Pops a component id from the int stack, looks the component up, and pushes that component's
	 * y value.
	 */
	static final void pushItemField(ScriptState state, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 22);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = component.y * -1928073259;
	}

	/**
	 * Pings the listed worlds in cursor order, starting no lower than WorldBounds.firstIndex.
	 * Missing entries and entries that already have a ping (other than -1) are skipped.
	 */
	public static void resolveQueuedLookups(int unused) {
		// Nothing happens while ServerSettings.enabled is false; the cursor and any pending
		// request keep their state.
		if (!ServerSettings.enabled)
			return;
		// The cursor is raised to WorldBounds.firstIndex before scanning if it lies below it.
		if (-1155739439 * ServerSettings.loadCursor < 988101895 * WorldBounds.firstIndex)
			ServerSettings.loadCursor = -1942526377 * WorldBounds.firstIndex;
		// Scans up to ArchiveLoader.maxIndex inclusive. The cursor lives in ServerSettings, so a
		// scan stopped by an unfinished request resumes at the same entry on a later call.
		while (-1155739439 * ServerSettings.loadCursor <= 1767680543 * ArchiveLoader.maxIndex) {
			WorldEntry entry = FriendLookup.getCachedEntry(-1155739439 * ServerSettings.loadCursor, (byte) -110);
			if (entry == null || -1408954249 * entry.ping != -1)
				ServerSettings.loadCursor -= 486701007;
			else {
				// At most one request is in flight. It is created on the first visit to an entry
				// and reused on later calls until its result arrives.
				if (null == ServerSettings.pendingRequest)
					ServerSettings.pendingRequest = client.pingService.requestPing(entry.host, -1119042518);
				int id = -264497437 * ServerSettings.pendingRequest.pingTime;
				// An id of -1 means the lookup has not finished. The method returns, and the next
				// call resumes at the same entry with the same pendingRequest.
				if (-1 == id)
					return;
				// Stores the result, steps past the entry and clears the request, so the next
				// unpinged entry gets its own request.
				entry.ping = id * -1569863353;
				ServerSettings.loadCursor -= 486701007;
				ServerSettings.pendingRequest = null;
			}
		}
	}

	/**
	 * Builds a packet through PacketFactory.createPacket with type 14 and a zero long, then sends
	 * it at once without writing any fields.
	 */
	static void dispatchDefaultEvent(int unused) {
		UpdateEntry packet = PacketFactory.createPacket(14, 0L);
		packet.send(-2051593436);
	}

	/**
	 * Weighted 3x3 average of HeightMap2 samples around (x, y): each corner counts 1/16, each side
	 * neighbour 1/8 and the centre 1/4, which totals one. Each group is divided separately, so
	 * truncation can drop a few units. Flat ground of 100 gives 400/16 + 400/8 + 100/4 = 25 + 50 +
	 * 25 = 100.
	 */
	static final int smoothHeightAt(int x, int y, short unused) {
		int corners = HeightMap2.sampleHeight(x - 1, y - 1, 481913437)
				+ HeightMap2.sampleHeight(x + 1, y - 1, 907155812)
				+ HeightMap2.sampleHeight(x - 1, y + 1, 1019266765)
				+ HeightMap2.sampleHeight(x + 1, y + 1, 142748879);
		int edges = HeightMap2.sampleHeight(x - 1, y, 1100872545)
				+ HeightMap2.sampleHeight(x + 1, y, 992548608)
				+ HeightMap2.sampleHeight(x, y - 1, 92470547)
				+ HeightMap2.sampleHeight(x, y + 1, 2004883626);
		int center = HeightMap2.sampleHeight(x, y, 1596370334);
		return corners / 16 + edges / 8 + center / 4;
	}
}
