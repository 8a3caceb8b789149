public class ChannelRoster {
	static Object[] members;

	ChannelRoster() throws Throwable {
		throw new Error();
	}
}
