/**
 * Which vertex layout a toolkit binds its slots for.
 */
public class SlotBinding {

	static final SlotBinding SLOT_DEFAULT = new SlotBinding();
	static final SlotBinding PARTICLES = new SlotBinding();

	SlotBinding() {
	}
}
