/**
 * The player's own rank in the clan channel, as the last update gave it.
 */
public class ClanChannelDelta {

	static int localRank;

	ClanChannelDelta() throws Throwable {
		throw new Error();
	}
}
