/**
 * Works out a strength and a two-channel split for a source at the MoveContext's position,
 * measured against a target point that the owning SpellEffectManager supplies. The strength
 * depends on how deep the target sits inside a width-by-height box centred on the source. The
 * split depends on the bearing and distance between them, taken against either the camera's turn
 * rate or an angle in CameraConfig, as CameraMode selects. Six interface methods repeat this
 * calculation line for line, differing only in the byte passed to getTurnRate, and each writes its
 * result into fs[0] and fs[1]. The static helpers below are separate: they store a codec into
 * several static fields, push component and preference values onto a ScriptState's int stack,
 * build a Variant array, and draw the text for the current menu entry.
 */
class SteeringBehaviour implements SteeringFunction {
	/**
	 * Set only by the constructor, and every compute method calls getCameraOffset on it, so it
	 * must be non-null before any of them runs.
	 */
	SpellEffectManager owner;
	public static CacheWriter cacheWriter;

	/**
	 * Casts the first argument to MoveContext for position and range, and unboxes objects[0] and
	 * objects[1] as the box width and height; any other type throws ClassCastException, and null
	 * throws NullPointerException. The result goes into fs[0] and fs[1], so fs needs at least two
	 * slots.
	 */
	@Override
	public void computeSteering(Object object, float[] fs, Object[] objects) {
		MoveContext moveContext = (MoveContext) object;
		Position position = moveContext.getPosition(1695765421);
		float minRange = moveContext.getMinRange(-219432941);
		float maxRange = moveContext.getMaxRange(-838513904);
		Position target = owner.getCameraOffset(-2015198258);
		// The offset between position and target, as Position.subtract returns it; its length is
		// tested against maxRange and later drives the spread.
		Position offset = Position.subtract(position, target);
		float weight = 0.0F;
		// pan uses a 0 to 16384 scale and starts at its centre; only the panning code below, which
		// needs a non-zero offset within range, changes it.
		int pan = 8192;
		float distance = offset.length();
		// balance starts at 0, not the 0.5 a centred pan gives. An in-range call with a zero
		// offset skips the panning code, so all of the weight goes to fs[0] and none to fs[1].
		float balance = 0.0F;
		// At or beyond maxRange the weight stays 0, so both outputs come out 0 whatever pan holds.
		if (distance >= maxRange)
			weight = 0.0F;
		else {
			float width = (Float) objects[0];
			float height = (Float) objects[1];
			// The bounds are strict, so a target on an edge of the box or outside it leaves weight
			// at 0; only the panning below still runs.
			if (target.x > (position.x - width / 2.0F)
					&& target.x < (width / 2.0F + position.x)
					&& target.y > (position.y - height / 2.0F)
					&& (target.y < (height / 2.0F + position.y))) {
				float toMaxX = (Math.abs(target.x
						- (position.x + width / 2.0F)));
				float toMinX = (Math.abs(target.x
						- (position.x - width / 2.0F)));
				float toMaxY = (Math.abs(target.y
						- (position.y + height / 2.0F)));
				float toMinY = (Math.abs(target.y
						- (position.y - height / 2.0F)));
				// The weight is the smaller of the x and y distances to the nearest box edge, each
				// divided by span and clamped to 0..1. Example: a 10 by 6 box at (0, 0), target
				// (2, 1), minRange 10, maxRange 20: nearestX = min(3, 7) = 3, nearestY = min(2, 4)
				// = 2, weight = min(0.3, 0.2) = 0.2.
				float span = maxRange - minRange;
				float nearestX = Math.min(toMaxX, toMinX);
				float nearestY = Math.min(toMaxY, toMinY);
				// With span 0 the reciprocal is infinite, and a positive edge distance clamps to
				// 1. A negative span, where minRange exceeds maxRange, clamps to 0.
				weight = (Math.min(
						(Math.min(Math.max(1.0F / span * nearestX, 0.0F), 1.0F)),
						(Math.min(Math.max(nearestY * (1.0F / span), 0.0F), 1.0F))));
			}
			if (offset.x != 0.0F
					|| offset.y != 0.0F) {
				// Selects the reference angle for the bearing: the camera's turn rate in this
				// mode, otherwise the CameraConfig angle in the else branch.
				if (1225671807 * CameraMode.mode == 3) {
					float turnRate = CameraHolder.camera.getTurnRate((byte) -94);
					if (offset.x != 0.0F
							|| 0.0F != offset.y) {
						// The factor 2607.5945876176133 equals 16384 / (2π), so angles are in
						// units where 16384 is a full turn, and & 0x3fff wraps the sum into
						// 0..16383. With turn rate 0, offset (0, 1) has atan2 0, so -4096 masks to
						// 12288. Offset (1, 0) gives -8192, which masks to 8192, and offset (-1,
						// 0) gives 0.
						int relativeAngle = ((int) (-1.0F * turnRate * 2607.5945876176133) - (int) (Math
								.atan2(offset.x, offset.y) * 2607.5945876176133)) - 4096 & 0x3fff;
						// Folding maps 0..16383 onto 0..8192 (12288 becomes 4096), so bearings
						// mirrored about the same axis yield the same pan.
						if (relativeAngle > 8192)
							relativeAngle = 16384 - relativeAngle;
						// spread grows linearly from 8192 at distance 0 to 16384 at distance 4096
						// and is capped there. Distance 2048 gives 2048 * 2 + 8192 = 12288.
						int spread;
						if (distance <= 0.0F)
							spread = 8192;
						else if (distance >= 4096.0F)
							spread = 16384;
						else
							spread = (int) (distance * 8192.0F / 4096.0F + 8192.0F);
						// Subtraction binds tighter than >>, so the first term is (16384 - spread)
						// / 2. pan runs from that value at angle 0 to that plus spread at angle
						// 8192. For spread 12288, angles 0, 4096 and 8192 give 2048, 8192 and
						// 14336. The product is at most 16384 * 8192, well inside int.
						pan = (16384 - spread >> 1) + spread * relativeAngle / 8192;
					}
					// 6.1035156E-5 is 1/16384, so balance is pan rescaled to 0..1; pan 8192 gives
					// 0.5.
					balance = pan * 6.1035156E-5F;
				} else {
					// Same steps as the turn-rate branch. The reference angle comes from
					// CameraConfig.codeCounter, is already an integer, and enters the sum without
					// the radian scaling.
					int relativeAngle = ((-(226938369 * CameraConfig.codeCounter)
							- ((int) (Math.atan2(offset.x,
									offset.y) * 2607.5945876176133)))
							- 4096) & 0x3fff;
					if (relativeAngle > 8192)
						relativeAngle = 16384 - relativeAngle;
					int spread;
					if (distance <= 0.0F)
						spread = 8192;
					else if (distance >= 4096.0F)
						spread = 16384;
					else
						spread = (int) (8192.0F * distance / 4096.0F + 8192.0F);
					pan = (16384 - spread >> 1) + relativeAngle * spread / 8192;
					balance = pan * 6.1035156E-5F;
				}
			}
		}
		// equal-power split of the weight across both outputs
		fs[0] = (float) (pan < 0 ? weight
				: weight * Math.sqrt(1.0F - balance));
		// The squares of the two outputs add up to weight squared: balance 0.5 gives weight times
		// 0.7071 on each, and balance 1 puts everything on fs[1]. The pan < 0 case writes weight
		// and -weight instead.
		fs[1] = (float) (pan < 0 ? -weight
				: weight * Math.sqrt(balance));
	}

