/**
 * A player or npc of the world as an EntityResolver finds it by kind and index.
 */
public interface WorldEntity {
}
