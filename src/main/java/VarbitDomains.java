/**
 * The varbit definitions, looked up by id.
 */
public class VarbitDomains {
	static VarTypeProvider domain;

	VarbitDomains() throws Throwable {
		throw new Error();
	}
}
