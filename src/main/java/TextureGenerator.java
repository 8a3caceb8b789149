/**
 * Builds byte volumes of layered noise. createNoiseMap allocates a zeroed width*height*depth array
 * and fills it one plane per z, and each plane sums several octaves taken from a NoiseSampler.
 * Every octave doubles the three frequencies and multiplies the amplitude by persistence. Each
 * octave is added into whatever the bytes already hold, and a 127 shift is applied once at the
 * end. The slice helpers only advance the write offset by one plane and pass z as the noise id;
 * the class keeps no state and its constructor always throws, so only the static methods are
 * usable.
 */
public class TextureGenerator {

  /**
   * Adds the octaves for the plane picked by noiseId into the planeSize bytes from outputOffset,
   * then adds 127 to each of those bytes. Existing content is kept and added to, so a caller
   * wanting pure noise starts from zeros. With octaves 0 only the 127 shift happens.
   */
  static void addOctaveNoise(int noiseId, int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    int planeSize = width * height;
    // One scratch plane is reused for every octave, and its values are read back right after each
    // fillNoise call it is given to.
    float[] planeBuffer = new float[planeSize];
    float frequencyX = baseFrequencyX;
    float frequencyY = baseFrequencyY;
    float frequencyZ = baseFrequencyZ;
    float amplitude = baseAmplitude;
    // Octave k uses the base frequencies times 2^k and baseAmplitude times persistence^k: with
    // baseAmplitude 1 and persistence 0.5 the scales passed are 127, 63.5 and 31.75.
    for (int octave = 0; octave < octaves; ++octave) {
      int outputIndex = outputOffset;
      // Each frequency is passed relative to its extent, so base x frequency 4 with width 64 gives
      // 0.0625 in octave 0 and 0.125 in octave 1.
      noiseSampler.fillNoise(noiseId, width, height, depth, frequencyX / (float) width, frequencyY / (float) height, frequencyZ / (float) depth, amplitude * 127.0f, planeBuffer, 0);
      for (int i = 0; i < planeSize; ++i) {
        // The float is truncated toward zero to an int and then wrapped to 8 bits, so 130.7 is
        // stored as -126, and fractions are dropped after every octave rather than only at the
        // end.
        output[outputIndex] = (byte) ((float) output[outputIndex] + planeBuffer[i]);
        ++outputIndex;
      }
      frequencyX *= 2.0f;
      frequencyY *= 2.0f;
      frequencyZ *= 2.0f;
      amplitude *= persistence;
    }
    // The shift runs once after all octaves. Read as unsigned, a signed sum of -127 becomes 0, 0
    // becomes 127 and 127 becomes 254, while -128 wraps to 255.
    int fillIndex = outputOffset;
    for (int i = 0; i < planeSize; ++i) {
      int v = output[fillIndex] + 127;
      output[fillIndex] = (byte) v;
      ++fillIndex;
    }
  }

  /**
   * Always throws, so no instance can exist and every method is static.
   */
  TextureGenerator() throws Throwable {
    throw new Error();
  }

  /**
   * Slice z is written at outputOffset + z*width*height and uses z as its noiseId, so output needs
   * outputOffset + width*height*depth bytes. Only the local copy of the offset advances; the
   * caller's value is unchanged.
   */
  static void addNoiseSlices(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    for (int z = 0; z < depth; ++z) {
      TextureGenerator.addOctaveNoise(z, width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, outputOffset);
      outputOffset += width * height;
    }
  }

  /**
   * Same slice loop as addNoiseSlices; createNoiseMap and its variants fill their volumes through
   * this one.
   */
  static void addNoiseSlicesB(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    for (int z = 0; z < depth; ++z) {
      TextureGenerator.addOctaveNoise(z, width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, outputOffset);
      outputOffset += width * height;
    }
  }

  /**
   * Same slice loop as addNoiseSlices, calling addOctaveNoise for each slice.
   */
  static void addNoiseSlicesC(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    for (int z = 0; z < depth; ++z) {
      TextureGenerator.addOctaveNoise(z, width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, outputOffset);
      outputOffset += width * height;
    }
  }

  /**
   * Same octave sum and final 127 shift as addOctaveNoise, step for step.
   */
  static void addOctaveNoiseB(int noiseId, int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    int planeSize = width * height;
    float[] planeBuffer = new float[planeSize];
    float frequencyX = baseFrequencyX;
    float frequencyY = baseFrequencyY;
    float frequencyZ = baseFrequencyZ;
    float amplitude = baseAmplitude;
    for (int octave = 0; octave < octaves; ++octave) {
      int outputIndex = outputOffset;
      noiseSampler.fillNoise(noiseId, width, height, depth, frequencyX / (float) width, frequencyY / (float) height, frequencyZ / (float) depth, amplitude * 127.0f, planeBuffer, 0);
      for (int i = 0; i < planeSize; ++i) {
        output[outputIndex] = (byte) ((float) output[outputIndex] + planeBuffer[i]);
        ++outputIndex;
      }
      frequencyX *= 2.0f;
      frequencyY *= 2.0f;
      frequencyZ *= 2.0f;
      amplitude *= persistence;
    }
    int fillIndex = outputOffset;
    for (int i = 0; i < planeSize; ++i) {
      int v = output[fillIndex] + 127;
      output[fillIndex] = (byte) v;
      ++fillIndex;
    }
  }

