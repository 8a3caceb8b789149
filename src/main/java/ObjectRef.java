/**
 * The value class of object variables (VarBaseType.OBJECT).
 */
public class ObjectRef {
}
