/**
 * The curve SpellEffectManager hands the ambient voices (LogLevel.AMBIENT). It also holds the
 * archive cache the scene's entities are set up with.
 */
public class AmbientCurve implements EffectCurve {
	static ArchiveCache archiveCache;

	SpellEffectManager manager;

	AmbientCurve(SpellEffectManager manager) {
		this.manager = manager;
	}
}
