/*
 * Simulates one particle and manages the slots it occupies. Each particle keeps its position in
 * fixed point with 12 fraction bits and its velocity in shorts. The constructor and each configure
 * method fill the fields and then claim a slot in the client context's 8192-entry activeParticles
 * ring, also inserting the particle into its system's particleList. The advance methods spend
 * life, step colour, alpha, speed, angle and rotation, apply drag and forces, and then move the
 * position. The checkAndAdd methods either cull the particle against scene bounds, level heights
 * and object shapes, or append it to the client's draw batch. Every cull, expiry or eviction goes
 * through a release method, which empties the ring slot and stores the particle in ParticlePool's
 * 1024-entry ring.
 */
import java.util.List;

public class Particle extends ParticleBase {
	/**
	 * The three velocity components are shorts. When forces push any component past ±32767,
	 * advance halves all three and doubles speed, so the step size comes from velocity times
	 * speed, not from the raw velocity.
	 */
	short velocityY;
	short velocityX;
	/**
	 * Lifetime the particle started with. maxLife - life is the time elapsed, and that value
	 * decides whether the colour, alpha, speed and angle steps still apply.
	 */
	short maxLife;
	/**
	 * Multiplier on velocity during position integration. Drag lowers it, the speed step adds to
	 * it, and velocity normalisation doubles it.
	 */
	int speed;
	/**
	 * Holds the low byte of each 16-bit colour and alpha channel, whose high byte lives in
	 * primaryColour, so per-tick steps smaller than 256 still add up over time.
	 */
	int secondaryColour;
	/**
	 * Supplies the client context, the settings, the particle list and the drag centre. It must be
	 * assigned before enqueue runs.
	 */
	ParticleSystem system;
	/**
	 * Added to rotation once per unit of delta. The sum is masked into 0..16383.
	 */
	short spin;
	/**
	 * Ring slot claimed by enqueue. The release methods clear activeParticles at this index, so it
	 * must keep naming the slot this particle occupies.
	 */
	short poolIndex;
	short velocityZ;
	/**
	 * Remaining lifetime. Each advance lowers it by delta, and the particle is released as soon as
	 * it reaches zero or below.
	 */
	short life;

	/**
	 * Turns whole-unit coordinates into fixed point (x = 100 gives posX = 409600) and starts life
	 * at maxLife. It narrows the velocities, rotation, spin and both lives to short, so a maxLife
	 * of 40000 becomes -25536 and the particle is released on its first advance.
	 */
	void configure(ParticleSystem system, int x, int y, int z, int velocityX, int velocityY, int velocityZ, int speed,
			int maxLife, int primaryColour, int angle, int rotation, int spin, int angleSpeed, boolean unusedFlag,
			boolean fade) {
		this.system = system;
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.primaryColour = primaryColour;
		this.life = (short) maxLife;
		this.maxLife = (short) maxLife;
		this.angle = angle;
		this.rotation = (short) rotation;
		this.spin = (short) spin;
		this.angleSpeed = angleSpeed;
		this.fade = fade;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		// Registration must come after system is set, because enqueue reaches the ring through
		// system.clientContext.
		enqueue();
	}

	/**
	 * Writes the same fields in the same order as configure, then claims a ring slot. Every field
	 * declared in this class except secondaryColour is rewritten here, so secondaryColour keeps
	 * whatever value the instance already held.
	 */
	void configureCopy(ParticleSystem system, int x, int y, int z, int velocityX, int velocityY, int velocityZ,
			int speed, int maxLife, int primaryColour, int angle, int rotation, int spin, int angleSpeed,
			boolean unusedFlag, boolean fade) {
		this.system = system;
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.primaryColour = primaryColour;
		this.life = (short) maxLife;
		this.maxLife = (short) maxLife;
		this.angle = angle;
		this.rotation = (short) rotation;
		this.spin = (short) spin;
		this.angleSpeed = angleSpeed;
		this.fade = fade;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		enqueue();
	}

	// Claims the next slot of the active ring, releasing whichever particle held it before.
	void enqueue() {
		// Once the ring has wrapped, this slot still holds the particle registered 8192 claims
		// earlier. Releasing that particle first clears its slot, returns it to the pool and
		// unlinks it before this particle takes its place.
		int index = system.clientContext.nextSlot;
		if (system.clientContext.activeParticles[index] != null)
			system.clientContext.activeParticles[index].releaseAlt();
		system.clientContext.activeParticles[index] = this;
		// poolIndex is read from nextSlot before nextSlot moves, so it matches the index written
		// just above.
		poolIndex = (short) system.clientContext.nextSlot;
		// Addition binds tighter than &, so this is (index + 1) & 8191: slot 8191 wraps to 0 and
		// the ring holds 8192 entries.
		system.clientContext.nextSlot = (index + 1 & 8191);
		// Links the particle into its system's list as well. The release methods undo both this
		// link and the ring entry.
		system.particleList.insert(this, (byte) -45);
	}

	/**
	 * Claims and evicts the ring slot exactly as enqueue does. It differs only in the byte it
	 * passes to particleList.insert.
	 */
	void enqueueFront() {
		int index = system.clientContext.nextSlot;
		if (system.clientContext.activeParticles[index] != null)
			system.clientContext.activeParticles[index].releaseAlt();
		system.clientContext.activeParticles[index] = this;
		poolIndex = (short) system.clientContext.nextSlot;
		system.clientContext.nextSlot = (index + 1 & 8191);
		system.particleList.insert(this, (byte) 13);
	}

