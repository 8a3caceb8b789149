/**
 * What the client learns of the machine it runs on, taken once the loader has its services up.
 * elapsed holds the most memory the Java heap may grow to, in megabytes, or 0 where the runtime
 * sets no limit; loading turns off the costlier defaults below 512.
 */
public class TimerNode {
	int elapsed;

	TimerNode(boolean probe) {
		if (probe) {
			long max = Runtime.getRuntime().maxMemory();
			// Long.MAX_VALUE means no limit and gives 0; 2147483648 bytes gives 2048. A false
			// probe leaves 0.
			elapsed = (max == Long.MAX_VALUE ? 0 : (int) (max / 1048576L)) * 427077079;
		}
	}
}
