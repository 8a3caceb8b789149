/**
 * A member of the clan channel as its member list shows it: the names, the world they are on and
 * their rank.
 */
public class ChatLine {

	/** The minimap's marker sprite. */
	static Sprite mapSprite;

	String displayName;
	String name;
	/** name cleaned by the collation, for sorting and comparing. */
	String normalizedName;
	/** The world; -1428482321 * world is its number. */
	int world;
	String worldName;
	byte rank;

	/**
	 * The constructor sets nothing; callers fill in the fields.
	 */
	ChatLine() {
	}
}
