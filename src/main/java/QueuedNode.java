/**
 * A node waiting in a queue for its turn.
 */
public class QueuedNode extends LinkedNode {
}
