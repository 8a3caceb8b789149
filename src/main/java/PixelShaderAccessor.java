/**
 * The accessor a pixel shader binding hands to an owner: it ties the owner to the binding whose
 * constants it sets.
 */
public class PixelShaderAccessor extends Accessor {
	PixelShaderBinding binding;
	AccessorOwner owner;

	PixelShaderAccessor(PixelShaderBinding binding, AccessorOwner owner) {
		this.binding = binding;
		this.owner = owner;
	}
}
