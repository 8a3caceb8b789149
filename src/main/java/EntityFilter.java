/**
 * Decides which entities on a tile an operation applies to. The five tests are one test under the
 * names its callers use.
 */
public interface EntityFilter {
	boolean accepts(Entity entity);

	boolean acceptsAt(Entity entity, int unused);

	boolean matches(Entity entity);

	boolean includes(Entity entity);

	boolean test(Entity entity);
}
