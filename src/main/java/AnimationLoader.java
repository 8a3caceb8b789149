/**
 * Walks a scene's tile grid and calls refresh on each refreshable object placed on a tile, and
 * hands the scene's primary tiles, plus secondary tiles when present, to SoundState. It also maps
 * an int to one of seven Animation constants and provides three script operations. Both loader
 * methods share the static flag sceneModelsLoaded, so whichever runs first stops the other, and
 * nothing in this class clears it. No instance can be made because the constructor throws.
 */
public class AnimationLoader
{
	static boolean sceneModelsLoaded = false;
	static void applyTileCallbacks(SceneTile[][][] tiles)
	{
		// Each level, column and row length is read from its own array, so ragged grids work, and
		// null tiles are skipped.
		for (int level = 0; level < tiles.length; level++)
		{
			SceneTile[][] plane = tiles[level];
			for (int x = 0; x < plane.length; x++)
			{
				for (int y = 0; y < plane[x].length; y++)
				{
					SceneTile tile = plane[x][y];
					if (tile != null)
					{
						// The five fixed slots are checked before the collision list, and only
						// objects implementing Refreshable are refreshed.
						if (tile.groundObject instanceof Refreshable) ((Refreshable)tile.groundObject).refresh(-383691284);
						if (tile.wallDecor instanceof Refreshable) ((Refreshable)tile.wallDecor).refresh(-639148507);
						if (tile.groundDecorB instanceof Refreshable) ((Refreshable)tile.groundDecorB).refresh(-1490135069);
						if (tile.wallA instanceof Refreshable) ((Refreshable)tile.wallA).refresh(-1886058394);
						if (tile.wallB instanceof Refreshable) ((Refreshable)tile.wallB).refresh(-646086554);
						for (CollisionNode node = tile.collision; null != node; node = node.next)
						{
							Entity entity = node.item;
							if (entity instanceof Refreshable) ((Refreshable)entity).refresh(-1097407084);
						}
					}
				}
			}
		}
	}
	public static void loadSceneModels()
	{
		// Once the flag is set, every later call returns at once.
		if (sceneModelsLoaded) return;
		SoundState.notifySceneObjects(client.sceneManager.getScene(-1368295926).tiles, -969357037);
		if (client.sceneManager.getScene(-677415319).secondaryTiles != null) SoundState.notifySceneObjects(client.sceneManager.getScene(-1734515678).secondaryTiles, 234694703);
		// The flag is set only after the notifications return, so if one throws, the next call
		// runs them again.
		sceneModelsLoaded = true;
	}
	public static void loadSceneModelsAlt() {
		if (sceneModelsLoaded) return;
		SoundState.notifySceneObjects(client.sceneManager.getScene(-321979060).tiles, -1041449769);
		if (client.sceneManager.getScene(-1075137783).secondaryTiles != null) SoundState.notifySceneObjects(client.sceneManager.getScene(-1861516148).secondaryTiles, -454523789);
		sceneModelsLoaded = true;
	}
	static void applyTileCallbacksAlt(SceneTile[][][] tiles)
	{
		for (int level = 0; level < tiles.length; level++) {
			SceneTile[][] plane = tiles[level];
			for (int x = 0; x < plane.length; x++) {
				for (int y = 0; y < plane[x].length; y++) {
					SceneTile tile = plane[x][y];
					if (tile != null) {
						if (tile.groundObject instanceof Refreshable) ((Refreshable)tile.groundObject).refresh(-1029127738);
						if (tile.wallDecor instanceof Refreshable) ((Refreshable)tile.wallDecor).refresh(-613685765);
						if (tile.groundDecorB instanceof Refreshable) ((Refreshable)tile.groundDecorB).refresh(-1844686270);
						if (tile.wallA instanceof Refreshable) ((Refreshable)tile.wallA).refresh(-344676236);
						if (tile.wallB instanceof Refreshable) ((Refreshable)tile.wallB).refresh(-790695354);
						for (CollisionNode node = tile.collision; null != node; node = node.next) {
							Entity entity = node.item;
							if (entity instanceof Refreshable) ((Refreshable)entity).refresh(-992227026);
						}
					}
				}
			}
		}
	}
	AnimationLoader() throws Throwable
	{
		throw new Error();
	}
	/**
	 * Constants are tried in the order first, third, second, seventh, fourth, fifth, sixth, and
	 * the first whose value times 337518951 equals i wins; null when none match.
	 */
	public static Animation getAnimationById(int i, int arg) {
		if (337518951 * Animation.first.value == i) return Animation.first;
		if (i == 337518951 * Animation.third.value) return Animation.third;
		if (Animation.second.value * 337518951 == i) return Animation.second;
		if (Animation.seventh.value * 337518951 == i) return Animation.seventh;
		if (Animation.fourth.value * 337518951 == i) return Animation.fourth;
		if (i == 337518951 * Animation.fifth.value) return Animation.fifth;
		if (Animation.sixth.value * 337518951 == i) return Animation.sixth;
		return null;
	}
	static final void throwUnsupported(ScriptState state, int i) {
		// Always throws with an empty message.
		throw new RuntimeException("");
	}
	static final void pushItemBounds(ScriptState state, int i) {
		WorldMapArea entity = ClockState.getEntity(state.intStack[(state.intStackSize -= -1158629699) * -117934955]);
		if (null == entity) {
			// An unknown id still writes two zeros, so the script receives two values either way.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		} else {
			// The x extent is written before the y extent, each built from a max and a min field
			// through its own multipliers.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = entity.maxX * 356762921 - 1259821459 * entity.minX;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = entity.maxY * 1662882085 - entity.minY * 299976339;
		}
	}
	static InputModeType[] getOrderedValues(int yes) {
		// A new array is built on every call, so a caller may change it freely.
		return new InputModeType[] {InputModeType.third, InputModeType.first, InputModeType.second};
	}
}
