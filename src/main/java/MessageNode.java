/**
 * A queued message: its type (scaled by 522913343) and its text.
 */
public class MessageNode extends LinkedNode {
	int messageType;
	String text;
}
