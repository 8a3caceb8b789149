/**
 * The source ClockState.setupEntities keeps for the world map entities it loads: the var values
 * their variants and conditions test.
 */
public interface VariantSource extends VarProvider {
}
