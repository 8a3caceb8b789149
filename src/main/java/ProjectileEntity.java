public class ProjectileEntity {
}
