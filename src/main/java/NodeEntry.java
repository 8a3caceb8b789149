/**
 * An entry that is current in the game state.
 */
public class NodeEntry {
}
