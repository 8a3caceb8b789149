/**
 * The filter that picks a tile's scenery out of the entities standing on it (client.sceneryFilter:
 * LocCache looks the scenery of a tile up with it, among the players, npcs and projectiles that
 * share the tile's list): the locs placed in the scene.
 */
final class SceneryFilter implements EntityFilter {
	@Override
	public boolean accepts(Entity entity) {
		// Only SceneLoc passes; players, npcs and projectiles sharing the tile fail, and so does
		// null.
		return entity instanceof SceneLoc;
	}

	/**
	 * Every other test gives the same answer as accepts, whatever the int.
	 */
	@Override
	public boolean acceptsAt(Entity entity, int unused) {
		return accepts(entity);
	}

	@Override
	public boolean matches(Entity entity) {
		return accepts(entity);
	}

	@Override
	public boolean includes(Entity entity) {
		return accepts(entity);
	}

	@Override
	public boolean test(Entity entity) {
		return accepts(entity);
	}
}
