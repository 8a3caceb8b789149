/**
 * The staged scene about to play (AltConfigHolder.sequence): GameLoopTasks begins it when its
 * config is loaded and its map built (client.sceneStage 1 to 2), then replays its timed entries
 * (AnimationSet.entries) and steps its actors (AltConfigHolder.factories), while the locs of the
 * scene read their variables from AltConfigHolder.altConfigKey. Nothing in the tree decodes a
 * scene's entries, actors or variables from its config, so a scene begins with none of them and
 * its locs read the player's variables (Opcode.varProvider; this client's choice).
 */
public class SceneSequence {

	void begin(byte unused) {
		// Each default is set only while the value is still null, so a value put in place earlier
		// is kept.
		if (AnimationSet.entries == null)
			AnimationSet.entries = new CacheEntry2[0];
		if (AltConfigHolder.factories == null)
			AltConfigHolder.factories = new EffectFactory[0];
		// The key and the alternate provider both fall back to the player's variables.
		if (AltConfigHolder.altConfigKey == null)
			AltConfigHolder.altConfigKey = AltConfigHolder.altVarProvider = Opcode.varProvider;
	}
}
