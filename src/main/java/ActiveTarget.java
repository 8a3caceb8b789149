/**
 * A sky or environment texture a toolkit makes for the scene. Targets form a chain while one
 * fades into the next.
 */
public abstract class ActiveTarget {

	abstract void attachWithDelay(ActiveTarget next, int unused);

	abstract void clearChain(int unused);

	abstract void fadeBlend(int alpha, int mode, int unused);

	abstract CubeTexture getCubeTexture();

	abstract ActiveTarget getNext(int unused);

	abstract boolean isActive(byte unused);
}