	/**
	 * Same calculation as computeSteering, with the same reads of objects[0] and objects[1] and
	 * writes to fs[0] and fs[1]. Only the byte passed to getTurnRate differs, so a change to the
	 * formula has to be repeated in all six compute methods.
	 */
	@Override
	public void computeSteeringIndexed(Object object, float[] fs,
			Object[] objects, int i) {
		MoveContext moveContext = (MoveContext) object;
		Position position = moveContext.getPosition(1778541489);
		float minRange = moveContext.getMinRange(-549971318);
		float maxRange = moveContext.getMaxRange(-663440780);
		Position target = owner.getCameraOffset(-1846667729);
		Position offset = Position.subtract(position, target);
		float weight = 0.0F;
		int pan = 8192;
		float distance = offset.length();
		float balance = 0.0F;
		if (distance >= maxRange)
			weight = 0.0F;
		else {
			float width = (Float) objects[0];
			float height = (Float) objects[1];
			if (target.x > (position.x - width / 2.0F)
					&& target.x < (width / 2.0F + position.x)
					&& target.y > (position.y - height / 2.0F)
					&& (target.y < (height / 2.0F + position.y))) {
				float toMaxX = (Math.abs(target.x
						- (position.x + width / 2.0F)));
				float toMinX = (Math.abs(target.x
						- (position.x - width / 2.0F)));
				float toMaxY = (Math.abs(target.y
						- (position.y + height / 2.0F)));
				float toMinY = (Math.abs(target.y
						- (position.y - height / 2.0F)));
				float span = maxRange - minRange;
				float nearestX = Math.min(toMaxX, toMinX);
				float nearestY = Math.min(toMaxY, toMinY);
				// Clamping example: with span 5 and nearestX 8, the ratio 1.6 is clamped to 1, so
				// only the y distance can lower the weight below full.
				weight = (Math.min(
						(Math.min(Math.max(1.0F / span * nearestX, 0.0F), 1.0F)),
						(Math.min(Math.max(nearestY * (1.0F / span), 0.0F), 1.0F))));
			}
			if (offset.x != 0.0F
					|| offset.y != 0.0F) {
				if (1225671807 * CameraMode.mode == 3) {
					float turnRate = CameraHolder.camera.getTurnRate((byte) -26);
					if (offset.x != 0.0F
							|| 0.0F != offset.y) {
						int relativeAngle = ((int) (-1.0F * turnRate * 2607.5945876176133) - (int) (Math
								.atan2(offset.x,
										offset.y)
								* 2607.5945876176133)) - 4096 & 0x3fff;
						if (relativeAngle > 8192)
							relativeAngle = 16384 - relativeAngle;
						int spread;
						if (distance <= 0.0F)
							spread = 8192;
						else if (distance >= 4096.0F)
							spread = 16384;
						else
							spread = (int) (distance * 8192.0F / 4096.0F + 8192.0F);
						// Example at the cap: spread 16384 and angle 8192 give 0 + 16384 = 16384,
						// the top of the scale. balance then reaches 1 and fs[0] becomes 0.
						pan = ((16384 - spread >> 1) + spread * relativeAngle / 8192);
					}
					balance = pan * 6.1035156E-5F;
				} else {
					int relativeAngle = ((-(226938369 * CameraConfig.codeCounter)
							- ((int) (Math.atan2(offset.x,
									offset.y) * 2607.5945876176133)))
							- 4096) & 0x3fff;
					if (relativeAngle > 8192)
						relativeAngle = 16384 - relativeAngle;
					int spread;
					if (distance <= 0.0F)
						spread = 8192;
					else if (distance >= 4096.0F)
						spread = 16384;
					else
						spread = (int) (8192.0F * distance / 4096.0F + 8192.0F);
					pan = ((16384 - spread >> 1) + relativeAngle * spread / 8192);
					balance = pan * 6.1035156E-5F;
				}
			}
		}
		// equal-power split of the weight across both outputs
		fs[0] = (float) (pan < 0 ? weight
				: weight * Math.sqrt(1.0F - balance));
		fs[1] = (float) (pan < 0 ? -weight
				: weight * Math.sqrt(balance));
	}

