/*
 * Mixes the sample data of any number of SampleBuffer sources into one byte ring buffer and
 * streams it to a javax.sound.sampled line opened as signed little-endian PCM. The constructor
 * opens the line and sizes the ring buffer. An availability routine must then copy the line's free
 * space into bufferAvailable, because a mix pass produces at most that many bytes and produces
 * nothing while it is still zero. A flush routine resets pendingBytes, runs one mix pass from
 * readPosition onward, then writes the mixed bytes to the line and zeroes them so the next pass
 * sums onto silence. The mix, flush and availability routines each exist under several names with
 * identical bodies, and the static methods at the end touch script and selection state rather than
 * audio.
 */
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioMixer {
    // Integer fields hold their values multiplied by a constant key; every read multiplies by the inverse key.
    int bufferAvailable;
    /**
     * Output line, left null if the constructor could not obtain it.
     */
    SourceDataLine line;
    /**
     * Ring of mixed output, sized to the line's buffer. Mix passes add into it and flushes zero
     * what they have written.
     */
    byte[] buffer;
    /**
     * Holds the bytes of one output sample while the value already mixed there is reassembled; its
     * length is the sample size in bytes.
     */
    byte[] scratch;
    /**
     * Bytes mixed from readPosition onward but not yet written to the line; set by a mix pass and
     * counted down by a flush.
     */
    int pendingBytes;
    MixerBufferPool owner;
    /**
     * Ring offset where the next write to the line starts and also where the next mix pass starts
     * adding; the modulo in the flush loop keeps it below buffer.length.
     */
    int readPosition;
    float sampleRate;
    int sampleSizeBits;
    int channelCount;
    /**
     * Set only at the end of a successful constructor, so a mixer whose line failed never
     * refreshes bufferAvailable.
     */
    boolean open;
    /**
     * ArrayList of SampleBuffer. Duplicates are allowed, so a source added twice is mixed twice
     * per pass.
     */
    List sources;

    /**
     * Appends to the list the mix passes iterate, so the source takes part from the next pass on.
     */
    void addSource(SampleBuffer source) {
        sources.add(source);
    }

    /**
     * Copies the line's free byte count into bufferAvailable, stored with its key; does nothing
     * before the mixer is open or while the line is null. The argument is ignored.
     */
    void refreshAvailable(int unused) {
        if (!open)
            return;
        if (null != line) {
            bufferAvailable = line.available() * 1864308395;
        }
    }

    /**
     * Writes out one mix pass: the mix fills pendingBytes bytes from readPosition, then the loop
     * hands them to the line in runs that never cross the end of the ring. With an 8192-byte ring,
     * readPosition 8000 and 400 pending bytes, the first run is 192 bytes, readPosition wraps to 0
     * and a second run writes the other 208. With no sources or no free space the mix leaves
     * pendingBytes at zero and nothing is written.
     */
    void flushBuffer(int unused) {
        // Cleared first because the mix pass returns early without setting it; a leftover count
        // would make the loop write bytes this pass did not mix.
        pendingBytes = 0;
        mixSourcesLimited(-687866744);
        while (pendingBytes * -905015163 > 0) {
            int chunk = -905015163 * pendingBytes;
            // Cut the run at the end of the ring, since line.write takes one contiguous range; the
            // rest is written on the next iteration from offset 0.
            if (chunk + -1451483521 * readPosition >= buffer.length) {
                chunk = buffer.length - readPosition * -1451483521;
            }
            line.write(buffer, readPosition * -1451483521, chunk);
            // Zero what was written, because a mix pass adds each source onto what is already in
            // the ring instead of overwriting it.
            for (int j = 0; j < chunk; j++)
                buffer[j + readPosition * -1451483521] = (byte) 0;
            readPosition += chunk * -499015297;
            // Wrap to the start of the ring; for example 8000 + 192 = 8192 becomes 0.
            readPosition = -1451483521 * readPosition % buffer.length * -499015297;
            pendingBytes -= chunk * 1877928013;
        }
    }

    /**
     * Mixes one pass of the sources into the ring from readPosition. A first loop measures each
     * source's unread bytes, scaled to the output rate, and takes the smallest positive amount,
     * capped by bufferAvailable. A second loop adds that many bytes of each qualifying source,
     * clamped to the 16-bit range, and records the count in pendingBytes. Synchronized on the
     * mixer so two passes cannot interleave.
     */
    void mixSources() {
        synchronized (this) {
            int minLength = Integer.MAX_VALUE;
            // Bytes per output frame, channels times bytes per sample, e.g. 2 × 2 = 4 for 16-bit
            // stereo; resampled lengths are rounded up to whole frames of this size.
            double chunk = -255856899 * channelCount * (sampleSizeBits * -1563882005 / 8);
            int found = 0;
            for (SampleBuffer source : (List<SampleBuffer>) sources) {
                // remaining grows by each byte consumed, so this difference is what the source
                // still has unread.
                int length = source.buffer.length - source.remaining * -1141285401;
                if (source.rate != sampleRate) {
                    // Convert to output-rate bytes and round up to whole frames. With 4-byte
                    // frames, 1001 unread bytes at 22050 against a 44100 output give 1001 × 2 =
                    // 2002, then 2002 / 4 = 500.5, ceil 501, so 2004 bytes.
                    length = (int) (chunk * Math.ceil((int) (length * (sampleRate / source.rate)) / chunk));
                }
                // Kept on the source so the second loop can test it.
                source.readPos = length * 436093063;
                // Sources with nothing unread are ignored, so found stays 0 when every source is
                // empty or the list is empty.
                if (length > 0 && length < minLength) {
                    found = 1;
                    minLength = length;
                }
            }
            // Never produce more than the line reports it can accept without blocking.
            if (minLength > -971492349 * bufferAvailable)
                minLength = -971492349 * bufferAvailable;
            // Nothing to mix; pendingBytes keeps whatever the caller left in it.
            if (0 == minLength || found == 0)
                return;
            int frameBytes = sampleSizeBits * -1563882005 / 8;
            for (SampleBuffer source : (List<SampleBuffer>) sources) {
                // Skip any source whose stored length, read back, is below the shared amount.
                if (source.readPos * 248939831 < minLength)
                    continue;
                // Every source starts at readPosition, so all sources are summed into the same
                // span of the ring.
                int writePos = -1451483521 * readPosition;
                // Source bytes per sample; produced counts output bytes by this step.
                int step = -348330419 * source.bitLength / 8;
                double phase = 0.0;
                int frameIndex = 0;
                double outRate = sampleRate;
                double inRate = source.rate;
                int readStart = 1287581177 * source.readCount;
                for (int produced = 0; source.readPos * 248939831 > 0 && produced < minLength; produced += step) {
                    short existing = 0;
                    short incoming = 0;
                    byte[] scratch = this.scratch;
                    // Reassemble the sample already in the ring, least significant byte first. The
                    // compound assignment narrows to short, so a high byte of 0x80 or more yields
                    // a negative value, as signed PCM needs.
                    for (int j = 0; j < scratch.length; j++) {
                        scratch[j] = buffer[j + writePos];
                        existing |= (scratch[j] & 0xff) << 8 * j;
                    }
                    if (source.rate != sampleRate) {
                        // Resample by linear interpolation between the two nearest source frames.
                        byte[] frame = source.flags;
                        // Source frame position for output frame phase. With 22050 in and 44100
                        // out, phase 3 gives pos 1.5, lo 1, hi 2 and frac 0.5, so samples 100 and
                        // 200 interpolate to 150.
                        float pos = (float) (inRate * (phase / outRate));
                        float floorPos = (float) Math.floor(pos);
                        short first = 0;
                        short second = 0;
                        int lo = (int) Math.floor(pos);
                        int hi = (int) Math.ceil(pos);
                        // Byte offsets of sample frameIndex inside source frames lo and hi, each
                        // frame being frameSize samples of frame.length bytes, measured from
                        // readStart; readCount itself does not move inside this loop.
                        int loOffset = frame.length * frameIndex + lo * (source.frameSize * 1295984979 * frame.length);
                        int hiOffset = frame.length * (1295984979 * source.frameSize) * hi + frame.length * frameIndex;
                        int loRead = loOffset + readStart;
                        int hiRead = hiOffset + readStart;
                        int loIdx = loRead % source.buffer.length;
                        int hiIdx = hiRead % source.buffer.length;
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[loIdx + b];
                            first |= (frame[b] & 0xff) << 8 * b;
                        }
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[hiIdx + b];
                            second |= (frame[b] & 0xff) << 8 * b;
                        }
                        float frac = pos - floorPos;
                        // frac must lie in [0, 1]; anything else throws.
                        if (frac < 0.0F || frac > 1.0F)
                            throw new RuntimeException("");
                        incoming = (short) (int) (first + (second - first) * frac);
                        frameIndex++;
                        // frameIndex cycles through the samples of one source frame, and phase
                        // advances only after the last of them, so every sample of a frame shares
                        // one interpolation position.
                        frameIndex %= source.frameSize * 1295984979;
                        if (0 == frameIndex)
                            phase++;
                    } else {
                        // Same rate: copy the sample at readCount straight through, then advance
                        // the source's read position by one sample, wrapping at its buffer length.
                        byte[] frame = source.flags;
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[1287581177 * source.readCount + b];
                            incoming |= (frame[b] & 0xff) << 8 * b;
                        }
                        source.readCount += -1894235063 * step;
                        source.readCount = -1894235063 * (1287581177 * source.readCount % source.buffer.length);
                        source.remaining += step * -1215666729;
                    }
                    // Sum and clamp to the signed 16-bit range, so 30000 + 10000 becomes 32767
                    // instead of wrapping negative.
                    int sum = incoming + existing;
                    if (sum > 32767)
                        sum = 32767;
                    if (sum < -32768)
                        sum = -32768;
                    // Stored little-endian, low byte first.
                    buffer[writePos] = (byte) sum;
                    buffer[1 + writePos] = (byte) (sum >> 8);
                    // Advance by the output sample size and wrap around the ring.
                    writePos = (writePos + frameBytes) % buffer.length;
                }
                // Resampled sources advance only here, by the source bytes this pass consumed
                // rounded up to whole frames: minLength 2000 at a rate ratio of 0.5 gives 1000 / 4
                // = 250 frames, so 1000 bytes.
                if (source.rate != sampleRate) {
                    int skip = (int) (chunk * Math.ceil(inRate / outRate * minLength / chunk));
                    source.readCount += -1894235063 * skip;
                    source.readCount = -1894235063 * (source.readCount * 1287581177 % source.buffer.length);
                    source.remaining += skip * -1215666729;
                }
            }
            // Tells the flush loop how many bytes from readPosition are ready.
            pendingBytes = 1877928013 * minLength;
        }
    }

    /**
     * Same as addSource; the second argument is ignored.
     */
    void addSourceAt(SampleBuffer source, int unused) {
        sources.add(source);
    }

    /**
     * ArrayList.remove drops only the first occurrence; a source not in the list leaves it
     * unchanged.
     */
    void removeSource(SampleBuffer source, int unused) {
        sources.remove(source);
    }

    /**
     * Same algorithm as mixSources; this is the pass each flush routine calls. The argument is
     * ignored.
     */
    void mixSourcesLimited(int unused) {
        synchronized (this) {
            int minLength = Integer.MAX_VALUE;
            double chunk = -255856899 * channelCount * (sampleSizeBits * -1563882005 / 8);
            int found = 0;
            for (SampleBuffer source : (List<SampleBuffer>) sources) {
                int length = source.buffer.length - source.remaining * -1141285401;
                if (source.rate != sampleRate) {
                    length = (int) (chunk * Math.ceil((int) (length * (sampleRate / source.rate)) / chunk));
                }
                source.readPos = length * 436093063;
                if (length > 0 && length < minLength) {
                    found = 1;
                    minLength = length;
                }
            }
            if (minLength > -971492349 * bufferAvailable)
                minLength = -971492349 * bufferAvailable;
            if (0 == minLength || found == 0)
                return;
            int frameBytes = sampleSizeBits * -1563882005 / 8;
            for (SampleBuffer source : (List<SampleBuffer>) sources) {
                if (source.readPos * 248939831 < minLength)
                    continue;
                int writePos = -1451483521 * readPosition;
                int step = -348330419 * source.bitLength / 8;
                double phase = 0.0;
                int frameIndex = 0;
                double outRate = sampleRate;
                double inRate = source.rate;
                int readStart = 1287581177 * source.readCount;
                for (int produced = 0; source.readPos * 248939831 > 0 && produced < minLength; produced += step) {
                    short existing = 0;
                    short incoming = 0;
                    byte[] scratch = this.scratch;
                    for (int j = 0; j < scratch.length; j++) {
                        scratch[j] = buffer[j + writePos];
                        existing |= (scratch[j] & 0xff) << 8 * j;
                    }
                    if (source.rate != sampleRate) {
                        byte[] frame = source.flags;
                        float pos = (float) (inRate * (phase / outRate));
                        float floorPos = (float) Math.floor(pos);
                        short first = 0;
                        short second = 0;
                        int lo = (int) Math.floor(pos);
                        int hi = (int) Math.ceil(pos);
                        int loOffset = frame.length * frameIndex + lo * (source.frameSize * 1295984979 * frame.length);
                        int hiOffset = frame.length * (1295984979 * source.frameSize) * hi + frame.length * frameIndex;
                        int loRead = loOffset + readStart;
                        int hiRead = hiOffset + readStart;
                        int loIdx = loRead % source.buffer.length;
                        int hiIdx = hiRead % source.buffer.length;
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[loIdx + b];
                            first |= (frame[b] & 0xff) << 8 * b;
                        }
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[hiIdx + b];
                            second |= (frame[b] & 0xff) << 8 * b;
                        }
                        float frac = pos - floorPos;
                        if (frac < 0.0F || frac > 1.0F)
                            throw new RuntimeException("");
                        incoming = (short) (int) (first + (second - first) * frac);
                        frameIndex++;
                        frameIndex %= source.frameSize * 1295984979;
                        if (0 == frameIndex)
                            phase++;
                    } else {
                        byte[] frame = source.flags;
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[1287581177 * source.readCount + b];
                            incoming |= (frame[b] & 0xff) << 8 * b;
                        }
                        source.readCount += -1894235063 * step;
                        source.readCount = -1894235063 * (1287581177 * source.readCount % source.buffer.length);
                        source.remaining += step * -1215666729;
                    }
                    int sum = incoming + existing;
                    if (sum > 32767)
                        sum = 32767;
                    if (sum < -32768)
                        sum = -32768;
                    buffer[writePos] = (byte) sum;
                    buffer[1 + writePos] = (byte) (sum >> 8);
                    writePos = (writePos + frameBytes) % buffer.length;
                }
                if (source.rate != sampleRate) {
                    int skip = (int) (chunk * Math.ceil(inRate / outRate * minLength / chunk));
                    source.readCount += -1894235063 * skip;
                    source.readCount = -1894235063 * (source.readCount * 1287581177 % source.buffer.length);
                    source.remaining += skip * -1215666729;
                }
            }
            pendingBytes = 1877928013 * minLength;
        }
    }

    /**
     * Same as refreshAvailable, without the ignored argument.
     */
    void updateAvailable() {
        if (!open)
            return;
        if (null != line) {
            bufferAvailable = line.available() * 1864308395;
        }
    }

    /**
     * Same steps as flushBuffer.
     */
    void flushPending() {
        pendingBytes = 0;
        mixSourcesLimited(-687866744);
        while (pendingBytes * -905015163 > 0) {
            int chunk = -905015163 * pendingBytes;
            if (chunk + -1451483521 * readPosition >= buffer.length) {
                chunk = buffer.length - readPosition * -1451483521;
            }
            line.write(buffer, readPosition * -1451483521, chunk);
            for (int j = 0; j < chunk; j++)
                buffer[j + readPosition * -1451483521] = (byte) 0;
            readPosition += chunk * -499015297;
            readPosition = -1451483521 * readPosition % buffer.length * -499015297;
            pendingBytes -= chunk * 1877928013;
        }
    }

    /**
     * Same steps as flushBuffer.
     */
    void flushRemaining() {
        pendingBytes = 0;
        mixSourcesLimited(-687866744);
        while (pendingBytes * -905015163 > 0) {
            int chunk = -905015163 * pendingBytes;
            if (chunk + -1451483521 * readPosition >= buffer.length) {
                chunk = buffer.length - readPosition * -1451483521;
            }
            line.write(buffer, readPosition * -1451483521, chunk);
            for (int j = 0; j < chunk; j++)
                buffer[j + readPosition * -1451483521] = (byte) 0;
            readPosition += chunk * -499015297;
            readPosition = -1451483521 * readPosition % buffer.length * -499015297;
            pendingBytes -= chunk * 1877928013;
        }
    }

    /**
     * Same steps as flushBuffer.
     */
    void drainBuffer() {
        pendingBytes = 0;
        mixSourcesLimited(-687866744);
        while (pendingBytes * -905015163 > 0) {
            int chunk = -905015163 * pendingBytes;
            if (chunk + -1451483521 * readPosition >= buffer.length) {
                chunk = buffer.length - readPosition * -1451483521;
            }
            line.write(buffer, readPosition * -1451483521, chunk);
            for (int j = 0; j < chunk; j++)
                buffer[j + readPosition * -1451483521] = (byte) 0;
            readPosition += chunk * -499015297;
            readPosition = -1451483521 * readPosition % buffer.length * -499015297;
            pendingBytes -= chunk * 1877928013;
        }
    }

    /**
     * Same as updateAvailable.
     */
    void pollAvailable() {
        if (!open)
            return;
        if (null != line) {
            bufferAvailable = line.available() * 1864308395;
        }
    }

    /**
     * Opens a line for signed little-endian PCM at the given rate with a bufferSize-byte line
     * buffer, then allocates a ring of the same size. A failure to get or open the line returns
     * early, leaving open false and buffer null; bufferAvailable then never leaves zero, so mix
     * and flush calls on this mixer write nothing.
     */
    AudioMixer(MixerBufferPool owner, float sampleRate, int bufferSize) {
        this.owner = owner;
        sampleSizeBits = -1266996176;
        channelCount = 287849642;
        sources = new ArrayList();
        if (open)
            return;
        this.sampleRate = sampleRate;
        // Sample sizes above 16 bits are rejected, since mixing writes exactly two bytes per
        // sample.
        if (sampleSizeBits * -1563882005 > 16)
            throw new RuntimeException("");
        try {
            AudioFormat format = new AudioFormat(this.sampleRate, -1563882005 * sampleSizeBits, -255856899 * channelCount,
                    true, false);
            try {
                line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class,
                        format, bufferSize));
            } catch (IllegalArgumentException e) {
                return;
            }
            line.open(format, bufferSize);
            // Started at once so written bytes begin playing.
            line.start();
        } catch (LineUnavailableException e) {
            return;
        }
        buffer = new byte[bufferSize];
        // One sample's worth of bytes for reading back the mixed value.
        scratch = new byte[-1563882005 * sampleSizeBits / 8];
        readPosition = 0;
        open = true;
    }

    /**
     * Same algorithm as mixSources, also synchronized on the mixer.
     */
    void mixAllSources() {
        synchronized (this) {
            int minLength = Integer.MAX_VALUE;
            double chunk = -255856899 * channelCount * (sampleSizeBits * -1563882005 / 8);
            int found = 0;
            for (SampleBuffer source : (List<SampleBuffer>) sources) {
                int length = source.buffer.length - source.remaining * -1141285401;
                if (source.rate != sampleRate) {
                    length = (int) (chunk * Math.ceil((int) (length * (sampleRate / source.rate)) / chunk));
                }
                source.readPos = length * 436093063;
                if (length > 0 && length < minLength) {
                    found = 1;
                    minLength = length;
                }
            }
            if (minLength > -971492349 * bufferAvailable)
                minLength = -971492349 * bufferAvailable;
            if (0 == minLength || found == 0)
                return;
            int frameBytes = sampleSizeBits * -1563882005 / 8;
            for (SampleBuffer source : (List<SampleBuffer>) sources) {
                if (source.readPos * 248939831 < minLength)
                    continue;
                int writePos = -1451483521 * readPosition;
                int step = -348330419 * source.bitLength / 8;
                double phase = 0.0;
                int frameIndex = 0;
                double outRate = sampleRate;
                double inRate = source.rate;
                int readStart = 1287581177 * source.readCount;
                for (int produced = 0; source.readPos * 248939831 > 0 && produced < minLength; produced += step) {
                    short existing = 0;
                    short incoming = 0;
                    byte[] scratch = this.scratch;
                    for (int j = 0; j < scratch.length; j++) {
                        scratch[j] = buffer[j + writePos];
                        existing |= (scratch[j] & 0xff) << 8 * j;
                    }
                    if (source.rate != sampleRate) {
                        byte[] frame = source.flags;
                        float pos = (float) (inRate * (phase / outRate));
                        float floorPos = (float) Math.floor(pos);
                        short first = 0;
                        short second = 0;
                        int lo = (int) Math.floor(pos);
                        int hi = (int) Math.ceil(pos);
                        int loOffset = frame.length * frameIndex + lo * (source.frameSize * 1295984979 * frame.length);
                        int hiOffset = frame.length * (1295984979 * source.frameSize) * hi + frame.length * frameIndex;
                        int loRead = loOffset + readStart;
                        int hiRead = hiOffset + readStart;
                        int loIdx = loRead % source.buffer.length;
                        int hiIdx = hiRead % source.buffer.length;
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[loIdx + b];
                            first |= (frame[b] & 0xff) << 8 * b;
                        }
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[hiIdx + b];
                            second |= (frame[b] & 0xff) << 8 * b;
                        }
                        float frac = pos - floorPos;
                        if (frac < 0.0F || frac > 1.0F)
                            throw new RuntimeException("");
                        incoming = (short) (int) (first + (second - first) * frac);
                        frameIndex++;
                        frameIndex %= source.frameSize * 1295984979;
                        if (0 == frameIndex)
                            phase++;
                    } else {
                        byte[] frame = source.flags;
                        for (int b = 0; b < frame.length; b++) {
                            frame[b] = source.buffer[1287581177 * source.readCount + b];
                            incoming |= (frame[b] & 0xff) << 8 * b;
                        }
                        source.readCount += -1894235063 * step;
                        source.readCount = -1894235063 * (1287581177 * source.readCount % source.buffer.length);
                        source.remaining += step * -1215666729;
                    }
                    int sum = incoming + existing;
                    if (sum > 32767)
                        sum = 32767;
                    if (sum < -32768)
                        sum = -32768;
                    buffer[writePos] = (byte) sum;
                    buffer[1 + writePos] = (byte) (sum >> 8);
                    writePos = (writePos + frameBytes) % buffer.length;
                }
                if (source.rate != sampleRate) {
                    int skip = (int) (chunk * Math.ceil(inRate / outRate * minLength / chunk));
                    source.readCount += -1894235063 * skip;
                    source.readCount = -1894235063 * (source.readCount * 1287581177 % source.buffer.length);
                    source.remaining += skip * -1215666729;
                }
            }
            pendingBytes = 1877928013 * minLength;
        }
    }

    /**
     * Same as addSource.
     */
    void addInput(SampleBuffer source) {
        sources.add(source);
    }

    /**
     * Same as removeSource.
     */
    void removeInput(SampleBuffer source) {
        sources.remove(source);
    }

    /**
     * Same steps as flushBuffer.
     */
    void flushAll() {
        pendingBytes = 0;
        mixSourcesLimited(-687866744);
        while (pendingBytes * -905015163 > 0) {
            int chunk = -905015163 * pendingBytes;
            if (chunk + -1451483521 * readPosition >= buffer.length) {
                chunk = buffer.length - readPosition * -1451483521;
            }
            line.write(buffer, readPosition * -1451483521, chunk);
            for (int j = 0; j < chunk; j++)
                buffer[j + readPosition * -1451483521] = (byte) 0;
            readPosition += chunk * -499015297;
            readPosition = -1451483521 * readPosition % buffer.length * -499015297;
            pendingBytes -= chunk * 1877928013;
        }
    }

    /**
     * Moves the script state's integer stack counter by its stored step, then writes a byte read
     * from the preferences component into the slot at the new size minus one. The argument is
     * ignored.
     */
    static final void pushCachedValue(ScriptState state, int unused) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component9.getStateByte((byte) 53);
    }

    /**
     * Moves the same counter by the same stored step in the opposite direction to pushCachedValue,
     * leaving the stack contents untouched. The argument is ignored.
     */
    static final void popValue(ScriptState state, int unused) {
        state.intStackSize -= -1158629699;
    }

    /**
     * Does nothing for a null component. Otherwise it runs the component's script arguments, if
     * any, as a ComponentEvent, marks a selection active, copies the component's id, child index,
     * flags, action type and action parameter plus the two passed values into static selection
     * fields, each stored with its own key, and finally calls CameraTools.invalidate on the
     * component. The last argument is ignored.
     */
    public static void applySceneState(Component2 component, int targetMask, int registryCount, int unused) {
        if (null == component)
            return;
        if (null != component.scriptArguments) {
            ComponentEvent node = new ComponentEvent();
            node.component = component;
            node.args = component.scriptArguments;
            ScriptRunner.run(node, -1520219359);
        }
        client.selectionActive = true;
        SelectionState.componentId = component.id * -1068182385;
        client.selectedSlot = 1971501247 * component.childIndex;
        SceneObject.targetMask = -274425025 * targetMask;
        Block.registryCount = 1351503387 * registryCount;
        client.selectedFlags = component.flags * -2095005953;
        Frame2.selectedActionType = component.actionType * -1585935189;
        client.selectedActionParam = 2080504333 * component.actionParam;
        CameraTools.invalidate(component, 1481191054);
    }
}
