import java.util.ArrayDeque;

import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;
import pridalix.vorbis.DSPState;
import pridalix.vorbis.VorbisBlock;
import pridalix.vorbis.VorbisComment;
import pridalix.vorbis.VorbisInfo;

/**
 * The AudioSource that every mixer channel plays through. The chunks it is given hold an Ogg Vorbis
 * stream, each pass of a sound starting again with its three headers; the decoding is handed on to
 * libvorbis through the pridalix binding, and the samples come back as interleaved PCM in the
 * format set by init. It also reads the bits of the current header packet for VorbisSetup.
 */
public class VorbisDecoder implements AudioSource {
	// marks, in the input queue, where a pass of the data ended
	static final byte[] END_OF_PASS = new byte[0];

	/**
	 * How far the decoder runs ahead of the streamer: it holds at most maxSpeed times the largest
	 * number of samples asked for at once.
	 */
	float maxSpeed;
	int mode;
	PixelFormat2 format = PixelFormat2.DEFAULT_FORMAT;
	DateFormatter order = DateFormatter.SHORT;
	int channels = 2;
	CallbackListener callback;
	WindowMode window = WindowMode.RELEASING;
	boolean open;
	boolean paused;
	boolean inputEnded;

	boolean direct;
	int repeats;
	int fadeInStart;
	int loopStartOffset;
	int passesDone;
	int passFrames;

	/**
	 * Chunks in submit order, with END_OF_PASS between passes. The marker is matched by identity,
	 * so no submitted chunk passes for it.
	 */
	ArrayDeque<byte[]> input = new ArrayDeque<byte[]>();
	byte[] output = new byte[0];
	/**
	 * output holds outputLength valid bytes from index 0; the rest is spare room.
	 */
	int outputLength;
	/**
	 * Stays 0 until the first getChunk. Until then isFull is false and decoding is unbounded.
	 */
	int largestRequest;

	OggSyncState sync;
	OggStreamState stream;
	OggPage page;
	OggPacket packet;
	VorbisInfo info;
	VorbisComment comment;
	DSPState dsp;
	VorbisBlock block;
	/**
	 * -1 until a page's serial is found in the submitted bytes; reset for every pass.
	 */
	int serialNo = -1;
	/**
	 * Runs from 0 to 3. At 3 the DSP state and block exist and audio packets are decoded.
	 */
	int headersRead;

	// the bit reader over the last header packet
	byte[] packetData;
	/**
	 * Counts bits: the byte is bitPosition >> 3 and the bit within it is bitPosition & 7.
	 */
	int bitPosition;

