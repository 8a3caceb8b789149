public class ChannelType {
	static ChannelType defaultType;

	ChannelType() throws Throwable {
		throw new Error();
	}
}
