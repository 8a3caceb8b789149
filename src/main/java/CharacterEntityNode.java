/**
 * Holds a CharacterEntity as its owner so that entity can be kept in DualNode lists.
 */
public class CharacterEntityNode extends DualNode {
	CharacterEntity owner;

	public CharacterEntityNode(CharacterEntity owner) {
		this.owner = owner;
	}
}
