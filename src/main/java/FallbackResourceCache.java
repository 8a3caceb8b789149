/**
 * The material binding of the fixed-function toolkits: the texture is bound to the active stage
 * exactly as the shader toolkits bind it.
 */
public class FallbackResourceCache extends PrimaryResourceCache {

	FallbackResourceCache(HardwareRenderer renderer) {
		super(renderer);
	}
}
