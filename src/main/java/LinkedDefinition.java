/**
 * A definition that may stand for others: whether it is hidden, its group, the level of action
 * it allows (stored scaled; read times -1771585471) and the ids of its linked definitions (-1 for
 * none).
 */
public class LinkedDefinition {
	boolean hidden;
	int groupId;
	int actionLevel = -1 * -93040703;
	int[] linkedIds;
}
