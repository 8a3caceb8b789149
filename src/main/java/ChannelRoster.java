public class ChannelRoster {
	static ClanMember[] members;

	ChannelRoster() throws Throwable {
		throw new Error();
	}
}
