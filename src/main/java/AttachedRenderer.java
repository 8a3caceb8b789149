/**
 * The camera is held at an offset from an entity (Client.findEntity's index) and stays on that
 * point each step. The entity is looked up when decoded and again on refresh, which the npc
 * update calls once npcs have left (GameState2), so a departed one is let go.
 */
public class AttachedRenderer extends FixedRenderer implements PositionSource {
	/**
	 * Stays -1 until readState sets an index.
	 */
	int index = -1;
	MobileEntity entity;
	Position offset = new Position();

	AttachedRenderer(Client client) {
		super(client);
	}

	void refresh(int unused) {
		entity = Client.findEntity(index);
	}

	@Override
	Position getTarget() {
		// With no entity there is no target. That covers one never read and one gone since the
		// last refresh.
		if (null == entity) return null;
		Position at = Client.entityPosition(entity);
		at.add(offset);
		target.set(at);
		// at is released once copied. The returned target is this renderer's own field,
		// overwritten on each call.
		at.release();
		return target;
	}

	@Override
	void step(float deltaTime, Position goal) {
		position.set(goal);
	}

	/** The entity's position, without the offset (where the camera stands while it is gone). */
	@Override
	public Position getPosition(int unused) {
		// While there is no entity, the camera's own position stands in.
		return null == entity ? Position.copy(position) : Client.entityPosition(entity);
	}

	@Override
	public Position getOffset(int unused) {
		return offset;
	}

	/** Reads the entity index as an unsigned short, then the offset as three floats. */
	@Override
	public void readState(Buffer buffer) {
		index = buffer.readUnsignedShort((byte) 0);
		offset.decode(buffer);
		// The entity is looked up now, so getTarget has it before the next npc update.
		refresh(0);
	}
}