  /**
   * Same octave sum and final 127 shift as addOctaveNoise.
   */
  static void addOctaveNoiseC(int noiseId, int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    int planeSize = width * height;
    float[] planeBuffer = new float[planeSize];
    float frequencyX = baseFrequencyX;
    float frequencyY = baseFrequencyY;
    float frequencyZ = baseFrequencyZ;
    float amplitude = baseAmplitude;
    for (int octave = 0; octave < octaves; ++octave) {
      int outputIndex = outputOffset;
      noiseSampler.fillNoise(noiseId, width, height, depth, frequencyX / (float) width, frequencyY / (float) height, frequencyZ / (float) depth, amplitude * 127.0f, planeBuffer, 0);
      for (int i = 0; i < planeSize; ++i) {
        output[outputIndex] = (byte) ((float) output[outputIndex] + planeBuffer[i]);
        ++outputIndex;
      }
      frequencyX *= 2.0f;
      frequencyY *= 2.0f;
      frequencyZ *= 2.0f;
      amplitude *= persistence;
    }
    int fillIndex = outputOffset;
    for (int i = 0; i < planeSize; ++i) {
      int v = output[fillIndex] + 127;
      output[fillIndex] = (byte) v;
      ++fillIndex;
    }
  }

  /** A width x height x depth volume of octave noise, as createNoiseMap builds it. */
  static byte[] generateVolume(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence) {
    return createNoiseMap(width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence);
  }

  /**
   * The new array starts at zero, so each byte ends as the truncated octave sum plus 127 with no
   * earlier data mixed in. Any zero dimension returns an empty array, and with depth 0 the sampler
   * is never called.
   */
  public static byte[] createNoiseMap(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence) {
    byte[] output = new byte[width * height * depth];
    TextureGenerator.addNoiseSlicesB(width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, 0);
    return output;
  }

  /**
   * Same as createNoiseMap: a fresh zeroed volume filled through addNoiseSlicesB.
   */
  public static byte[] createNoiseMapB(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence) {
    byte[] output = new byte[width * height * depth];
    TextureGenerator.addNoiseSlicesB(width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, 0);
    return output;
  }

  /**
   * Same octave sum and final 127 shift as addOctaveNoise.
   */
  static void addOctaveNoiseD(int noiseId, int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    int planeSize = width * height;
    float[] planeBuffer = new float[planeSize];
    float frequencyX = baseFrequencyX;
    float frequencyY = baseFrequencyY;
    float frequencyZ = baseFrequencyZ;
    float amplitude = baseAmplitude;
    for (int octave = 0; octave < octaves; ++octave) {
      int outputIndex = outputOffset;
      noiseSampler.fillNoise(noiseId, width, height, depth, frequencyX / (float) width, frequencyY / (float) height, frequencyZ / (float) depth, amplitude * 127.0f, planeBuffer, 0);
      for (int i = 0; i < planeSize; ++i) {
        output[outputIndex] = (byte) ((float) output[outputIndex] + planeBuffer[i]);
        ++outputIndex;
      }
      frequencyX *= 2.0f;
      frequencyY *= 2.0f;
      frequencyZ *= 2.0f;
      amplitude *= persistence;
    }
    int fillIndex = outputOffset;
    for (int i = 0; i < planeSize; ++i) {
      int v = output[fillIndex] + 127;
      output[fillIndex] = (byte) v;
      ++fillIndex;
    }
  }

  /**
   * Same slice loop as addNoiseSlices.
   */
  static void addNoiseSlicesD(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    for (int z = 0; z < depth; ++z) {
      TextureGenerator.addOctaveNoise(z, width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, outputOffset);
      outputOffset += width * height;
    }
  }

  /**
   * Same slice loop as addNoiseSlices.
   */
  static void addNoiseSlicesE(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    for (int z = 0; z < depth; ++z) {
      TextureGenerator.addOctaveNoise(z, width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, outputOffset);
      outputOffset += width * height;
    }
  }

  /**
   * Same as createNoiseMap: a fresh zeroed volume filled through addNoiseSlicesB.
   */
  public static byte[] createNoiseMapC(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence) {
    byte[] output = new byte[width * height * depth];
    TextureGenerator.addNoiseSlicesB(width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, 0);
    return output;
  }

  /**
   * Same slice loop as addNoiseSlices.
   */
  static void addNoiseSlicesF(int width, int height, int depth, int octaves, NoiseSampler noiseSampler, float baseFrequencyX, float baseFrequencyY, float baseFrequencyZ, float baseAmplitude, float persistence, byte[] output, int outputOffset) {
    for (int z = 0; z < depth; ++z) {
      TextureGenerator.addOctaveNoise(z, width, height, depth, octaves, noiseSampler, baseFrequencyX, baseFrequencyY, baseFrequencyZ, baseAmplitude, persistence, output, outputOffset);
      outputOffset += width * height;
    }
  }
}
