/**
 * A member of the clan channel the player is in: the name, world and rank; members holds them
 * in channel order. (The channel packets keep the members as ChatLine in LinkableNode.chatLines,
 * counted by ClanChatState.sharedCount; every reader reads them there.)
 */
public class ClanChannel {
	static ClanChannel[] members = new ClanChannel[100];

	String name;
	int world;
	byte rank;
}
