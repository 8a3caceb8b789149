/**
 * Fills a byte array with samples from the inherited generator, storing each sample as two equal
 * bytes. Each of the five create methods allocates size·width·height·2 bytes into buffer, calls
 * generate, and returns that array. Both sample hooks write into buffer, so it must be assigned
 * before generate runs, and each call replaces the field.
 */
public class TwoByteSampleGenerator extends PerlinNoiseGeneratorAccumulator
{
    byte[] buffer;

    byte[] createBufferA(int size, int width, int height)
    {
        // The length is computed in int arithmetic, so a large size, width and height can overflow
        // to a negative length and throw NegativeArraySizeException.
        buffer = new byte[size * width * height * 2];
        generate(size, width, height);
        return buffer;
    }

    byte[] createBufferB(int size, int width, int height)
    {
        buffer = new byte[size * width * height * 2];
        generate(size, width, height);
        return buffer;
    }

    TwoByteSampleGenerator()
    {
        super(12, 5, 16, 2, 2, 0.45F);
    }

    byte[] createBufferC(int size, int width, int height)
    {
        buffer = new byte[size * width * height * 2];
        generate(size, width, height);
        return buffer;
    }

    @Override
    void writeSample(int offset, byte value)
    {
        // each sample takes two bytes, both set to the same scaled value
        int shortOffset = offset * 2;
        // The value is read as unsigned 0 to 255 and halved to 0 to 127, then 127 is added. For
        // example, 0 gives 127, and 255 gives 254, which casts to byte -2.
        byte signedSample = (byte) (127 + ((value & 0xff) >> 1));

        buffer[shortOffset++] = signedSample;
        buffer[shortOffset] = signedSample;
    }

    @Override
    void storeSample(int offset, byte value)
    {
        // each sample takes two bytes, both set to the same scaled value
        int shortOffset = offset * 2;
        byte signedSample = (byte) (127 + ((value & 0xff) >> 1));

        buffer[shortOffset++] = signedSample;
        buffer[shortOffset] = signedSample;
    }

    byte[] createBufferD(int size, int width, int height)
    {
        buffer = new byte[size * width * height * 2];
        generate(size, width, height);
        return buffer;
    }

    byte[] createBufferE(int size, int width, int height)
    {
        buffer = new byte[size * width * height * 2];
        generate(size, width, height);
        return buffer;
    }
}
