/**
 * Holds one static DefinitionProviderA, shared without any instance; the constructor always
 * throws.
 */
public class TimedTextOverlaySub {
	static DefinitionProviderA noiseA;

	TimedTextOverlaySub() throws Throwable {
		throw new Error();
	}
}
