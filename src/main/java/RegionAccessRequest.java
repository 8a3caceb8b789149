/**
 * A queued report carrying one RegionAccess (CallbackQueue.queueLocationUpdate). What it sends is
 * not known yet; it keeps QueuedCallback's default.
 */
public class RegionAccessRequest extends QueuedCallback {
	RegionAccess access;

	RegionAccessRequest(RegionAccess access) {
		// The access is kept as given; execute is not overridden, so the request sends nothing.
		this.access = access;
	}
}
