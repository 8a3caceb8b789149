public class LevelNode {
	int level;
}
