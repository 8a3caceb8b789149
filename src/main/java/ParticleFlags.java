/**
 * The properties a particle setting carries, each a bit of its flag byte, in the order the values
 * follow that byte in the stream. mask is stored scaled, as its readers expect.
 */
public class ParticleFlags {

	static final ParticleFlags COLOUR = new ParticleFlags(0);
	static final ParticleFlags SIZE_X = new ParticleFlags(1);
	static final ParticleFlags SIZE_Y = new ParticleFlags(2);
	static final ParticleFlags SIZE_Z = new ParticleFlags(3);
	static final ParticleFlags POSITION = new ParticleFlags(4);
	static final ParticleFlags TINT = new ParticleFlags(5);
	static final ParticleFlags ROTATION = new ParticleFlags(6);
	static final ParticleFlags TEXTURE = new ParticleFlags(7);

	int mask;

	ParticleFlags(int bit) {
		// Bits 0 to 7 fill the flag byte. The multiplier is odd, so distinct bits still give
		// distinct masks.
		mask = (1 << bit) * 2072482121;
	}

	/** The flags in bit order, as the stream gives their values (the services stage keeps a copy). */
	static ParticleFlags[] buildFlags(int unused) {
		// Each call builds a new array, so changing one copy leaves other callers' arrays alone.
		return new ParticleFlags[] {COLOUR, SIZE_X, SIZE_Y, SIZE_Z, POSITION, TINT, ROTATION, TEXTURE};
	}
}
