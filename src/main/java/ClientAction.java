/**
 * An action the client reports to the server; ActionSender sends it as a packet. The three forms
 * send the same thing.
 */
public interface ClientAction {

	void sendActionValue(int val);

	void sendActionSimple();

	void sendActionDefault();
}
