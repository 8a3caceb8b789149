/**
 * Keeps a projectile in a client list or cache; one of the two fields is set.
 */
public class ProjectileNode extends LinkedNode {
	Projectile projectile;
	ProjectileEntity entity;

	ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}

	ProjectileNode(ProjectileEntity entity) {
		this.entity = entity;
	}
}
