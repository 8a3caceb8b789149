/**
 * The pile of items on one ground tile, kept in client.itemPiles under its packed plane, x and y.
 */
public class PileNode extends LinkedNode {
}
