/**
 * An entity that a filter or an action can single out.
 */
public class TargetEntity extends Entity {
}
