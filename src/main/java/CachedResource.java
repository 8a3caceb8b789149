/**
 * A cached entry of ModelLoader's object cache, kept by id. It holds only its id, so it is
 * complete as soon as it is made.
 */
public class CachedResource extends DualNode {
	int id;

	public CachedResource(int id) {
		this.id = id;
	}

	boolean isLoaded(byte unused) {
		return true;
	}
}
