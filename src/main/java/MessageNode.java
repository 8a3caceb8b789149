public abstract class MessageNode {
	int messageType;
}
