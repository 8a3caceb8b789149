/**
 * The priority level3 values AbstractRenderer, AcceleratedRenderer and GpuRenderer compare
 * against.
 */
public class PriorityLevel3 {
	/**
	 * The values carry no data and differ only by identity, so compare them with ==.
	 */
	static final PriorityLevel3 ADD = new PriorityLevel3();
	static final PriorityLevel3 DEFAULT = new PriorityLevel3();
	static final PriorityLevel3 DOT3 = new PriorityLevel3();
	static final PriorityLevel3 INTERPOLATE = new PriorityLevel3();
	static final PriorityLevel3 MODULATE = new PriorityLevel3();
	static final PriorityLevel3 REPLACE = new PriorityLevel3();

	PriorityLevel3() {
	}
}
