/**
 * A queued request for a region: where, when the connection was made, and the world, region,
 * host, port and map snapshot it is for (ComponentLookup.queueRegionRequest).
 */
public class AbstractSettingImpl extends QueuedCallback {
	int regionX;
	int regionY;
	int plane;
	/** Scaled by their readers. */
	int connectionTime;
	int worldId;
	int regionId;
	String host;
	int port;
	byte[] snapshot;

	/**
	 * Each argument is stored as given; the snapshot array itself is kept, so later writes to it
	 * show through here.
	 */
	AbstractSettingImpl(int regionX, int regionY, int plane, int connectionTime, int worldId, int regionId, String host, int port, byte[] snapshot) {
		this.regionX = regionX;
		this.regionY = regionY;
		this.plane = plane;
		this.connectionTime = connectionTime;
		this.worldId = worldId;
		this.regionId = regionId;
		this.host = host;
		this.port = port;
		this.snapshot = snapshot;
	}
}
