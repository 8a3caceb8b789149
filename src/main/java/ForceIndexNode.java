/**
 * Force index node as Particle use it.
 */
public abstract class ForceIndexNode {
	int index;
}
