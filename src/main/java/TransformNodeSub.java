/**
 * A TransformNode that places one located object; its world matrix positions the object's model.
 */
public class TransformNodeSub extends TransformNode {
	/**
	 * Static, so one store serves every node.
	 */
	static CacheStore transformStore;
}
