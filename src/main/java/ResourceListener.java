/**
 * Told of a cached resource's progress: each access, each group loaded, the request's end, and
 * the release of the resource.
 */
public interface ResourceListener {

	void onAccess(StoredGroupResource resource, int dummy);

	/**
	 * size and groupId describe the group just loaded, and fromNetwork tells where it came from.
	 */
	void onLoaded(StoredGroupResource resource, int size, int groupId, boolean fromNetwork, int dummy);

	void onComplete(ResourceRequest request, int size, int count, boolean done, int dummy);

	void release(byte dummy);
}
