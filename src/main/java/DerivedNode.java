/**
 * A cached node made from another definition.
 */
public class DerivedNode extends DualNode {
}
