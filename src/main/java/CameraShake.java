/**
 * An empty class: it declares no fields and no methods.
 */
public class CameraShake {
}