	/**
	 * Same calculation as computeSteering; only the byte passed to getTurnRate differs.
	 */
	@Override
	public void computeSteeringAlt(Object object, float[] fs,
			Object[] objects) {
		MoveContext moveContext = (MoveContext) object;
		Position position = moveContext.getPosition(1551639372);
		float minRange = moveContext.getMinRange(-994691300);
		float maxRange = moveContext.getMaxRange(-1759372555);
		Position target = owner.getCameraOffset(-1962391172);
		Position offset = Position.subtract(position, target);
		float weight = 0.0F;
		int pan = 8192;
		float distance = offset.length();
		float balance = 0.0F;
		if (distance >= maxRange)
			weight = 0.0F;
		else {
			float width = (Float) objects[0];
			float height = (Float) objects[1];
			if (target.x > (position.x - width / 2.0F)
					&& target.x < (width / 2.0F + position.x)
					&& target.y > (position.y - height / 2.0F)
					&& (target.y < (height / 2.0F + position.y))) {
				float toMaxX = (Math.abs(target.x
						- (position.x + width / 2.0F)));
				float toMinX = (Math.abs(target.x
						- (position.x - width / 2.0F)));
				float toMaxY = (Math.abs(target.y
						- (position.y + height / 2.0F)));
				float toMinY = (Math.abs(target.y
						- (position.y - height / 2.0F)));
				float span = maxRange - minRange;
				float nearestX = Math.min(toMaxX, toMinX);
				float nearestY = Math.min(toMaxY, toMinY);
				// The weight is 1 only when both edge distances reach span. A target just inside
				// any edge gets a weight near 0 on that axis, which then caps the whole result.
				weight = (Math.min(
						(Math.min(Math.max(1.0F / span * nearestX, 0.0F), 1.0F)),
						(Math.min(Math.max(nearestY * (1.0F / span), 0.0F), 1.0F))));
			}
			if (offset.x != 0.0F
					|| offset.y != 0.0F) {
				if (1225671807 * CameraMode.mode == 3) {
					float turnRate = CameraHolder.camera.getTurnRate((byte) 1);
					if (offset.x != 0.0F
							|| 0.0F != offset.y) {
						int relativeAngle = ((int) (-1.0F * turnRate * 2607.5945876176133) - (int) (Math
								.atan2(offset.x,
										offset.y)
								* 2607.5945876176133)) - 4096 & 0x3fff;
						if (relativeAngle > 8192)
							relativeAngle = 16384 - relativeAngle;
						int spread;
						if (distance <= 0.0F)
							spread = 8192;
						else if (distance >= 4096.0F)
							spread = 16384;
						else
							spread = (int) (distance * 8192.0F / 4096.0F + 8192.0F);
						pan = ((16384 - spread >> 1) + spread * relativeAngle / 8192);
					}
					balance = pan * 6.1035156E-5F;
				} else {
					int relativeAngle = ((-(226938369 * CameraConfig.codeCounter)
							- ((int) (Math.atan2(offset.x,
									offset.y) * 2607.5945876176133)))
							- 4096) & 0x3fff;
					// Folding example: a masked angle of 9000 becomes 16384 - 9000 = 7384, the
					// same value a mirrored bearing of 7384 would produce.
					if (relativeAngle > 8192)
						relativeAngle = 16384 - relativeAngle;
					int spread;
					if (distance <= 0.0F)
						spread = 8192;
					else if (distance >= 4096.0F)
						spread = 16384;
					else
						spread = (int) (8192.0F * distance / 4096.0F + 8192.0F);
					pan = (16384 - spread >> 1) + relativeAngle * spread / 8192;
					balance = pan * 6.1035156E-5F;
				}
			}
		}
		// equal-power split of the weight across both outputs
		fs[0] = (float) (pan < 0 ? weight
				: weight * Math.sqrt(1.0F - balance));
		fs[1] = (float) (pan < 0 ? -weight
				: weight * Math.sqrt(balance));
	}

