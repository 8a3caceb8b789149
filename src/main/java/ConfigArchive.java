/**
 * A group of the config archive, by its id; DEFINITIONS holds the definitions DefinitionLoader
 * reads.
 */
public class ConfigArchive {
	public static ConfigArchive DEFINITIONS = new ConfigArchive(6);
	// stored scaled by -1675699673; reads multiply by 646641047
	public int archiveId;

	ConfigArchive(int archiveId) {
		// The field never holds the plain group id; always unscale it before use.
		this.archiveId = archiveId * -1675699673;
	}
}
