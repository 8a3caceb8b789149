/**
 * Which vertex layout a toolkit binds its slots for, under the names BasicRenderState and the
 * particle renderers give it: PriorityLevel2 instances (NativeRenderer keeps one per pass; nothing
 * reads the value back yet).
 */
public class SlotBinding {

	static final PriorityLevel2 SLOT_DEFAULT = PriorityLevel2.DEFAULT;
	static final PriorityLevel2 PARTICLES = PriorityLevel2.level2;

	/**
	 * The class only holds the two constants; making an instance always throws.
	 */
	SlotBinding() throws Throwable {
		throw new Error();
	}
}
