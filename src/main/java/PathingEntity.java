/**
 * Pathing entity as AbstractPacketQueue, NodeLinkedList and TimingUtils use it.
 */
public abstract class PathingEntity {
	int animTimerA;
	int animTimerB;
	int animTimerC;
	int defaultTurnRate;
	int[] locSlots;
	int[] pathSpeeds;
	int pathStep;
	int[] pathX;
	int[] pathZ;
	int sequenceFrame;
	int targetYaw;
	/** The colours the server recoloured it with (NPC_COLOURS), and how they apply. */
	int[] recolours;
	int recolourMode;

	abstract int advanceTurn(int arg0);

	abstract EntityDefinition getDefinition(int arg0);

	abstract int getTurnTarget(byte arg0);

	abstract Transform getWorldMatrix();

	abstract void setOffset(Vector3 arg0);

	abstract void setPositionXYZ(int arg0, float arg1, int arg2);

	abstract void turnToward(int arg0, int arg1);
}
