public class QueuePlayer {

	QueuePlayer() throws Throwable {
		throw new Error();
	}
}
