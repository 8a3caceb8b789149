/**
 * A definition record decoded from an opcode stream and kept by its loader.
 */
public interface Definable {
}
