/**
 * Obj entity as AmbientEffect use it.
 */
public abstract class ObjEntity {
	int animationSeed;
	int defaultSound;
	int idleSound;
	int[] pathX;
	int[] pathY;
	int plane;
	int runSound;
	int soundSize;
	int soundTimer;
	int walkSound;

	abstract ObjectDefinition3 getDefinition(int arg0);

	abstract int getTurnTarget(byte arg0);

	abstract Transform getWorldMatrix();
}
