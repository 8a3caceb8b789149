/**
 * Keeps a projectile in flight in client.projectiles, which is client.spotAnimationList (its
 * spotAnimation, stepped by ComponentHelper.updateSpotAnimations).
 */
public class ProjectileNode extends SpotAnimationNode {
	ProjectileNode(ProjectileEntity entity) {
		// The node holds the entity itself, so stepping the list moves this projectile.
		this.spotAnimation = entity;
	}
}
