/**
 * The context ClockState.setupEntities keeps for the world map entities it loads: the var
 * definitions their variants and conditions name.
 */
public interface VariantContext extends VarTypeProvider {
}
