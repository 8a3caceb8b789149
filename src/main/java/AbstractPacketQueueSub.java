public class AbstractPacketQueueSub {
	static StringSplitter store;

	AbstractPacketQueueSub() throws Throwable {
		throw new Error();
	}
}
