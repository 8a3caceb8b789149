/**
 * The clan settings that deltas (PlayerRef) are applied to: the session id and revision they must
 * match, and what their entries change (PlayerRefEntry gives each entry's layout). A full settings
 * message carries only the id and revision, so the rest starts empty.
 */
public class LiveState {
	int revision;
	long sessionId;
	String name;
	/**
	 * The lists start empty, never null, so deltas can add to them at once.
	 */
	java.util.ArrayList<String> memberNames = new java.util.ArrayList<String>();
	java.util.ArrayList<Integer> memberRanks = new java.util.ArrayList<Integer>();
	java.util.ArrayList<Integer> memberValues = new java.util.ArrayList<Integer>();
	java.util.ArrayList<String> bannedNames = new java.util.ArrayList<String>();
	/**
	 * These stay false or 0 until a delta sets them, since a full message carries only the id and
	 * revision.
	 */
	boolean allowGuests;
	int talkRank;
	int kickRank;
	int lootShareRank;
	/** Keyed int, long and string settings. */
	java.util.HashMap<Integer, Object> settings = new java.util.HashMap<Integer, Object>();
}
