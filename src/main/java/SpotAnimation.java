/**
 * Something flying through the scene between its start and end cycles (scaled by 757966731 and
 * -770641449), such as a projectile (ProjectileEntity). ComponentHelper.updateSpotAnimations
 * steps the live ones of client.spotAnimationList every frame: it aims each at its target's
 * current position (targetIndex, scaled by -1436269351: an npc index plus one, or minus a player
 * index minus one; 0 for none) raised by heightOffset (scaled by 696613801), advances it and puts
 * it in the scene at its tile.
 */
public abstract class SpotAnimation extends TargetEntity {
	/**
	 * Cycles are kept scaled by the factors above; read and write them only through those factors.
	 */
	int startCycle;
	int endCycle;
	int targetIndex;
	int heightOffset;
	/** The level its target heights are taken on. */
	int plane;
	/** The level it is drawn on, and its position in fine units (512 a tile). */
	int level;
	double x;
	double y;
	/** The tile Scene.addEntity last put it on (level -1: none). */
	int placedLevel = -1;
	int placedX;
	int placedY;

	abstract void prepare(int unused);

	abstract void dispose(byte unused);

	/**
	 * Called every frame with the target's current position, so it follows a moving target.
	 */
	abstract void setTarget(int x, int y, int z, int cycle, int unused);

	/**
	 * Runs after setTarget in the same frame, before it goes into the scene.
	 */
	abstract void advance(int time, int unused);
}
