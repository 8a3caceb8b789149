/**
 * Declares no members; its instances carry only what Object gives every class.
 */
public class StageOwner {
}
