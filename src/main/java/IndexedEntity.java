/**
 * Indexed entity as OverheadTextEntry and client use it.
 */
public interface IndexedEntity {
}
