/**
 * The lowest rank that may kick from the clan channel, as the channel's update gives it.
 */
public class ClanRules {

	static byte minKickRank;

	/**
	 * Constructing it always throws.
	 */
	ClanRules() throws Throwable {
		throw new Error();
	}
}
