/**
 * A hardware target as HardwareRenderer hand it on; they read none of its members.
 */
public interface HardwareTarget {
}
