import java.util.HashMap;
import java.util.Map;

/**
 * The experience table of each skill, by skill index; the login reset builds the skill counters
 * on them. A skill with no table of its own gets the plain one: levels 1 to 99, free to all.
 */
public class VarConfig {
	static VarConfig definitions = new VarConfig();
	final Map<Integer, ExperienceTable> tables = new HashMap<>();

	ExperienceTable get(int skill, byte unused) {
		ExperienceTable table = tables.get(skill);
		// A skill without a table gets the default one. It is stored, so later calls return the
		// same instance.
		if (table == null) {
			table = new ExperienceTable(1, 99, false, false, 0);
			tables.put(skill, table);
		}
		return table;
	}
}
