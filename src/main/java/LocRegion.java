/**
 * Loc region as ModelSceneLoc use it.
 */
public interface LocRegion {

	LocDefinition loadDefinition(int arg0, int arg1);
}