	/**
	 * Decides the particle's fate for this frame. Tests run in this order: world bounds, optional
	 * level clipping, ground and top-level clipping, and object collision. The first failing test
	 * releases the particle through releaseAlt and returns. A particle that passes all tests is
	 * appended to the client's draw batch. The time argument is not read.
	 */
	void checkAndAdd(Scene scene, Renderer renderer, long time) {
		// Addition binds tighter than >>, so the shift is 12 plus the scene's tile shift, taking
		// the fixed-point position straight to a tile column. With a tile shift of 7, posX 5242880
		// gives 5242880 >> 19 = 10.
		int tileX = posX >> 12 + scene.tileShift * 955143583;
		int tileZ = posZ >> 12 + scene.tileShift * 955143583;
		// Height in whole units. The x and z used for tile lookup are coarser tile indices.
		int y = posY >> 12;
		// Particles beyond ±262144 in height or outside the tile grid are released before
		// scene.tiles is indexed, so an out-of-range column never reaches the arrays below.
		if (y > 262144 || y < -262144 || tileX < 0 || tileX >= scene.width * 353382541 || tileZ < 0
				|| tileZ >= scene.length * -141597745) {
			releaseAlt();
			return;
		}
		ClientContext client = this.system.clientContext;
		LookupExecutor executor = this.system.settings;
		CollisionMap[] collisionMaps = scene.collisionMaps;
		// Starts from the client's current level. If a tile exists there at this column, that
		// tile's own level is used instead.
		int level = client.level;
		SceneTile tile = scene.tiles[client.level][tileX][tileZ];
		if (tile != null)
			level = tile.level;
		// height comes from the chosen level's map. lowerHeight comes from the next level's map
		// or, on the last level, from height minus 8 shifted by the tile shift (1024 with a shift
		// of 7).
		int height = collisionMaps[level].getRawValue(tileX, tileZ, -1865155468);
		int lowerHeight;
		if (level < scene.levels * 88961009 - 1)
			lowerHeight = collisionMaps[level + 1].getRawValue(tileX, tileZ, -1865155468);
		else
			lowerHeight = height - (8 << scene.tileShift * 955143583);
		// With level clipping on, an upperLevel of -1 compares y with height, and a non-negative
		// upperLevel compares it with that map's height. A lowerLevel of -1 compares y with
		// lowerHeight, and a non-negative lowerLevel compares it with map lowerLevel + 1. Any test
		// that fails releases the particle.
		if (executor.clipToLevels) {
			if (executor.upperLevel * -2077078309 == -1 && y > height) {
				releaseAlt();
				return;
			}
			if (executor.upperLevel * -2077078309 >= 0
					&& y > collisionMaps[executor.upperLevel * -2077078309].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 == -1 && y < lowerHeight) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 >= 0
					&& y < collisionMaps[executor.lowerLevel * 1361450523 + 1].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
		}
		int targetLevel;
		// Scans from the last level down and stops at the first level whose height is at least y.
		// If none qualifies, the scan ends at 0. Example with four levels: y = -500, level 3
		// height -800 and level 2 height -400 stop the scan at 2.
		for (targetLevel = scene.levels * 88961009 - 1; targetLevel > 0; targetLevel--) {
			if (y <= collisionMaps[targetLevel].getHeight(tileX, tileZ, -1865155468))
				break;
		}
		// Reached only when no upper level matched. The particle is released if it also lies past
		// level 0's height and above-ground clipping is enabled.
		if (executor.clipAboveGround && targetLevel == 0
				&& y > collisionMaps[0].getHeight(tileX, tileZ, -1865155468)) {
			releaseAlt();
			return;
		}
		// On the last level, a particle whose y is smaller than that level's height by more than 8
		// << tile shift is released.
		if (targetLevel == scene.levels * 88961009 - 1 && collisionMaps[targetLevel]
				.getHeight(tileX, tileZ, -1865155468) - y > 8 << scene.tileShift * 955143583) {
			releaseAlt();
			return;
		}
		// A column may have no tile at the chosen level. Placeholder tiles are created so that the
		// collision checks below always have a tile to read.
		SceneTile sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		if (sceneTile == null) {
			// The level 0 tile is made first whenever it is missing, because the next line reads
			// its nextTile and would fail on null.
			if (targetLevel == 0 || scene.tiles[0][tileX][tileZ] == null)
				sceneTile = scene.tiles[0][tileX][tileZ] = new SceneTile(0);
			int hasBridge = scene.tiles[0][tileX][tileZ].nextTile != null ? 1 : 0;
			// A level 0 tile with a nextTile turns a target of level 3 into level 2. The same flag
			// also raises the level of every tile created below by one.
			if (targetLevel == 3 && hasBridge != 0)
				targetLevel--;
			// Creates each missing tile from level 1 up to the target. sceneTile ends as the last
			// one created.
			for (int fillLevel = 1; fillLevel <= targetLevel; fillLevel++) {
				if (scene.tiles[fillLevel][tileX][tileZ] == null) {
					sceneTile = scene.tiles[fillLevel][tileX][tileZ] = new SceneTile(fillLevel);
					if (hasBridge != 0)
						sceneTile.level++;
				}
			}
			// Covers the case where the loop created nothing, for instance when the target dropped
			// from 3 to 2 and level 2 already had a tile.
			if (sceneTile == null)
				sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		}
		// Tests the whole-unit position against wallA, wallB, wallDecor and then each node in the
		// collision chain, in that order. A null shape is skipped. The first shape containing the
		// point releases the particle.
		if (executor.collideWithObjects) {
			int shapeX = posX >> 12;
			int shapeZ = posZ >> 12;
			if (sceneTile.wallA != null) {
				CollisionShape shape = sceneTile.wallA
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallB != null) {
				CollisionShape shape = sceneTile.wallB
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallDecor != null) {
				CollisionShape shape = sceneTile.wallDecor
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			for (CollisionNode node = sceneTile.collision; node != null; node = node.next) {
				CollisionShape shape = node.item
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
		}
		// Passing every test queues the particle for drawing in the client's current batch.
		client.drawBatch.particles.append(this, -1333004290);
	}

	/**
	 * Clears the ring slot first, while poolIndex still names it. It then writes this particle
	 * into ParticlePool.particles at the counter's position and advances the counter by (index +
	 * 1) & 1023, overwriting any older entry there. Finally it unlinks the particle from both
	 * lists.
	 */
	void release() {
		system.clientContext.activeParticles[poolIndex] = null;
		ParticlePool.particles[ParticlePool.generation * -317373105] = this;
		ParticlePool.generation = (ParticlePool.generation * -317373105 + 1 & 1023) * -1084837457;
		unlink(-2043714178);
		unlinkSecondary((byte) 0);
	}

	/**
	 * Same setup as configure: fields in the same order, the same short narrowing, then a ring
	 * claim through enqueue.
	 */
	void configureAlt(ParticleSystem system, int x, int y, int z, int velocityX, int velocityY, int velocityZ,
			int speed, int maxLife, int primaryColour, int angle, int rotation, int spin, int angleSpeed,
			boolean unusedFlag, boolean fade) {
		this.system = system;
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.primaryColour = primaryColour;
		this.life = (short) maxLife;
		this.maxLife = (short) maxLife;
		this.angle = angle;
		this.rotation = (short) rotation;
		this.spin = (short) spin;
		this.angleSpeed = angleSpeed;
		this.fade = fade;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		enqueue();
	}

	/**
	 * Another copy of configure's setup. Any maxLife or velocity above 32767 is narrowed to short
	 * here too.
	 */
	void configureAlt2(ParticleSystem system, int x, int y, int z, int velocityX, int velocityY, int velocityZ,
			int speed, int maxLife, int primaryColour, int angle, int rotation, int spin, int angleSpeed,
			boolean unusedFlag, boolean fade) {
		this.system = system;
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.primaryColour = primaryColour;
		this.life = (short) maxLife;
		this.maxLife = (short) maxLife;
		this.angle = angle;
		this.rotation = (short) rotation;
		this.spin = (short) spin;
		this.angleSpeed = angleSpeed;
		this.fade = fade;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		enqueue();
	}

	/**
	 * Registers the particle during construction, so building one can release the oldest ring
	 * occupant. system and its clientContext must be non-null, otherwise enqueue fails.
	 */
	Particle(ParticleSystem system, int x, int y, int z, int velocityX, int velocityY, int velocityZ,
			int speed, int maxLife, int primaryColour, int angle, int rotation, int spin, int angleSpeed,
			boolean unusedFlag, boolean fade) {
		this.system = system;
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.primaryColour = primaryColour;
		this.life = (short) maxLife;
		this.maxLife = (short) maxLife;
		this.angle = angle;
		this.rotation = (short) rotation;
		this.spin = (short) spin;
		this.angleSpeed = angleSpeed;
		this.fade = fade;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		enqueue();
	}

	/**
	 * Runs the same cull sequence as checkAndAdd: bounds, level clipping, ground and top-level
	 * limits, placeholder tiles, object shapes. It then appends survivors to the draw batch.
	 */
	void checkAndAddAlt(Scene scene, Renderer renderer, long time) {
		int tileX = posX >> 12 + scene.tileShift * 955143583;
		int tileZ = posZ >> 12 + scene.tileShift * 955143583;
		int y = posY >> 12;
		if (y > 262144 || y < -262144 || tileX < 0 || tileX >= scene.width * 353382541 || tileZ < 0
				|| tileZ >= scene.length * -141597745) {
			releaseAlt();
			return;
		}
		ClientContext client = this.system.clientContext;
		LookupExecutor executor = this.system.settings;
		CollisionMap[] collisionMaps = scene.collisionMaps;
		int level = client.level;
		SceneTile tile = scene.tiles[client.level][tileX][tileZ];
		if (tile != null)
			level = tile.level;
		int height = collisionMaps[level].getRawValue(tileX, tileZ, -1865155468);
		int lowerHeight;
		if (level < scene.levels * 88961009 - 1)
			lowerHeight = collisionMaps[level + 1].getRawValue(tileX, tileZ, -1865155468);
		else
			lowerHeight = height - (8 << scene.tileShift * 955143583);
		if (executor.clipToLevels) {
			if (executor.upperLevel * -2077078309 == -1 && y > height) {
				releaseAlt();
				return;
			}
			if (executor.upperLevel * -2077078309 >= 0
					&& y > collisionMaps[executor.upperLevel * -2077078309].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 == -1 && y < lowerHeight) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 >= 0
					&& y < collisionMaps[executor.lowerLevel * 1361450523 + 1].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
		}
		int targetLevel;
		for (targetLevel = scene.levels * 88961009 - 1; targetLevel > 0; targetLevel--) {
			if (y <= collisionMaps[targetLevel].getHeight(tileX, tileZ, -1865155468))
				break;
		}
		if (executor.clipAboveGround && targetLevel == 0
				&& y > collisionMaps[0].getHeight(tileX, tileZ, -1865155468)) {
			releaseAlt();
			return;
		}
		if (targetLevel == scene.levels * 88961009 - 1 && collisionMaps[targetLevel]
				.getHeight(tileX, tileZ, -1865155468) - y > 8 << scene.tileShift * 955143583) {
			releaseAlt();
			return;
		}
		SceneTile sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		if (sceneTile == null) {
			if (targetLevel == 0 || scene.tiles[0][tileX][tileZ] == null)
				sceneTile = scene.tiles[0][tileX][tileZ] = new SceneTile(0);
			int hasBridge = scene.tiles[0][tileX][tileZ].nextTile != null ? 1 : 0;
			if (targetLevel == 3 && hasBridge != 0)
				targetLevel--;
			for (int fillLevel = 1; fillLevel <= targetLevel; fillLevel++) {
				if (scene.tiles[fillLevel][tileX][tileZ] == null) {
					sceneTile = scene.tiles[fillLevel][tileX][tileZ] = new SceneTile(fillLevel);
					if (hasBridge != 0)
						sceneTile.level++;
				}
			}
			if (sceneTile == null)
				sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		}
		if (executor.collideWithObjects) {
			int shapeX = posX >> 12;
			int shapeZ = posZ >> 12;
			if (sceneTile.wallA != null) {
				CollisionShape shape = sceneTile.wallA
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallB != null) {
				CollisionShape shape = sceneTile.wallB
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallDecor != null) {
				CollisionShape shape = sceneTile.wallDecor
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			for (CollisionNode node = sceneTile.collision; node != null; node = node.next) {
				CollisionShape shape = node.item
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
		}
		client.drawBatch.particles.append(this, -1333004290);
	}

	// Frees the active slot and hands this particle back to the shared free ring.
	void releaseAlt() {
		// The slot must be cleared before anything else, because enqueue treats any non-null slot
		// as an occupant that still needs releasing.
		system.clientContext.activeParticles[poolIndex] = null;
		ParticlePool.particles[ParticlePool.generation * -317373105] = this;
		// Counter index 1023 becomes (1023 + 1) & 1023 = 0, so the pool ring reuses its oldest
		// position.
		ParticlePool.generation = (ParticlePool.generation * -317373105 + 1 & 1023) * -1084837457;
		unlink(-1654812361);
		unlinkSecondary((byte) 0);
	}

	/**
	 * Moves the particle forward by delta time units. It spends life first and stops at expiry. It
	 * then changes colour and alpha, speed and angle, rotation, drag, local, global and general
	 * forces, and finally integrates the position. x, y and z are whole-unit copies taken before
	 * any force moves posX, posY or posZ, so every distance this tick is measured from the
	 * starting point.
	 */
	void advance(long now, int delta) {
		// life is a short, and compound assignment narrows the result implicitly. A delta larger
		// than life drives life to zero or below.
		this.life -= delta;
		if (this.life <= 0) {
			releaseAlt();
			return;
		}
		int x = posX >> 12;
		int y = posY >> 12;
		int z = posZ >> 12;
		ClientContext client = this.system.clientContext;
		LookupExecutor executor = this.system.settings;
		// Colour and alpha steps run only while the elapsed time maxLife - life is within their
		// own duration. After that the colour stays fixed.
		if (executor.colourChange * 266056491 != 0) {
			if (maxLife - this.life <= executor.colourChangeDuration * -1313241545) {
				// Rebuilds each 16-bit channel from the high byte in primaryColour and the low
				// byte in secondaryColour, then adds step * delta. Example: red bytes 0x80 and
				// 0x40 give 0x8040 = 32832. A step of 100 with delta 1 gives 32932 = 0x80A4, which
				// is stored back as 0x80 and 0xA4.
				int r = (primaryColour >> 8 & 65280) + (secondaryColour >> 16 & 255)
						+ executor.redStep * 845497945 * delta;
				int g = (primaryColour & 65280) + (secondaryColour >> 8 & 255)
						+ executor.greenStep * 210885847 * delta;
				int b = (primaryColour << 8 & 65280) + (secondaryColour & 255)
						+ executor.blueStep * 1969878929 * delta;
				// Clamping to 0..65535 stops the value from carrying into the next channel's bits
				// when the halves are split again.
				if (r < 0)
					r = 0;
				else if (r > 65535)
					r = 65535;
				if (g < 0)
					g = 0;
				else if (g > 65535)
					g = 65535;
				if (b < 0)
					b = 0;
				else if (b > 65535)
					b = 65535;
				// Clears only the low 24 colour bits, keeping alpha in the top byte, before
				// writing the new high bytes. The next three lines do the same for the low bytes
				// in secondaryColour.
				primaryColour &= ~16777215;
				primaryColour |= ((r & 65280) << 8) + (g & 65280) + ((b & 65280) >> 8);
				secondaryColour &= ~16777215;
				secondaryColour |= ((r & 255) << 16) + ((g & 255) << 8) + (b & 255);
			}
			if (maxLife - this.life <= executor.alphaChangeDuration * 1265914605) {
				// Alpha is built the same way from the top byte of each word, and it has a
				// separate duration from the colour.
				int a = (primaryColour >> 16 & 65280) + (secondaryColour >> 24 & 255)
						+ executor.alphaStep * 1927123675 * delta;
				if (a < 0)
					a = 0;
				else if (a > 65535)
					a = 65535;
				// Masking with 16777215 keeps the colour bits and clears the old alpha byte before
				// the new one is shifted into bits 24..31.
				primaryColour &= 16777215;
				primaryColour |= (a & 65280) << 16;
				secondaryColour &= 16777215;
				secondaryColour |= (a & 255) << 24;
			}
		}
		// The target is checked only against -1. While the duration lasts, the step keeps adding
		// without stopping at the target.
		if (executor.speedTarget * -307970563 != -1
				&& maxLife - this.life <= executor.speedChangeDuration * -1383636399)
			speed += executor.speedStep * -1130841541 * delta;
		if (executor.angleTarget * 943580257 != -1
				&& maxLife - this.life <= executor.angleChangeDuration * -797298037)
			this.angle += executor.angleStep * -1924703549 * delta;
		// The sum is masked to 14 bits: rotation 16000 with spin 500 and delta 1 gives 16500 &
		// 16383 = 117.
		if (spin != 0)
			rotation = (short) (rotation + spin * delta & 16383);
		// Force contributions add up in doubles. changed records whether any force altered the
		// velocity, so untouched velocities are never rewritten.
		double vx = velocityX;
		double vy = velocityY;
		double vz = velocityZ;
		int changed = 0;
		// Mode 1 scales drag by a quarter of the distance from the system's current key position.
		// Example: a distance of 400 gives 100, and a factor of 10 with delta 1 gives a drag of
		// 1000. Speed 4096 then loses 4096 * 1000 >> 18 = 15 and becomes 4081.
		if (executor.dragMode * 379393835 == 1) {
			int dx = x - this.system.currentKey.groupId * 347160617;
			int dy = y - this.system.currentKey.variantId * 937793315;
			int dz = z - this.system.currentKey.typeId * -1422896083;
			int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
			long drag = executor.dragFactor * -795741065 * dist * delta;
			this.speed = (int) (this.speed - (this.speed * drag >> 18));
		} else if (executor.dragMode * 379393835 == 2) {
			// Mode 2 uses the squared distance with a 28-bit shift, so drag grows quadratically.
			// At the centre itself no speed is lost in either mode.
			int dx = x - this.system.currentKey.groupId * 347160617;
			int dy = y - this.system.currentKey.variantId * 937793315;
			int dz = z - this.system.currentKey.typeId * -1422896083;
			long drag = executor.dragFactor * -795741065 * (dx * dx + dy * dy + dz * dz) * delta;
			this.speed = (int) (this.speed - (this.speed * drag >> 28));
		}
		// Applies forces from the client's instance list whose definition id appears in
		// localForceIds. Definitions with scope 1 are skipped.
		if (executor.localForceIds != null) {
			for (ScenePosition sub : (List<ScenePosition>) client.forceInstances) {
				ForceDefinition force = sub.definition;
				if (force.scope * -1625723499 == 1)
					continue;
				int matched = 0;
				// Linear search of the id list, stopping at the first match.
				for (int k = 0; k < executor.localForceIds.length; k++) {
					if (executor.localForceIds[k] == force.id * -1932924979) {
						matched = 1;
						break;
					}
				}
				if (matched != 0) {
					double dx = x - sub.gridX * 645495379;
					double dy = y - sub.gridY * -558009161;
					double dz = z - sub.gridZ * -865528427;
					double distSq = dx * dx + dy * dy + dz * dz;
					// Only instances whose squared distance lies within the range value derived
					// from the force's rate take effect.
					if (distSq <= force.rate * 4266028961481232663L) {
						double sqrt = Math.sqrt(distSq);
						// A particle exactly on the source gets a distance of 1, so the divisions
						// below never divide by zero.
						if (sqrt == 0.0)
							sqrt = 1.0;
						// The dot product of the offset with the force direction, divided by
						// magnitude times distance and scaled by 65535, must not fall below
						// sineValue. Offsets outside that cone are ignored.
						if (!((dx * sub.directionX + dy * (force.directionY * -811021283)
								+ dz * sub.directionZ) * 65535.0
								/ (force.magnitude * -369120147 * sqrt) < force.sineValue
										* 934792351)) {
							// Speed mode 1 reduces the push linearly with distance/16 and mode 2
							// quadratically, each scaled by lifetime. The same falloff is
							// subtracted from every component.
							double falloff = 0.0;
							if (force.speedMode * -1061839481 == 1)
								falloff = sqrt / 16.0 * (force.lifetime * -2023467855);
							else if (force.speedMode * -1061839481 == 2)
								falloff = sqrt / 16.0 * (sqrt / 16.0)
										* (force.lifetime * -2023467855);
							// Directional forces (fadeFlag 0) push along the instance direction.
							// When hideFlag is set they move the fixed-point position directly, so
							// speed does not scale them and changed stays unset.
							if (force.fadeFlag * 366721551 == 0) {
								if (force.hideFlag * 1804805295 == 0) {
									vx += (sub.directionX - falloff) * delta;
									vy += (force.directionY * -811021283 - falloff) * delta;
									vz += (sub.directionZ - falloff) * delta;
									changed = 1;
								} else {
									posX = (int) (posX + (sub.directionX - falloff) * delta);
									posY = (int) (posY + (force.directionY * -811021283
											- falloff) * delta);
									posZ = (int) (posZ + (sub.directionZ - falloff) * delta);
								}
							} else {
								// Other forces push radially: the offset is normalised to unit
								// length and multiplied by magnitude, pointing away from the
								// source for a positive magnitude.
								dx = dx / sqrt * (force.magnitude * -369120147);
								dy = dy / sqrt * (force.magnitude * -369120147);
								dz = dz / sqrt * (force.magnitude * -369120147);
								if (force.hideFlag * 1804805295 == 0) {
									vx += dx * delta;
									vy += dy * delta;
									vz += dz * delta;
									changed = 1;
								} else {
									posX = (int) (posX + dx * delta);
									posY = (int) (posY + dy * delta);
									posZ = (int) (posZ + dz * delta);
								}
							}
						}
					}
				}
			}
		}
		// For each key, walks ParticlePool.cache from get to successive getNextWithKey results
		// until null. It applies the same range, cone, falloff and push rules as the local forces,
		// but with no id or scope filter.
		if (executor.globalForceKeys != null) {
			for (int k = 0; k < executor.globalForceKeys.length; k++) {
				ScenePosition sub = (ScenePosition) ParticlePool.cache
						.get(executor.globalForceKeys[k]);
				while (sub != null) {
					ForceDefinition force = sub.definition;
					double dx = x - sub.gridX * 645495379;
					double dy = y - sub.gridY * -558009161;
					double dz = z - sub.gridZ * -865528427;
					double distSq = dx * dx + dy * dy + dz * dz;
					// Out-of-range entries must still fetch the next entry before continue,
					// otherwise the loop would never end.
					if (distSq > force.rate * 4266028961481232663L) {
						sub = (ScenePosition) ParticlePool.cache.getNextWithKey(1269187912);
						continue;
					}
					double sqrt = Math.sqrt(distSq);
					if (sqrt == 0.0)
						sqrt = 1.0;
					// Entries outside the cone also advance before skipping, for the same reason.
					if ((dx * sub.directionX + dy * (force.directionY * -811021283)
							+ dz * sub.directionZ) * 65535.0
							/ (force.magnitude * -369120147 * sqrt) < force.sineValue
									* 934792351) {
						sub = (ScenePosition) ParticlePool.cache.getNextWithKey(1257970656);
						continue;
					}
					double falloff = 0.0;
					if (force.speedMode * -1061839481 == 1)
						falloff = sqrt / 16.0 * (force.lifetime * -2023467855);
					else if (force.speedMode * -1061839481 == 2)
						falloff = sqrt / 16.0 * (sqrt / 16.0)
								* (force.lifetime * -2023467855);
					if (force.fadeFlag * 366721551 == 0) {
						if (force.hideFlag * 1804805295 == 0) {
							vx += (sub.directionX - falloff) * delta;
							vy += (force.directionY * -811021283 - falloff) * delta;
							vz += (sub.directionZ - falloff) * delta;
							changed = 1;
						} else {
							posX = (int) (posX + (sub.directionX - falloff) * delta);
							posY = (int) (posY + (force.directionY * -811021283
									- falloff) * delta);
							posZ = (int) (posZ + (sub.directionZ - falloff) * delta);
						}
					} else {
						dx = dx / sqrt * (force.magnitude * -369120147);
						dy = dy / sqrt * (force.magnitude * -369120147);
						dz = dz / sqrt * (force.magnitude * -369120147);
						if (force.hideFlag * 1804805295 == 0) {
							vx += dx * delta;
							vy += dy * delta;
							vz += dz * delta;
							changed = 1;
						} else {
							posX = (int) (posX + dx * delta);
							posY = (int) (posY + dy * delta);
							posZ = (int) (posZ + dz * delta);
						}
					}
					sub = (ScenePosition) ParticlePool.cache.getNextWithKey(2145094229);
				}
			}
		}
		// Resolves the general force ids to definition indices on first use and caches them in the
		// shared settings, so later particles skip the lookups. Config2.load runs before each
		// index is read from indexTable.
		if (executor.generalForceIds != null) {
			if (executor.generalForceIndices == null) {
				executor.generalForceIndices = new int[executor.generalForceIds.length];
				for (int k = 0; k < executor.generalForceIds.length; k++) {
					Config2.load(executor.generalForceIds[k], (short) -32226);
					executor.generalForceIndices[k] = ((ForceIndexNode) ForceDefinition.indexTable
							.get(executor.generalForceIds[k])).index * 1627367037;
				}
			}
			// General forces ignore position and add their direction per unit of delta, either to
			// velocity or, when hideFlag is set, straight to the fixed-point position.
			for (int k = 0; k < executor.generalForceIndices.length; k++) {
				ForceDefinition force = ForceDefinition.definitions[executor.generalForceIndices[k]];
				if (force.hideFlag * 1804805295 == 0) {
					vx += force.directionX * 155862619 * delta;
					vy += force.directionY * -811021283 * delta;
					vz += force.directionZ * 1893547151 * delta;
					changed = 1;
				} else {
					posX += force.directionX * 155862619 * delta;
					posY += force.directionY * -811021283 * delta;
					posZ += force.directionZ * 1893547151 * delta;
				}
			}
		}
		// Velocities are written back only when a force touched them. Example: vx 70000 is halved
		// to 35000 and then 17500 while speed is multiplied by 4, keeping their product equal up
		// to rounding.
		if (changed != 0) {
			// Keep the velocity within short range, doubling the speed to compensate.
			while (vx > 32767.0 || vy > 32767.0 || vz > 32767.0 || vx < -32767.0 || vy < -32767.0
					|| vz < -32767.0) {
				vx /= 2.0;
				vy /= 2.0;
				vz /= 2.0;
				this.speed <<= 1;
			}
			// The double-to-int cast truncates toward zero, so fractional force contributions
			// below one unit are lost each tick.
			velocityX = (short) (int) vx;
			velocityY = (short) (int) vy;
			velocityZ = (short) (int) vz;
		}
		// Each axis moves by (velocity * speed * 4) >> 23 per unit of delta in fixed-point units.
		// Velocity 8192 and speed 4096 give 2^27 >> 23 = 16, so delta 2 moves 32/4096 of a whole
		// unit. The long product keeps the multiplication from overflowing.
		posX = (int) (posX
				+ (((long) velocityX * (this.speed << 2)) >> 23) * delta);
		posY = (int) (posY
				+ (((long) velocityY * (this.speed << 2)) >> 23) * delta);
		posZ = (int) (posZ
				+ (((long) velocityZ * (this.speed << 2)) >> 23) * delta);
	}

	/**
	 * Same culling as checkAndAdd. Any failed test releases through releaseAlt, and survivors go
	 * to the client's draw batch.
	 */
	void checkAndAddAlt2(Scene scene, Renderer renderer, long time) {
		int tileX = posX >> 12 + scene.tileShift * 955143583;
		int tileZ = posZ >> 12 + scene.tileShift * 955143583;
		int y = posY >> 12;
		if (y > 262144 || y < -262144 || tileX < 0 || tileX >= scene.width * 353382541 || tileZ < 0
				|| tileZ >= scene.length * -141597745) {
			releaseAlt();
			return;
		}
		ClientContext client = this.system.clientContext;
		LookupExecutor executor = this.system.settings;
		CollisionMap[] collisionMaps = scene.collisionMaps;
		int level = client.level;
		SceneTile tile = scene.tiles[client.level][tileX][tileZ];
		if (tile != null)
			level = tile.level;
		int height = collisionMaps[level].getRawValue(tileX, tileZ, -1865155468);
		int lowerHeight;
		if (level < scene.levels * 88961009 - 1)
			lowerHeight = collisionMaps[level + 1].getRawValue(tileX, tileZ, -1865155468);
		else
			lowerHeight = height - (8 << scene.tileShift * 955143583);
		if (executor.clipToLevels) {
			if (executor.upperLevel * -2077078309 == -1 && y > height) {
				releaseAlt();
				return;
			}
			if (executor.upperLevel * -2077078309 >= 0
					&& y > collisionMaps[executor.upperLevel * -2077078309].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 == -1 && y < lowerHeight) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 >= 0
					&& y < collisionMaps[executor.lowerLevel * 1361450523 + 1].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
		}
		int targetLevel;
		for (targetLevel = scene.levels * 88961009 - 1; targetLevel > 0; targetLevel--) {
			if (y <= collisionMaps[targetLevel].getHeight(tileX, tileZ, -1865155468))
				break;
		}
		if (executor.clipAboveGround && targetLevel == 0
				&& y > collisionMaps[0].getHeight(tileX, tileZ, -1865155468)) {
			releaseAlt();
			return;
		}
		if (targetLevel == scene.levels * 88961009 - 1 && collisionMaps[targetLevel]
				.getHeight(tileX, tileZ, -1865155468) - y > 8 << scene.tileShift * 955143583) {
			releaseAlt();
			return;
		}
		SceneTile sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		if (sceneTile == null) {
			if (targetLevel == 0 || scene.tiles[0][tileX][tileZ] == null)
				sceneTile = scene.tiles[0][tileX][tileZ] = new SceneTile(0);
			int hasBridge = scene.tiles[0][tileX][tileZ].nextTile != null ? 1 : 0;
			if (targetLevel == 3 && hasBridge != 0)
				targetLevel--;
			for (int fillLevel = 1; fillLevel <= targetLevel; fillLevel++) {
				if (scene.tiles[fillLevel][tileX][tileZ] == null) {
					sceneTile = scene.tiles[fillLevel][tileX][tileZ] = new SceneTile(fillLevel);
					if (hasBridge != 0)
						sceneTile.level++;
				}
			}
			if (sceneTile == null)
				sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		}
		if (executor.collideWithObjects) {
			int shapeX = posX >> 12;
			int shapeZ = posZ >> 12;
			if (sceneTile.wallA != null) {
				CollisionShape shape = sceneTile.wallA
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallB != null) {
				CollisionShape shape = sceneTile.wallB
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallDecor != null) {
				CollisionShape shape = sceneTile.wallDecor
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			for (CollisionNode node = sceneTile.collision; node != null; node = node.next) {
				CollisionShape shape = node.item
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
		}
		client.drawBatch.particles.append(this, -1333004290);
	}

	/**
	 * Another copy of the cull sequence. Placeholder tiles it creates stay in scene.tiles after
	 * the call returns.
	 */
	void checkAndAddAlt3(Scene scene, Renderer renderer, long time) {
		int tileX = posX >> 12 + scene.tileShift * 955143583;
		int tileZ = posZ >> 12 + scene.tileShift * 955143583;
		int y = posY >> 12;
		if (y > 262144 || y < -262144 || tileX < 0 || tileX >= scene.width * 353382541 || tileZ < 0
				|| tileZ >= scene.length * -141597745) {
			releaseAlt();
			return;
		}
		ClientContext client = this.system.clientContext;
		LookupExecutor executor = this.system.settings;
		CollisionMap[] collisionMaps = scene.collisionMaps;
		int level = client.level;
		SceneTile tile = scene.tiles[client.level][tileX][tileZ];
		if (tile != null)
			level = tile.level;
		int height = collisionMaps[level].getRawValue(tileX, tileZ, -1865155468);
		int lowerHeight;
		if (level < scene.levels * 88961009 - 1)
			lowerHeight = collisionMaps[level + 1].getRawValue(tileX, tileZ, -1865155468);
		else
			lowerHeight = height - (8 << scene.tileShift * 955143583);
		if (executor.clipToLevels) {
			if (executor.upperLevel * -2077078309 == -1 && y > height) {
				releaseAlt();
				return;
			}
			if (executor.upperLevel * -2077078309 >= 0
					&& y > collisionMaps[executor.upperLevel * -2077078309].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 == -1 && y < lowerHeight) {
				releaseAlt();
				return;
			}
			if (executor.lowerLevel * 1361450523 >= 0
					&& y < collisionMaps[executor.lowerLevel * 1361450523 + 1].getHeight(tileX, tileZ, -1865155468)) {
				releaseAlt();
				return;
			}
		}
		int targetLevel;
		for (targetLevel = scene.levels * 88961009 - 1; targetLevel > 0; targetLevel--) {
			if (y <= collisionMaps[targetLevel].getHeight(tileX, tileZ, -1865155468))
				break;
		}
		if (executor.clipAboveGround && targetLevel == 0
				&& y > collisionMaps[0].getHeight(tileX, tileZ, -1865155468)) {
			releaseAlt();
			return;
		}
		if (targetLevel == scene.levels * 88961009 - 1 && collisionMaps[targetLevel]
				.getHeight(tileX, tileZ, -1865155468) - y > 8 << scene.tileShift * 955143583) {
			releaseAlt();
			return;
		}
		SceneTile sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		if (sceneTile == null) {
			if (targetLevel == 0 || scene.tiles[0][tileX][tileZ] == null)
				sceneTile = scene.tiles[0][tileX][tileZ] = new SceneTile(0);
			int hasBridge = scene.tiles[0][tileX][tileZ].nextTile != null ? 1 : 0;
			if (targetLevel == 3 && hasBridge != 0)
				targetLevel--;
			for (int fillLevel = 1; fillLevel <= targetLevel; fillLevel++) {
				if (scene.tiles[fillLevel][tileX][tileZ] == null) {
					sceneTile = scene.tiles[fillLevel][tileX][tileZ] = new SceneTile(fillLevel);
					if (hasBridge != 0)
						sceneTile.level++;
				}
			}
			if (sceneTile == null)
				sceneTile = scene.tiles[targetLevel][tileX][tileZ];
		}
		if (executor.collideWithObjects) {
			int shapeX = posX >> 12;
			int shapeZ = posZ >> 12;
			if (sceneTile.wallA != null) {
				CollisionShape shape = sceneTile.wallA
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallB != null) {
				CollisionShape shape = sceneTile.wallB
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			if (sceneTile.wallDecor != null) {
				CollisionShape shape = sceneTile.wallDecor
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
			for (CollisionNode node = sceneTile.collision; node != null; node = node.next) {
				CollisionShape shape = node.item
						.getCollisionShape(renderer, 65536);
				if (shape != null && shape.isInsideSphere(shapeX, y, shapeZ)) {
					releaseAlt();
					return;
				}
			}
		}
		client.drawBatch.particles.append(this, -1333004290);
	}

	/**
	 * Claims and evicts a ring slot like enqueue, passing a different byte to particleList.insert.
	 */
	void enqueueAlt() {
		int index = system.clientContext.nextSlot;
		if (system.clientContext.activeParticles[index] != null)
			system.clientContext.activeParticles[index].releaseAlt();
		system.clientContext.activeParticles[index] = this;
		poolIndex = (short) system.clientContext.nextSlot;
		system.clientContext.nextSlot = (index + 1 & 8191);
		system.particleList.insert(this, (byte) -14);
	}

	/**
	 * Same ordering as release: empty the ring slot, store the particle in the pool ring and
	 * advance the counter, then unlink from both lists.
	 */
	void releaseAlt2() {
		system.clientContext.activeParticles[poolIndex] = null;
		ParticlePool.particles[ParticlePool.generation * -317373105] = this;
		ParticlePool.generation = (ParticlePool.generation * -317373105 + 1 & 1023) * -1084837457;
		unlink(1981542323);
		unlinkSecondary((byte) 0);
	}

	/**
	 * Same update as advance: expiry, colour and alpha, speed, angle and rotation, drag, the three
	 * force sources, normalisation, then integration.
	 */
	void advanceAlt(long now, int delta) {
		// Expiry is checked before any state is read, so a particle that has just expired never
		// moves or queries forces.
		this.life -= delta;
		if (this.life <= 0) {
			releaseAlt();
			return;
		}
		int x = posX >> 12;
		int y = posY >> 12;
		int z = posZ >> 12;
		ClientContext client = this.system.clientContext;
		LookupExecutor executor = this.system.settings;
		if (executor.colourChange * 266056491 != 0) {
			if (maxLife - this.life <= executor.colourChangeDuration * -1313241545) {
				int r = (primaryColour >> 8 & 65280) + (secondaryColour >> 16 & 255)
						+ executor.redStep * 845497945 * delta;
				int g = (primaryColour & 65280) + (secondaryColour >> 8 & 255)
						+ executor.greenStep * 210885847 * delta;
				int b = (primaryColour << 8 & 65280) + (secondaryColour & 255)
						+ executor.blueStep * 1969878929 * delta;
				if (r < 0)
					r = 0;
				else if (r > 65535)
					r = 65535;
				if (g < 0)
					g = 0;
				else if (g > 65535)
					g = 65535;
				if (b < 0)
					b = 0;
				else if (b > 65535)
					b = 65535;
				primaryColour &= ~16777215;
				primaryColour |= ((r & 65280) << 8) + (g & 65280) + ((b & 65280) >> 8);
				secondaryColour &= ~16777215;
				secondaryColour |= ((r & 255) << 16) + ((g & 255) << 8) + (b & 255);
			}
			if (maxLife - this.life <= executor.alphaChangeDuration * 1265914605) {
				int a = (primaryColour >> 16 & 65280) + (secondaryColour >> 24 & 255)
						+ executor.alphaStep * 1927123675 * delta;
				if (a < 0)
					a = 0;
				else if (a > 65535)
					a = 65535;
				primaryColour &= 16777215;
				primaryColour |= (a & 65280) << 16;
				secondaryColour &= 16777215;
				secondaryColour |= (a & 255) << 24;
			}
		}
		if (executor.speedTarget * -307970563 != -1
				&& maxLife - this.life <= executor.speedChangeDuration * -1383636399)
			speed += executor.speedStep * -1130841541 * delta;
		if (executor.angleTarget * 943580257 != -1
				&& maxLife - this.life <= executor.angleChangeDuration * -797298037)
			this.angle += executor.angleStep * -1924703549 * delta;
		if (spin != 0)
			rotation = (short) (rotation + spin * delta & 16383);
		double vx = velocityX;
		double vy = velocityY;
		double vz = velocityZ;
		int changed = 0;
		if (executor.dragMode * 379393835 == 1) {
			int dx = x - this.system.currentKey.groupId * 347160617;
			int dy = y - this.system.currentKey.variantId * 937793315;
			int dz = z - this.system.currentKey.typeId * -1422896083;
			int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
			long drag = executor.dragFactor * -795741065 * dist * delta;
			this.speed = (int) (this.speed - (this.speed * drag >> 18));
		} else if (executor.dragMode * 379393835 == 2) {
			int dx = x - this.system.currentKey.groupId * 347160617;
			int dy = y - this.system.currentKey.variantId * 937793315;
			int dz = z - this.system.currentKey.typeId * -1422896083;
			long drag = executor.dragFactor * -795741065 * (dx * dx + dy * dy + dz * dz) * delta;
			this.speed = (int) (this.speed - (this.speed * drag >> 28));
		}
		// Local forces here also skip scope-1 definitions and ids missing from localForceIds.
		if (executor.localForceIds != null) {
			for (ScenePosition sub : (List<ScenePosition>) client.forceInstances) {
				ForceDefinition force = sub.definition;
				if (force.scope * -1625723499 == 1)
					continue;
				int matched = 0;
				for (int k = 0; k < executor.localForceIds.length; k++) {
					if (executor.localForceIds[k] == force.id * -1932924979) {
						matched = 1;
						break;
					}
				}
				if (matched != 0) {
					double dx = x - sub.gridX * 645495379;
					double dy = y - sub.gridY * -558009161;
					double dz = z - sub.gridZ * -865528427;
					double distSq = dx * dx + dy * dy + dz * dz;
					if (distSq <= force.rate * 4266028961481232663L) {
						double sqrt = Math.sqrt(distSq);
						if (sqrt == 0.0)
							sqrt = 1.0;
						if (!((dx * sub.directionX + dy * (force.directionY * -811021283)
								+ dz * sub.directionZ) * 65535.0
								/ (force.magnitude * -369120147 * sqrt) < force.sineValue
										* 934792351)) {
							double falloff = 0.0;
							if (force.speedMode * -1061839481 == 1)
								falloff = sqrt / 16.0 * (force.lifetime * -2023467855);
							else if (force.speedMode * -1061839481 == 2)
								falloff = sqrt / 16.0 * (sqrt / 16.0)
										* (force.lifetime * -2023467855);
							if (force.fadeFlag * 366721551 == 0) {
								if (force.hideFlag * 1804805295 == 0) {
									vx += (sub.directionX - falloff) * delta;
									vy += (force.directionY * -811021283 - falloff) * delta;
									vz += (sub.directionZ - falloff) * delta;
									changed = 1;
								} else {
									posX = (int) (posX + (sub.directionX - falloff) * delta);
									posY = (int) (posY + (force.directionY * -811021283
											- falloff) * delta);
									posZ = (int) (posZ + (sub.directionZ - falloff) * delta);
								}
							} else {
								dx = dx / sqrt * (force.magnitude * -369120147);
								dy = dy / sqrt * (force.magnitude * -369120147);
								dz = dz / sqrt * (force.magnitude * -369120147);
								if (force.hideFlag * 1804805295 == 0) {
									vx += dx * delta;
									vy += dy * delta;
									vz += dz * delta;
									changed = 1;
								} else {
									posX = (int) (posX + dx * delta);
									posY = (int) (posY + dy * delta);
									posZ = (int) (posZ + dz * delta);
								}
							}
						}
					}
				}
			}
		}
		// Each cache walk has to call getNextWithKey on every path, or the while loop would repeat
		// the same entry forever.
		if (executor.globalForceKeys != null) {
			for (int k = 0; k < executor.globalForceKeys.length; k++) {
				ScenePosition sub = (ScenePosition) ParticlePool.cache
						.get(executor.globalForceKeys[k]);
				while (sub != null) {
					ForceDefinition force = sub.definition;
					double dx = x - sub.gridX * 645495379;
					double dy = y - sub.gridY * -558009161;
					double dz = z - sub.gridZ * -865528427;
					double distSq = dx * dx + dy * dy + dz * dz;
					if (distSq > force.rate * 4266028961481232663L) {
						sub = (ScenePosition) ParticlePool.cache.getNextWithKey(-67387003);
						continue;
					}
					double sqrt = Math.sqrt(distSq);
					if (sqrt == 0.0)
						sqrt = 1.0;
					if ((dx * sub.directionX + dy * (force.directionY * -811021283)
							+ dz * sub.directionZ) * 65535.0
							/ (force.magnitude * -369120147 * sqrt) < force.sineValue
									* 934792351) {
						sub = (ScenePosition) ParticlePool.cache.getNextWithKey(-978300312);
						continue;
					}
					double falloff = 0.0;
					if (force.speedMode * -1061839481 == 1)
						falloff = sqrt / 16.0 * (force.lifetime * -2023467855);
					else if (force.speedMode * -1061839481 == 2)
						falloff = sqrt / 16.0 * (sqrt / 16.0)
								* (force.lifetime * -2023467855);
					if (force.fadeFlag * 366721551 == 0) {
						if (force.hideFlag * 1804805295 == 0) {
							vx += (sub.directionX - falloff) * delta;
							vy += (force.directionY * -811021283 - falloff) * delta;
							vz += (sub.directionZ - falloff) * delta;
							changed = 1;
						} else {
							posX = (int) (posX + (sub.directionX - falloff) * delta);
							posY = (int) (posY + (force.directionY * -811021283
									- falloff) * delta);
							posZ = (int) (posZ + (sub.directionZ - falloff) * delta);
						}
					} else {
						dx = dx / sqrt * (force.magnitude * -369120147);
						dy = dy / sqrt * (force.magnitude * -369120147);
						dz = dz / sqrt * (force.magnitude * -369120147);
						if (force.hideFlag * 1804805295 == 0) {
							vx += dx * delta;
							vy += dy * delta;
							vz += dz * delta;
							changed = 1;
						} else {
							posX = (int) (posX + dx * delta);
							posY = (int) (posY + dy * delta);
							posZ = (int) (posZ + dz * delta);
						}
					}
					sub = (ScenePosition) ParticlePool.cache.getNextWithKey(406566645);
				}
			}
		}
		// The first caller fills the shared index cache, and every later particle using these
		// settings reuses it.
		if (executor.generalForceIds != null) {
			if (executor.generalForceIndices == null) {
				executor.generalForceIndices = new int[executor.generalForceIds.length];
				for (int k = 0; k < executor.generalForceIds.length; k++) {
					Config2.load(executor.generalForceIds[k], (short) -9490);
					executor.generalForceIndices[k] = ((ForceIndexNode) ForceDefinition.indexTable
							.get(executor.generalForceIds[k])).index * 1627367037;
				}
			}
			for (int k = 0; k < executor.generalForceIndices.length; k++) {
				ForceDefinition force = ForceDefinition.definitions[executor.generalForceIndices[k]];
				if (force.hideFlag * 1804805295 == 0) {
					vx += force.directionX * 155862619 * delta;
					vy += force.directionY * -811021283 * delta;
					vz += force.directionZ * 1893547151 * delta;
					changed = 1;
				} else {
					posX += force.directionX * 155862619 * delta;
					posY += force.directionY * -811021283 * delta;
					posZ += force.directionZ * 1893547151 * delta;
				}
			}
		}
		if (changed != 0) {
			// Keep the velocity within short range, doubling the speed to compensate.
			while (vx > 32767.0 || vy > 32767.0 || vz > 32767.0 || vx < -32767.0 || vy < -32767.0
					|| vz < -32767.0) {
				vx /= 2.0;
				vy /= 2.0;
				vz /= 2.0;
				this.speed <<= 1;
			}
			velocityX = (short) (int) vx;
			velocityY = (short) (int) vy;
			velocityZ = (short) (int) vz;
		}
		// The position update runs even when no force applied, so a particle keeps drifting at its
		// stored velocity times speed.
		posX = (int) (posX
				+ (((long) velocityX * (this.speed << 2)) >> 23) * delta);
		posY = (int) (posY
				+ (((long) velocityY * (this.speed << 2)) >> 23) * delta);
		posZ = (int) (posZ
				+ (((long) velocityZ * (this.speed << 2)) >> 23) * delta);
	}

}
