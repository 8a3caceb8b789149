/**
 * What the world map's entity set-up is handed as its variant context and source: the second
 * definition provider, the single-kind provider built from the providers' key map, and the
 * player list's entries, as the services stage of loading has them.
 */
public class TerrainBuilder implements VariantContext, VariantSource {
	final DefinitionProviderB provider;
	final NoiseTerrainSingle terrain;
	final Object entries;

	TerrainBuilder(DefinitionProviderB provider, NoiseTerrainSingle terrain, Object entries) {
		this.provider = provider;
		this.terrain = terrain;
		this.entries = entries;
	}
}