	/**
	 * Same calculation as computeSteering; only the byte passed to getTurnRate differs.
	 */
	@Override
	public void computeSteeringBand(Object object, float[] fs,
			Object[] objects) {
		MoveContext moveContext = (MoveContext) object;
		Position position = moveContext.getPosition(-638415865);
		float minRange = moveContext.getMinRange(1017749993);
		float maxRange = moveContext.getMaxRange(-1532782866);
		Position target = owner.getCameraOffset(-2076516552);
		Position offset = Position.subtract(position, target);
		float weight = 0.0F;
		int pan = 8192;
		float distance = offset.length();
		float balance = 0.0F;
		if (distance >= maxRange)
			weight = 0.0F;
		else {
			float width = (Float) objects[0];
			float height = (Float) objects[1];
			if (target.x > (position.x - width / 2.0F)
					&& target.x < (width / 2.0F + position.x)
					&& target.y > (position.y - height / 2.0F)
					&& (target.y < (height / 2.0F + position.y))) {
				float toMaxX = (Math.abs(target.x
						- (position.x + width / 2.0F)));
				float toMinX = (Math.abs(target.x
						- (position.x - width / 2.0F)));
				float toMaxY = (Math.abs(target.y
						- (position.y + height / 2.0F)));
				float toMinY = (Math.abs(target.y
						- (position.y - height / 2.0F)));
				float span = maxRange - minRange;
				float nearestX = Math.min(toMaxX, toMinX);
				float nearestY = Math.min(toMaxY, toMinY);
				weight = (Math.min(
						(Math.min(Math.max(1.0F / span * nearestX, 0.0F), 1.0F)),
						(Math.min(Math.max(nearestY * (1.0F / span), 0.0F), 1.0F))));
			}
			if (offset.x != 0.0F
					|| offset.y != 0.0F) {
				if (1225671807 * CameraMode.mode == 3) {
					float turnRate = CameraHolder.camera.getTurnRate((byte) 50);
					if (offset.x != 0.0F
							|| 0.0F != offset.y) {
						int relativeAngle = ((int) (-1.0F * turnRate * 2607.5945876176133) - (int) (Math
								.atan2(offset.x,
										offset.y)
								* 2607.5945876176133)) - 4096 & 0x3fff;
						if (relativeAngle > 8192)
							relativeAngle = 16384 - relativeAngle;
						int spread;
						if (distance <= 0.0F)
							spread = 8192;
						else if (distance >= 4096.0F)
							spread = 16384;
						else
							spread = (int) (distance * 8192.0F / 4096.0F + 8192.0F);
						pan = ((16384 - spread >> 1) + spread * relativeAngle / 8192);
					}
					balance = pan * 6.1035156E-5F;
				} else {
					int relativeAngle = ((-(226938369 * CameraConfig.codeCounter)
							- ((int) (Math.atan2(offset.x,
									offset.y) * 2607.5945876176133)))
							- 4096) & 0x3fff;
					if (relativeAngle > 8192)
						relativeAngle = 16384 - relativeAngle;
					int spread;
					if (distance <= 0.0F)
						spread = 8192;
					else if (distance >= 4096.0F)
						spread = 16384;
					else
						spread = (int) (8192.0F * distance / 4096.0F + 8192.0F);
					pan = (16384 - spread >> 1) + relativeAngle * spread / 8192;
					balance = pan * 6.1035156E-5F;
				}
			}
		}
		// equal-power split of the weight across both outputs
		fs[0] = (float) (pan < 0 ? weight
				: weight * Math.sqrt(1.0F - balance));
		fs[1] = (float) (pan < 0 ? -weight
				: weight * Math.sqrt(balance));
	}

