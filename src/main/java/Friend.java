/**
 * An entry of the friend list (client.friends): the name and the name before a rename.
 */
public class Friend {
	String name;
	String previousName;
}
