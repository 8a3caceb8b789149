/**
 * A group of the config archive; the var tables of each kind keep their var types in their own
 * group.
 */
public class TypeKey {
	/**
	 * The groups run 60 to 70 by kind; no key for kind nine is made here.
	 */
	public static TypeKey forKindZero = new TypeKey(60);
	public static TypeKey forKindOne = new TypeKey(61);
	public static TypeKey forKindTwo = new TypeKey(62);
	public static TypeKey forKindThree = new TypeKey(63);
	public static TypeKey forKindFour = new TypeKey(64);
	public static TypeKey forKindFive = new TypeKey(65);
	public static TypeKey forKindSix = new TypeKey(66);
	public static TypeKey forKindSeven = new TypeKey(67);
	public static TypeKey forKindEight = new TypeKey(68);
	public static TypeKey forKindTen = new TypeKey(70);
	// stored scaled by -1675699673; reads multiply by 646641047
	public int id;

	TypeKey(int id) {
		this.id = id * -1675699673;
	}
}
