/**
 * Never instantiated. getVariants passes its argument on to SteeringBehaviour.getVariants and
 * returns that result.
 */
public class VariantTables {

	VariantTables() throws Throwable {
		throw new Error();
	}

	static Variant[] getVariants(int unused) {
		return SteeringBehaviour.getVariants(unused);
	}
}
