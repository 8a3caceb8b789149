/**
 * A cached session (SessionStore.sessionCache).
 */
public class SessionNode extends DualNode {
}
