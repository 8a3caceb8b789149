/**
 * The listener ClientStateSync registers with the ICMP service (SystemNanoTimer.registerListener)
 * once the service is running.
 */
public class EventForwarder extends IcmpListener {
}
