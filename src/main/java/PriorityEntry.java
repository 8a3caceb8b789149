/**
 * A sequence's priority entry: how strongly it holds against another sequence (priority, read
 * as 1777029675 * priority) and what playing it again does (mode, read as 1133108597 * mode:
 * 0 and 2 keep it, 1 restarts it).
 */
public class PriorityEntry {
	int priority;
	int mode;
}