	/**
	 * Stores the manager whose getCameraOffset supplies the target point for every compute call on
	 * this instance.
	 */
	SteeringBehaviour(SpellEffectManager steeringOwner) {
		owner = steeringOwner;
	}

	/**
	 * Same calculation as computeSteering; only the byte passed to getTurnRate differs.
	 */
	@Override
	public void computeSteeringWide(Object object, float[] fs,
			Object[] objects) {
		MoveContext moveContext = (MoveContext) object;
		Position position = moveContext.getPosition(987050264);
		float minRange = moveContext.getMinRange(-185149375);
		float maxRange = moveContext.getMaxRange(-1739284378);
		Position target = owner.getCameraOffset(-1265772101);
		Position offset = Position.subtract(position, target);
		float weight = 0.0F;
		int pan = 8192;
		float distance = offset.length();
		float balance = 0.0F;
		if (distance >= maxRange)
			weight = 0.0F;
		else {
			float width = (Float) objects[0];
			float height = (Float) objects[1];
			if (target.x > (position.x - width / 2.0F)
					&& target.x < (width / 2.0F + position.x)
					&& target.y > (position.y - height / 2.0F)
					&& (target.y < (height / 2.0F + position.y))) {
				float toMaxX = (Math.abs(target.x
						- (position.x + width / 2.0F)));
				float toMinX = (Math.abs(target.x
						- (position.x - width / 2.0F)));
				float toMaxY = (Math.abs(target.y
						- (position.y + height / 2.0F)));
				float toMinY = (Math.abs(target.y
						- (position.y - height / 2.0F)));
				float span = maxRange - minRange;
				float nearestX = Math.min(toMaxX, toMinX);
				float nearestY = Math.min(toMaxY, toMinY);
				weight = (Math.min(
						(Math.min(Math.max(1.0F / span * nearestX, 0.0F), 1.0F)),
						(Math.min(Math.max(nearestY * (1.0F / span), 0.0F), 1.0F))));
			}
			if (offset.x != 0.0F
					|| offset.y != 0.0F) {
				if (1225671807 * CameraMode.mode == 3) {
					float turnRate = CameraHolder.camera.getTurnRate((byte) 32);
					if (offset.x != 0.0F
							|| 0.0F != offset.y) {
						// Example with a turn rate of 1 and offset (0, 1): the int cast truncates
						// -2607.59 to -2607, then -2607 - 0 - 4096 = -6703 masks to 9681, which
						// folds to 6703.
						int relativeAngle = ((int) (-1.0F * turnRate * 2607.5945876176133) - (int) (Math
								.atan2(offset.x,
										offset.y)
								* 2607.5945876176133)) - 4096 & 0x3fff;
						if (relativeAngle > 8192)
							relativeAngle = 16384 - relativeAngle;
						int spread;
						if (distance <= 0.0F)
							spread = 8192;
						else if (distance >= 4096.0F)
							spread = 16384;
						else
							spread = (int) (distance * 8192.0F / 4096.0F + 8192.0F);
						pan = ((16384 - spread >> 1) + spread * relativeAngle / 8192);
					}
					balance = pan * 6.1035156E-5F;
				} else {
					int relativeAngle = ((-(226938369 * CameraConfig.codeCounter)
							- ((int) (Math.atan2(offset.x,
									offset.y) * 2607.5945876176133)))
							- 4096) & 0x3fff;
					if (relativeAngle > 8192)
						relativeAngle = 16384 - relativeAngle;
					int spread;
					if (distance <= 0.0F)
						spread = 8192;
					else if (distance >= 4096.0F)
						spread = 16384;
					else
						spread = (int) (8192.0F * distance / 4096.0F + 8192.0F);
					pan = (16384 - spread >> 1) + relativeAngle * spread / 8192;
					balance = pan * 6.1035156E-5F;
				}
			}
		}
		// equal-power split of the weight across both outputs
		fs[0] = (float) (pan < 0 ? weight
				: weight * Math.sqrt(1.0F - balance));
		fs[1] = (float) (pan < 0 ? -weight
				: weight * Math.sqrt(balance));
	}