	VorbisDecoder(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	@Override
	public synchronized void init(int mode, PixelFormat2 format, DateFormatter order, int channels) {
		this.mode = mode;
		this.format = format;
		this.order = order;
		this.channels = channels;
		// clear closes the source; only configure opens it again.
		clear();
	}

	@Override
	public synchronized WindowMode getWindowMode() {
		return window;
	}

	@Override
	public PixelFormat2 getFormat() {
		return format;
	}

	@Override
	public int getChannelCount() {
		return channels;
	}

	@Override
	public synchronized void configure(boolean direct, int repeats, int fadeInStart, int loopStartOffset) {
		this.direct = direct;
		this.repeats = repeats;
		this.fadeInStart = fadeInStart;
		this.loopStartOffset = loopStartOffset;
		// Restarts the pass and frame counts but keeps the buffered input and output.
		passesDone = 0;
		passFrames = 0;
		inputEnded = false;
		paused = false;
		open = true;
		updateWindow();
	}

	@Override
	public synchronized void submit(ByteBuffer chunk) {
		// null marks the end of one pass of the data, not the end of the stream.
		if (chunk == null) {
			input.add(END_OF_PASS);
			return;
		}
		// chunk.position is read through its scale factor to get the number of bytes written.
		int length = 126215893 * chunk.position;
		// Empty chunks are dropped.
		if (length <= 0)
			return;
		byte[] bytes = new byte[length];
		// The bytes are copied, so the caller may reuse the chunk after submit.
		System.arraycopy(chunk.data, 0, bytes, 0, length);
		input.add(bytes);
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	/**
	 * Decodes what has been submitted, up to the limit that maxSpeed sets, and asks the streamer
	 * for more data once all of it is used.
	 */
	@Override
	public synchronized void poll() {
		if (!open)
			return;
		// Stops when the output is full, the input is used up or has ended. A packet is tried
		// before another page is read.
		while (!inputEnded && !isFull()) {
			if (!decodePacket()) {
				if (!readPage())
					break;
			}
		}
		updateWindow();
		// Asks for more only when the input is empty, the output is not full and the input has not
		// ended.
		if (!inputEnded && window == WindowMode.RELEASING && input.isEmpty() && callback != null)
			callback.onRefresh();
	}

	@Override
	public int getFrameSize() {
		// format.bits is read through its scale factor. With 16-bit stereo, 2 * 16 / 8 = 4 bytes
		// per frame.
		return channels * (-1803716693 * format.bits / 8);
	}

	// The samples are handed out at the rate they are decoded, so frames and samples are one.
	@Override
	public int toSamples(int frames) {
		return frames;
	}

	@Override
	public int toTimestamp(int bytes) {
		return bytes;
	}

	@Override
	public synchronized int getPendingCount() {
		// Counts whole frames only; a partial frame is not counted.
		return outputLength / getFrameSize();
	}

	/**
	 * Takes up to sampleCount decoded samples, or null when none are ready.
	 */
	@Override
	public synchronized ByteBuffer getChunk(int sampleCount) {
		// The largest request is kept until clear and sets the decode-ahead limit in isFull.
		if (sampleCount > largestRequest)
			largestRequest = sampleCount;
		int frameSize = getFrameSize();
		// Counted in frames. With 4-byte frames, 1000 bytes buffered and 300 asked for, 250 frames
		// (1000 bytes) are taken.
		int frames = Math.min(sampleCount, outputLength / frameSize);
		if (frames <= 0) {
			// With nothing ready, the window may now turn CLOSED if the input has ended.
			updateWindow();
			return null;
		}
		int length = frames * frameSize;
		ByteBuffer chunk = new ByteBuffer(length, true);
		chunk.fillBytes(output, 0, length, 1923867121);
		outputLength -= length;
		// The remaining bytes move to the front, so output always starts at index 0.
		System.arraycopy(output, length, output, 0, outputLength);
		updateWindow();
		return chunk;
	}

	/**
	 * The streamer pauses a source that ran out while it still has loop passes to play: the source
	 * then waits for the data's next pass, which the streamer submits from its start again.
	 */
	@Override
	public synchronized void setPaused(boolean paused) {
		this.paused = paused;
		// Acts only on an open source whose window is CLOSED, that is, whose input ended and whose
		// output has drained.
		if (paused && open && window == WindowMode.CLOSED) {
			startPass();
			// Counts the finished pass before the next one is decoded.
			passesDone++;
			inputEnded = false;
			updateWindow();
			// The callback is told only when no input is queued.
			if (input.isEmpty() && callback != null)
				callback.onTick();
		}
	}

	@Override
	public synchronized void clear() {
		// The decoder state goes first. sync, page and packet are released here and made again by
		// readPage.
		releaseDecoder();
		if (sync != null) {
			sync.release();
			sync = null;
		}
		if (page != null) {
			page.release();
			page = null;
		}
		if (packet != null) {
			packet.release();
			packet = null;
		}
		input.clear();
		outputLength = 0;
		largestRequest = 0;
		open = false;
		paused = false;
		inputEnded = false;
		passesDone = 0;
		passFrames = 0;
		direct = false;
		repeats = 0;
		fadeInStart = 0;
		loopStartOffset = 0;
		packetData = null;
		bitPosition = 0;
		// With open false, the window becomes RELEASING.
		updateWindow();
	}

	@Override
	public void setCallback(CallbackListener callback) {
		this.callback = callback;
	}

	/**
	 * The channel count of the stream being decoded, which the setup header's mappings are sized
	 * by; the output's channel count until the headers are read.
	 */
	int getTotalSize() {
		// info outlives a pass's start but is used only once a header has been read into it.
		return info != null && headersRead > 0 ? info.channels : channels;
	}

	/**
	 * Reads count bits of the current packet, least significant first, as Vorbis packs them. Bits
	 * past the packet's end read as 0.
	 */
	int readBits(int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			// Least significant first: byte 0b00000110 read with count 3 gives 0, 1, 1, that is 6.
			value |= readBit() << i;
		}
		return value;
	}

	int readBit() {
		// Past the end a bit reads as 0 but still advances, so the position matches the number of
		// bits asked for.
		if (packetData == null || bitPosition >> 3 >= packetData.length) {
			bitPosition++;
			return 0;
		}
		// The sign of the byte does not matter, because the shift is at most 7 and the result is
		// masked to one bit.
		int bit = packetData[bitPosition >> 3] >> (bitPosition & 7) & 1;
		bitPosition++;
		return bit;
	}

	void setPacket(byte[] data) {
		packetData = data;
		bitPosition = 0;
	}

	boolean isFull() {
		// With maxSpeed 2 and a largest request of 512 frames, the output is full at 1024 buffered
		// frames.
		return largestRequest > 0 && outputLength / getFrameSize() >= (int) (maxSpeed * largestRequest);
	}

	void updateWindow() {
		// CLOSED only when the input ended and less than one frame is left. OPEN when the output
		// is full. RELEASING otherwise, which poll takes as room for more data.
		if (!open)
			window = WindowMode.RELEASING;
		else if (inputEnded && outputLength < getFrameSize())
			window = WindowMode.CLOSED;
		else if (isFull())
			window = WindowMode.OPEN;
		else
			window = WindowMode.RELEASING;
	}

	/**
	 * Takes the next page out of the submitted bytes into the stream state. False when more data
	 * is needed first, or when the pass has ended.
	 */
	boolean readPage() {
		if (sync == null) {
			// Made on the first read and kept across passes; only clear releases them.
			sync = new OggSyncState();
			page = new OggPage();
			packet = new OggPacket();
		}
		while (true) {
			int result = sync.pageOut(page);
			if (result > 0) {
				if (stream == null) {
					// A page that comes out before the serial is known is dropped, and the loop
					// reads on.
					if (serialNo == -1)
						continue;
					stream = new OggStreamState(serialNo);
				}
				stream.pageIn(page);
				return true;
			}
			// Negative means bytes were skipped while looking for a page; keep looking.
			if (result < 0)
				continue;
			byte[] bytes = input.poll();
			// No input left yet, so wait for the next submit.
			if (bytes == null)
				return false;
			if (bytes == END_OF_PASS) {
				endPass();
				// After endPass, a new pass goes on with the bytes that follow; an ended input
				// stops here.
				return !inputEnded;
			}
			// The serial is taken from the raw bytes before sync sees them, so the stream state
			// can take the first page.
			if (stream == null && serialNo == -1)
				serialNo = findSerialNo(bytes);
			sync.write(bytes, 0);
		}
	}

	/**
	 * The serial number of the first Ogg page that starts in bytes, read from its header; -1 when
	 * none starts there.
	 */
	static int findSerialNo(byte[] bytes) {
		// Only bytes up to the serial at offsets 14 to 17 are needed. A header cut off at a
		// chunk's end is not found, and the next chunk is searched instead.
		for (int i = 0; i + 18 <= bytes.length; i++) {
			if (bytes[i] == 'O' && bytes[i + 1] == 'g' && bytes[i + 2] == 'g' && bytes[i + 3] == 'S') {
				// Little-endian: bytes 01 00 00 00 give serial 1.
				return bytes[i + 14] & 0xff | (bytes[i + 15] & 0xff) << 8 | (bytes[i + 16] & 0xff) << 16
						| (bytes[i + 17] & 0xff) << 24;
			}
		}
		return -1;
	}

	/**
	 * Hands the next packet of the stream to libvorbis: the three headers first, then audio, whose
	 * samples are added to the output. False when the stream has no whole packet waiting.
	 */
	boolean decodePacket() {
		if (stream == null)
			return false;
		int result = stream.packetOut(packet);
		// Negative means a gap in the packet sequence; skip it and try again.
		if (result < 0)
			return true;
		if (result == 0)
			return false;
		if (headersRead < 3) {
			if (info == null) {
				info = new VorbisInfo();
				comment = new VorbisComment();
			}
			// The header's bytes are kept for readBits, which VorbisSetup reads.
			setPacket(packet.getData());
			if (info.headerIn(comment, packet) < 0) {
				// not a Vorbis stream: nothing of this pass can be played
				inputEnded = true;
				return false;
			}
			// The DSP state and block need all three headers in info.
			if (++headersRead == 3) {
				dsp = new DSPState(info);
				block = new VorbisBlock(dsp);
			}
			return true;
		}
		// A packet that fails synthesis is not added, but samples already waiting are still
		// drained.
		if (block.synthesis(packet) == 0)
			dsp.blockIn(block);
		while (true) {
			// Takes every sample that is ready; dsp.read then marks as many as were copied as
			// consumed.
			float[][] pcm = dsp.pcmOut(Integer.MAX_VALUE);
			if (pcm == null || pcm.length == 0 || pcm[0].length == 0)
				break;
			addSamples(pcm);
			dsp.read(pcm[0].length);
		}
		return true;
	}

	boolean loopsLeft() {
		// Negative repeats loop forever and 0 never loops. Otherwise a source loops while
		// passesDone is below repeats. Only direct sources loop.
		return direct && repeats != 0 && (repeats < 0 || passesDone < repeats);
	}

	/**
	 * Converts decoded samples to the output format and appends them. A source that loops by
	 * itself (direct) drops, on later passes, what comes before fadeInStart, and while passes
	 * remain, what comes from loopStartOffset on.
	 */
	void addSamples(float[][] pcm) {
		int frames = pcm[0].length;
		int bytesPerSample = -1803716693 * format.bits / 8;
		int frameSize = channels * bytesPerSample;
		// Only DateFormatter.LONG selects big-endian; any other order writes little-endian.
		boolean bigEndian = order == DateFormatter.LONG;
		// Grows to at least double. With 4096 bytes full and 1000 more to add, the new size is
		// 8192.
		if (output.length < outputLength + frames * frameSize) {
			byte[] grown = new byte[Math.max(output.length * 2, outputLength + frames * frameSize)];
			System.arraycopy(output, 0, grown, 0, outputLength);
			output = grown;
		}
		// Worked out once per call, so all frames of the call get the same answer.
		boolean looping = loopsLeft();
		for (int i = 0; i < frames; i++, passFrames++) {
			// On passes after the first, frames before fadeInStart are skipped, but passFrames
			// still counts them.
			if (direct && passesDone > 0 && passFrames < fadeInStart)
				continue;
			// While loops remain, frames from loopStartOffset on are skipped.
			if (looping && loopStartOffset > 0 && passFrames >= loopStartOffset)
				continue;
			for (int c = 0; c < channels; c++) {
				// An output channel past the stream's last uses that last channel, so mono played
				// as stereo fills both.
				float sample = pcm[Math.min(c, pcm.length - 1)][i];
				// Clamped so full scale maps to plus or minus 32767 (or 127) without wrapping.
				if (sample > 1.0F)
					sample = 1.0F;
				else if (sample < -1.0F)
					sample = -1.0F;
				if (bytesPerSample == 2) {
					int value = (int) (sample * 32767.0F);
					if (bigEndian) {
						output[outputLength++] = (byte) (value >> 8);
						output[outputLength++] = (byte) value;
					} else {
						output[outputLength++] = (byte) value;
						output[outputLength++] = (byte) (value >> 8);
					}
				} else {
					// Signed 8-bit, truncated toward zero: 0.5 gives 63.
					output[outputLength++] = (byte) (int) (sample * 127.0F);
				}
			}
		}
	}

	/**
	 * The data of one pass has all been read. A direct source with loop passes left starts the
	 * next one from the data that follows; otherwise the input has ended.
	 */
	void endPass() {
		if (loopsLeft()) {
			passesDone++;
			// The sync state is reset, not released, so the bytes after the marker start the new
			// pass.
			startPass();
		} else {
			inputEnded = true;
		}
	}

	/**
	 * Readies the decoder for a pass whose data starts with the stream's headers again.
	 */
	void startPass() {
		// The headers are read again, so the decoder, stream state and serial are dropped.
		releaseDecoder();
		if (sync != null)
			sync.reset();
		passFrames = 0;
	}

	void releaseDecoder() {
		if (block != null) {
			block.release();
			block = null;
		}
		if (dsp != null) {
			dsp.release();
			dsp = null;
		}
		if (comment != null) {
			comment.release();
			comment = null;
		}
		if (info != null) {
			info.release();
			info = null;
		}
		if (stream != null) {
			stream.release();
			stream = null;
		}
		// Reset so the next pass takes its serial from its own first page.
		serialNo = -1;
		headersRead = 0;
	}
}
