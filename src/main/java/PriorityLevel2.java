/**
 * Fixed instances with ids 0 to 5. Names and ids differ: level4 has id 3 and level3 has id 4.
 */
public class PriorityLevel2 {
	public static PriorityLevel2 level0 = new PriorityLevel2(0);
	static PriorityLevel2 level1;
	static PriorityLevel2 level2;
	public static PriorityLevel2 level5;
	static PriorityLevel2 level4 = new PriorityLevel2(3);
	public int id;
	static PriorityLevel2 level3;

	static {
		level5 = new PriorityLevel2(5);
		level1 = new PriorityLevel2(1);
		level2 = new PriorityLevel2(2);
		level3 = new PriorityLevel2(4);
	}

	/**
	 * The binding every pass starts with, and the one the quad batch sets (the names
	 * AbstractRenderer, NativeRenderer and QuadBatch use; which ids they stand for is not known).
	 */
	static final PriorityLevel2 DEFAULT = level0;
	static final PriorityLevel2 PRIMARY = level1;

	PriorityLevel2(int id) {
		this.id = id;
	}

}
