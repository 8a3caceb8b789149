/**
 * What ComponentHelper's tile tests are evaluated for.
 */
public class EvaluationTarget {
}
