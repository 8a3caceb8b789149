public class ChannelStream {

	ChannelStream() throws Throwable {
		throw new Error();
	}
}
