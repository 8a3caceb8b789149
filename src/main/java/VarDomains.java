/**
 * The var domains: the clan vars' definitions (clanDomain), and the var values a definition's
 * variant is chosen by (defaultDomain, both for varbits and varps).
 */
public class VarDomains {
	static NoiseTerrainSub clanDomain;
	static VarDomains defaultDomain;

	VarDomains() throws Throwable {
		throw new Error();
	}
}
