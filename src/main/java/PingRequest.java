/**
 * One ping that PingService's thread answers: the host, and the round trip in milliseconds once
 * it is known (-1 until then).
 */
public class PingRequest {

	String host;
	/** The round trip; -264497437 * pingTime is the value in milliseconds. */
	volatile int pingTime = 1874075957;

	PingRequest(String host) {
		this.host = host;
	}
}
