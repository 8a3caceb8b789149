/**
 * Entity bounds as ModelSceneLoc use it.
 */
public abstract class EntityBounds {
	int maxX;
	int maxY;
	int minX;
	int minY;
}
