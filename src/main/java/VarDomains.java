/**
 * The var domains: the clan vars' definitions (clanDomain), and the player's state the server
 * keeps up to date (defaultDomain): the varp values, the skills, and the definitions they are
 * looked up in. A definition's variant is chosen by it, both for varbits and varps.
 */
public class VarDomains {
	static DefinitionProvider clanDomain;
	static StatsContainer defaultDomain;
	/** The definitions of the player's varps, which defaultDomain's values are sized and read by. */
	static DefinitionProvider varps;

	/**
	 * Holds static state only, so the constructor always throws.
	 */
	VarDomains() throws Throwable {
		throw new Error();
	}
}
