/**
 * Defines a fixed set of category constants, each storing an id, an index and a name, plus two
 * static helpers. isTargetVisible decides whether a scene object's sprite counts as visible by
 * chaining two definition lookups. addOrUpdateEffect keeps the shared active-effect list keyed by
 * plane, coordinates and kind: it reuses a matching node or appends a new one, then resets its
 * timing fields. getIndex, getId and getOrdinal all derive their result from the index field, and
 * getName, getTitle, getDisplayName and toString all return the same name string.
 */
public class Category4 implements IndexedType {

	/** How the npc and floor definitions are split into groups of the config archive. */
	static ArchiveSplit definitionCategory = new ArchiveSplit(8);
	static ArchiveSplit floorCategory = new ArchiveSplit(8);
	public static Category4 category1 = new Category4(0, 0, "", "");
	static Category4 category2 = new Category4(3, 1, "", "");
	static Category4 category3 = new Category4(2, 2, "", "");
	public static Category4 category4 = new Category4(5, 3, "", "");
	static Category4 category5 = new Category4(6, 4, "", "");
	public static Category4 category6 = new Category4(1, 5, "", "");
	public static Category4 category7 = new Category4(4, 6, "", "");
	/**
	 * category8 has index -1 and uses the grouped constructor. It lists five of the constants
	 * above it, leaving out category6 and category7. Those fields must already be set when this
	 * one runs, which holds because static fields initialise in declaration order.
	 */
	public static Category4 category8 = new Category4(7, -1, "", "", true,
			new Category4[] { category1, category2, category3, category5,
					category4 });
	int id;

	int index;

	String name;

	public String getName() {
		return this.name;
	}

	Category4(int id, int index, String name, String targetVerb,
			boolean grouped, Category4[] members) {
		// id and index are stored multiplied by a constant, and the getters multiply by their own
		// constant when reading. Read these fields only through the getters, or with the same read
		// multiplier they use.
		this.id = -1875528139 * id;
		this.index = -1085425935 * index;
		this.name = targetVerb;
	}

	Category4(int id, int index, String name, String targetVerb) {
		this.id = -1875528139 * id;
		this.index = -1085425935 * index;
		this.name = targetVerb;
	}

	/**
	 * The argument is ignored; the result comes only from the stored index.
	 */
	@Override
	public int getIndex(int value) {
		return this.index * 2099804689;
	}

	@Override
	public int getId() {
		return this.index * 2099804689;
	}

	@Override
	public int getOrdinal() {
		return this.index * 2099804689;
	}

	public String getTitle() {
		return this.name;
	}

	public String getDisplayName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * Loads the loc definition for the target's definition id. A sprite id of -1 means there is no
	 * sprite, so the target counts as visible. Otherwise the sprite definition is loaded, and the
	 * target is visible if that definition has no graphic (-1) or reports itself visible. The
	 * value parameter is not used.
	 */
	static boolean isTargetVisible(Interactable target, int value) {
		LocDefinition2 def = client.definitionLoaders.getLocLoader(-1885501208)
				.loadDefinition(target.getDefinitionId((byte) -47), -1069770506);
		if (def.spriteId * 1413336783 == -1) {
			return true;
		}
		LocSpriteDefinition spriteDef = ItemKey.definitionCache
				.loadDefinitionWithFlag(def.spriteId * 1413336783, -1248914885);
		return ((spriteDef.graphicId * -702932129 == -1) || (spriteDef
				.isVisible(-1694143961)));
	}

	static void addOrUpdateEffect(int plane, int x, int y, int kind,
			int duration, int intensity, LocCustomisation mesh, byte type) {
		EffectNode effect = null;
		// This is a linear scan of the whole active list, ended by the first node whose plane, x,
		// y and kind all match.
		for (EffectNode ele = ((EffectNode) EffectNode.activeEffects
				.first(-2562184)); ele != null; ele = ((EffectNode) EffectNode.activeEffects
				.next(26806106))) {
			if ((444787637 * ele.plane == plane)
					&& (ele.x * 298144965 == x)
					&& (1089765753 * ele.y == y)
					&& (ele.kind * -513939635 == kind)) {
				effect = ele;
				break;
			}
		}
		if (effect == null) {
			// Only on a miss is a node created and appended, with its key fields written scaled to
			// match the comparisons above.
			effect = new EffectNode();
			effect.plane = -2038764899 * plane;
			effect.kind = -1374049915 * kind;
			effect.x = -1112602099 * x;
			effect.y = y * -449111863;
			EffectNode.activeEffects.addLast(effect, 725308482);
		}
		// This runs for both found and new nodes, so calling again for the same key restarts the
		// effect with fresh duration, intensity and mesh.
		effect.duration = duration * -1571033305;
		effect.intensity = 11205883 * intensity;
		effect.mesh = mesh;
		effect.active = true;
		effect.finished = false;
	}

}
