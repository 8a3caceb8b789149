/**
 * A table of looked-up values (Opcode.lookup, TextCollation.referenceTable).
 */
public class LookupTable {
}
