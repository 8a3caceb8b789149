public abstract class TimestampNode {
	TimestampNode next;
}
