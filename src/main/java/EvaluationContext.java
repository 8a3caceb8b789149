/**
 * The context ComponentHelper's tile tests are evaluated in.
 */
public class EvaluationContext {
}
