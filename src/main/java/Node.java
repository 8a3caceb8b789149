/**
 * A node that can stand in the linked lists and tables of the client; the classes that extend it
 * carry what they hold.
 */
public class Node extends LinkedNode {
}
