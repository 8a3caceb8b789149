/**
 * The varp definitions, looked up by id.
 */
public class VarpDomains {
	static DefinitionProvider domain;

	VarpDomains() throws Throwable {
		throw new Error();
	}
}