	/**
	 * Same calculation as computeSteering; only the byte passed to getTurnRate differs.
	 */
	@Override
	public void computeSteeringNarrow(Object object, float[] fs,
			Object[] objects) {
		MoveContext moveContext = (MoveContext) object;
		Position position = moveContext.getPosition(1608899932);
		float minRange = moveContext.getMinRange(-1871734560);
		float maxRange = moveContext.getMaxRange(-1133510987);
		Position target = owner.getCameraOffset(-950698345);
		Position offset = Position.subtract(position, target);
		float weight = 0.0F;
		int pan = 8192;
		float distance = offset.length();
		float balance = 0.0F;
		if (distance >= maxRange)
			weight = 0.0F;
		else {
			float width = (Float) objects[0];
			float height = (Float) objects[1];
			if (target.x > (position.x - width / 2.0F)
					&& target.x < (width / 2.0F + position.x)
					&& target.y > (position.y - height / 2.0F)
					&& (target.y < (height / 2.0F + position.y))) {
				float toMaxX = (Math.abs(target.x
						- (position.x + width / 2.0F)));
				float toMinX = (Math.abs(target.x
						- (position.x - width / 2.0F)));
				float toMaxY = (Math.abs(target.y
						- (position.y + height / 2.0F)));
				float toMinY = (Math.abs(target.y
						- (position.y - height / 2.0F)));
				float span = maxRange - minRange;
				float nearestX = Math.min(toMaxX, toMinX);
				float nearestY = Math.min(toMaxY, toMinY);
				weight = (Math.min(
						(Math.min(Math.max(1.0F / span * nearestX, 0.0F), 1.0F)),
						(Math.min(Math.max(nearestY * (1.0F / span), 0.0F), 1.0F))));
			}
			if (offset.x != 0.0F
					|| offset.y != 0.0F) {
				if (1225671807 * CameraMode.mode == 3) {
					float turnRate = CameraHolder.camera.getTurnRate((byte) 47);
					if (offset.x != 0.0F
							|| 0.0F != offset.y) {
						// Each int cast truncates toward zero on its own term, so the fractions of
						// turn rate and bearing are dropped separately before the subtraction.
						int relativeAngle = ((int) (-1.0F * turnRate * 2607.5945876176133) - (int) (Math
								.atan2(offset.x,
										offset.y)
								* 2607.5945876176133)) - 4096 & 0x3fff;
						if (relativeAngle > 8192)
							relativeAngle = 16384 - relativeAngle;
						int spread;
						if (distance <= 0.0F)
							spread = 8192;
						else if (distance >= 4096.0F)
							spread = 16384;
						else
							spread = (int) (distance * 8192.0F / 4096.0F + 8192.0F);
						pan = ((16384 - spread >> 1) + spread * relativeAngle / 8192);
					}
					balance = pan * 6.1035156E-5F;
				} else {
					int relativeAngle = ((-(226938369 * CameraConfig.codeCounter)
							- ((int) (Math.atan2(offset.x,
									offset.y) * 2607.5945876176133)))
							- 4096) & 0x3fff;
					if (relativeAngle > 8192)
						relativeAngle = 16384 - relativeAngle;
					int spread;
					if (distance <= 0.0F)
						spread = 8192;
					else if (distance >= 4096.0F)
						spread = 16384;
					else
						spread = (int) (8192.0F * distance / 4096.0F + 8192.0F);
					pan = (16384 - spread >> 1) + relativeAngle * spread / 8192;
					balance = pan * 6.1035156E-5F;
				}
			}
		}
		// equal-power split of the weight across both outputs
		fs[0] = (float) (pan < 0 ? weight
				: weight * Math.sqrt(1.0F - balance));
		fs[1] = (float) (pan < 0 ? -weight
				: weight * Math.sqrt(balance));
	}

