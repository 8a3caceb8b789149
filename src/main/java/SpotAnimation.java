/**
 * A spot animation played at an entity or tile between its start and end cycles (scaled by
 * 757966731 and -770641449), raised by heightOffset; what it plays is left to its kinds.
 */
public abstract class SpotAnimation {
	int startCycle;
	int endCycle;
	int targetIndex;
	int heightOffset;
	int plane;

	abstract void prepare(int unused);

	abstract void dispose(byte unused);

	abstract void setTarget(int x, int y, int z, int cycle, int unused);

	abstract void advance(int time, int unused);
}
