/**
 * Pending entry as RenderBenchmark use it.
 */
public abstract class PendingEntry {
	int typeId;
}
