/**
 * Force instance as ClientContext and Particle use it.
 */
public abstract class ForceInstance {
	ForceDefinition definition;
	double directionX;
	double directionZ;
	int gridX;
	int gridY;
	int gridZ;
}
