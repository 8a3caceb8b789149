/**
 * The number of lines in LinkableNode.chatLines, the clan channel's member list.
 */
public class ClanChatState {

	static int sharedCount;

	/**
	 * Constructing it always throws.
	 */
	ClanChatState() throws Throwable {
		throw new Error();
	}
}
