/**
 * A bit field of a varp, as VarBitDefinition describes one.
 */
public interface VarBitType {
}
