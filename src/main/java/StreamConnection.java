/**
 * The map builder that the world's map loader thread (UrlOpener) drives, one request at a time:
 * reset for a RESET request, else submit, then poll until it reports done, then flush. A request
 * (ColourTags) carries the map load state it asks for and the rebuild packet's payload, kept
 * for the build. Flushing hands the state to the world (WorldView.tileState, "as its loader
 * sets it"), which the loc and effect updates read. The region is the loc loader the build
 * reads its definitions from.
 *
 * The build (WorldView.build) lays out a new scene of the map's size at the base the payload
 * gives; the tree holds no decoder of map files (and the server stand-in serves none), so the
 * scene's tiles start empty and flat.
 */
public class StreamConnection {
	/** Set for the loader of the world the client shows, as UrlOpener makes it. */
	final boolean primary;
	/** The loc loader of the map being built. */
	Region region;
	/** The request being built, until it is flushed. */
	ColourTags request;
	/** The payload of the last rebuild request taken, the map the world shows. */
	PacketBuffer mapData;
	/**
	 * Starts done, so a poll before any submit reports finished without building.
	 */
	boolean done = true;

	StreamConnection(boolean primary) {
		this.primary = primary;
	}

	/** Drops the request in hand and what was built for the map, so the next starts from nothing. */
	void reset(short unused) {
		// Drops the request without flushing, so its load state never reaches the world.
		request = null;
		mapData = null;
		done = true;
		WorldView world = client.world;
		if (world != null)
			world.reset((short) 0);
	}

	void submit(ColourTags request, byte unused) {
		this.request = request;
		done = false;
	}

	/** One step of the build; true once the request in hand is built (WorldView.build). */
	boolean poll(byte unused) {
		if (!done) {
			if (request != null && request.buffer != null)
				mapData = request.buffer;
			WorldView world = client.world;
			if (request != null && world != null)
				world.build(request.buffer, 0);
			// The whole build runs in one poll. With no world or request nothing is built, but it
			// still reports done.
			done = true;
		}
		return done;
	}

	/** Hands the built request's load state to the world and lets the request go. */
	void flush(byte unused) {
		WorldView world = client.world;
		if (request != null && world != null)
			world.tileState = request.state;
		// Cleared even with no world, so a request is flushed at most once.
		request = null;
	}

	void setRegion(Region region, int unused) {
		this.region = region;
	}
}
