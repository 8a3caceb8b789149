/**
 * An area of the world that positioned effects belong to, by id (stored scaled; read times
 * -694892475).
 */
public class WorldArea {
	/**
	 * The raw field is not the id; multiply it by -694892475 before use.
	 */
	int id;
}
