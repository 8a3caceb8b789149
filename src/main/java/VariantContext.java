/**
 * The context ClockState.setupEntities keeps for the world map entities it loads.
 */
public interface VariantContext {
}
