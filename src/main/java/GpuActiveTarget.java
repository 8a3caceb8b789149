/**
 * A gpu active target as GpuRenderer hand it on; they read none of its members.
 */
public interface GpuActiveTarget {
}
