/**
 * The morph of an object definition: the flags of the forms it may take, or null when it has
 * none.
 */
public class MorphDefinition {
	int[] flags;
}