	/**
	 * Keeps the chat text codec (the "huffman" entry) under the names the string readers and
	 * writers use. The second parameter is ignored.
	 */
	public static void setCursorTarget(HuffmanCodec codec, int unused) {
		// One chained assignment puts the same codec reference into all four static fields, so
		// they share one object and a null argument clears all four at once.
		CursorState.target = CodecRegistry.codec = CodecRegistry.charsetCodec = CodecRegistry.textCodec = codec;
	}

	/**
	 * Chooses the secondary or primary path by state.useSecondary, then passes that path's
	 * component and config, along with the state, to DestinationHandler.apply. The chosen path
	 * must be non-null, or reading its fields throws.
	 */
	static final void applyDestination(ScriptState state, int unused) {
		CameraPath path = (state.useSecondary ? state.secondaryPath
				: state.primaryPath);
		DestinationHandler.apply(path.component, path.config, state,
				(byte) -60);
	}

	/**
	 * The stack size field is changed in place first, and the write index is taken from the new
	 * value minus one. The value written is the current level that component13A of the preferences
	 * reports.
	 */
	static final void pushClientValue(ScriptState state, int unused) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (GameState.preferences.component13A
				.getCurrentLevelFor(-816703655));
	}

	/**
	 * Builds a new array on each call, so a caller can change its copy without affecting other
	 * callers.
	 */
	public static Variant[] getVariants(int unused) {
		return (new Variant[] { Variant.FIRST, Variant.SECOND,
				Variant.THIRD });
	}

	/**
	 * Makes the same primary or secondary choice as applyDestination, and pushes the component's
	 * fixedWidth through the same stack-index step as pushClientValue.
	 */
	static final void pushWidgetId(ScriptState state, byte unused) {
		Component2 component = (state.useSecondary ? state.secondaryPath.component
				: state.primaryPath.component);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (-1553013889 * component.fixedWidth);

	}

	/**
	 * Builds the text for the current selection or menu entry, then draws it into
	 * Config.textComponent when that component is set.
	 */
	static void updateOverlayText(Renderer gameRenderer, int unused) {
		// Nothing is drawn when the scaled entry count is below 2 and no selection is active, or
		// at any time while a component is being dragged.
		if ((-1388493735 * Config.entryCount < 2) && !client.selectionActive)
			return;

		if (client.draggedComponent != null)
			return;

		String string;
		// With a selection active and a count below 2, the text is the prefix, the translated
		// connector, the selection name, a space, and SlotUpdater.label.
		if (client.selectionActive && -1388493735 * Config.entryCount < 2)
			string = ((client.selectionPrefix
					+ NumberSuffix.SELECTION_CONNECTOR.translate(client.language,
							(byte) 9))
					+ client.selectionName + " " + SlotUpdater.label);
		else if (Renderable.checkSession(-1075630504)
				&& -1388493735 * Config.entryCount > 2)
			string = MenuText.describe(DefaultOption.entry, 1802634183);
		else {
			// Otherwise the default entry is described, with its formatted extra values appended
			// when MenuExtras returns any. A missing default entry ends the call without drawing.
			MenuEntry entry = (DefaultOption.entry);
			if (null == entry)
				return;
			string = MenuText.describe(entry, -73856192);
			int[] extras = MenuExtras.getValues(entry, 1069697637);
			if (extras != null)
				string += ValueFormatter.format(extras, -1416831490);
		}
		// Above two entries, a colour tag, " / ", the count minus 2 and a translated suffix are
		// appended; a count of 5 adds " / 3".
		if (-1388493735 * Config.entryCount > 2)
			string += (ColourTags.colourTag(16777215, (byte) 95) + " / "
					+ (-1388493735 * Config.entryCount - 2)
					+ NumberSuffix.COUNT_SUFFIX.translate(client.language,
							(byte) 9));
		// Drawing needs Config.textComponent; without it the string is built but neither drawn nor
		// marked for redraw.
		if (null != Config.textComponent) {
			GlyphPainter painter = (Config.textComponent
					.getFont(FontRegistry.fontIndex,
							client.fontLoader, 1536452812));
			// Falls back to CacheHolder.defaultFont when the component returns no font for the
			// current font index.
			if (painter == null)
				painter = CacheHolder.defaultFont;
			// The position comes from Config.textX and textY, while size, both colour fields and
			// the two alignments come from the text component. Each value is read through its
			// multiplier before the call.
			painter.drawAlignedSparkled(string, -1897155375 * Config.textX,
					1309824757 * Config.textY, -719017229 * Config.textComponent.width,
					908189925 * Config.textComponent.height,
					2114745659 * Config.textComponent.color,
					433803381 * Config.textComponent.colour,
					-1003797423 * Config.textComponent.horizontalAlignment,
					(2034243359 * Config.textComponent.verticalAlignment),
					client.random, 633314033 * VarFlag.defaultIndex,
					client.textBounds, CacheHolder.nameIconModels,
					client.offsets, 1465958622);
			// The region marked for redraw is the one left in client.textBounds, which drawText
			// receives. (RedrawQueue.markDirty in the first commit: BorderRenderer.drawBorder is the
			// same (x, y, width, height, short) job, marking a box drawn over the frame.)
			BorderRenderer.drawBorder(client.textBounds[0], client.textBounds[1],
					client.textBounds[2], client.textBounds[3], (short) -30946);
		}

	}
}
