/**
 * Keeps a projectile in a client list or cache: a Projectile spawn record in client.projectileCache,
 * or a projectile in flight in client.projectiles, which is client.spotAnimationList (its
 * spotAnimation, stepped by ComponentHelper.updateSpotAnimations).
 */
public class ProjectileNode extends SpotAnimationNode {
	Projectile projectile;

	ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}

	ProjectileNode(ProjectileEntity entity) {
		this.spotAnimation = entity;
	}
}
