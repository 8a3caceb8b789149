/**
 * Moving entity as OverheadTextEntry, ScriptOps and SpellEffectManager use it.
 */
public abstract class MovingEntity {
	Animator animator;
	int[] faceTargets;
	int lastTileX;
	int lastTileY;
	int moveSpeed;
	int moveStartX;
	int moveStartY;
	int pathLength;
	int spotAnimTimer;

	abstract void getLocation();

	abstract int getTurnTarget(byte arg0);

	abstract Transform getWorldMatrix();

	abstract boolean setFacing(int arg0, int arg1, byte arg2);

	abstract void setPositionXYZ(int arg0, int arg1, int arg2);
}
