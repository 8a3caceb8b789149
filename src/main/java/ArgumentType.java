/**
 * The kind of a decoded argument. The type byte ahead of each argument indexes
 * ArgumentTypeTable.getModeValues, which lists the kinds by id.
 */
public class ArgumentType {
	/**
	 * Each id must equal its position in ArgumentTypeTable.getModeValues, because a type byte
	 * picks the kind by that index. Renumbering one breaks decoding.
	 */
	public static ArgumentType SMALL_RECORD = new ArgumentType(0);
	public static ArgumentType BOUNDS = new ArgumentType(1);
	public static ArgumentType RECORD = new ArgumentType(2);
	public static ArgumentType DEFINITION = new ArgumentType(3);
	public static ArgumentType LOCATION = new ArgumentType(4);
	public static ArgumentType LIST = new ArgumentType(5);
	public static ArgumentType COMPONENT = new ArgumentType(6);
	public static ArgumentType CLIENT_VALUE = new ArgumentType(7);
	public static ArgumentType COLOUR_TAG = new ArgumentType(8);
	public static ArgumentType PROJECTILE = new ArgumentType(9);
	int id;

	ArgumentType(int id) {
		this.id = id;
	}
}
