/**
 * The camera looks at an offset from an entity (Client.findEntity's index) and stays on that
 * point each step. The entity is looked up when decoded and again on flushPending, which the
 * npc update calls once npcs have left (GameState2), so a departed one is let go.
 */
public class AttachedCodec extends TrackingCodec implements SceneController {
	/**
	 * Stays -1 until decode or playEffect sets an index.
	 */
	int index = -1;
	MobileEntity entity;
	Position offset = new Position();

	AttachedCodec(Client client) {
		super(client);
	}

	void flushPending(byte unused) {
		entity = Client.findEntity(index);
	}

	@Override
	Position getGoal() {
		// With no entity there is no goal. That covers one never decoded and one gone since the
		// last flushPending.
		if (null == entity) return null;
		Position at = Client.entityPosition(entity);
		at.add(offset);
		target.set(at);
		// at is released once copied. The returned target is this codec's own field, overwritten
		// on each call.
		at.release();
		return target;
	}

	@Override
	void step(float deltaTime, Position goal) {
		look.set(goal);
	}

	/**
	 * Attaches the look to entity at offset (the script op ColorMath.sendLocationEffect, on the
	 * script's active entity); its index is found again for flushPending. snap drops the current
	 * look so that the next step lands on the new point at once (this client's reading of the
	 * op's flag).
	 */
	@Override
	public void playEffect(SceneObject entity, Position offset, boolean snap, byte unused) {
		index = Client.findIndex(entity);
		this.entity = (MobileEntity) entity;
		this.offset.set(offset);
		// NaN in all three axes marks the look as unset until the next step sets it.
		if (snap) look.set(Float.NaN, Float.NaN, Float.NaN);
	}

	/** Reads the entity index as an unsigned short, then the offset as three floats. */
	@Override
	public void decode(Buffer buffer, int unused) {
		index = buffer.readUnsignedShort((byte) 0);
		offset.decode(buffer);
		// The entity is looked up now, so getGoal has it before the next npc update.
		flushPending((byte) 0);
	}
}
