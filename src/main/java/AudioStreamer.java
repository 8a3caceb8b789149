/**
 * Streams one sound from a header-prefixed byte array or a ChunkSource through an AudioSource into
 * a BufferPool handle, scaling samples by volume and per-channel gain. initWithData parses the
 * header into chunk tables and allocates the ring of BufferHolder2 slots. advanceFade feeds
 * encoded chunks via streamChunks and steps the volume fade; pumpStream polls the source and
 * loadChunks fills the ring at trackIndex; feedBuffered drains it from chunkHead into the handle.
 * States are ModeCode values compared by their code, and methods that touch shared fields mostly
 * hold this object's monitor. Two static helpers at the end work on a ScriptState int stack.
 */
public class AudioStreamer {
	/**
	 * Set once loadChunks sees enough filled slots with a non-negative gain; until then
	 * feedBuffered writes nothing. reset clears it.
	 */
	boolean primed;
	/**
	 * Key for the FloatTween that updateVolumeEnvelope looks up for the envelope gain and weight.
	 */
	int groupId;
	/**
	 * Current volume, multiplied into every sample's gain; the fade step in advanceFade moves it
	 * toward targetVolume and clamps it to 0..1 while ramping.
	 */
	float volume;
	/**
	 * Bytes already taken from the current chunk in the byte-array path of streamChunks; back to 0
	 * once the whole chunk has been read.
	 */
	int readOffset;
	/**
	 * Per-channel gains, two entries set to 1.0 by init; samples cycle through them in order, and
	 * they are handed to the listener.
	 */
	float[] channelGains;
	/**
	 * With loops left, loadChunks wraps playback at loopStartOffset; also decides whether
	 * repeatCount reaches source.configure.
	 */
	boolean looping;
	/**
	 * Number of loop passes allowed; a negative value means no limit, because the loop checks
	 * accept repeatCount below zero.
	 */
	int repeatCount;
	/**
	 * Object the sound belongs to; when it is a MoveContext its stream supplies the seekable flag,
	 * a chunk cache and the finished test. Cleared on stop and reset.
	 */
	Object owner;
	/**
	 * Chunk provider used instead of data; chunk 0 holds the header, later chunks are fetched by
	 * id.
	 */
	ChunkSource chunks;
	/**
	 * Next position in chunkIds for the ChunkSource path; init moves it past chunk 0 after
	 * submitting that chunk's audio.
	 */
	int dataIndex;
	/**
	 * Slot count of the buffers ring, and the fill level loadChunks waits for before priming.
	 */
	int trackCount;
	/**
	 * Output gain computed by updateVolumeEnvelope; -1 marks the stream as inaudible or reset,
	 * which holds back priming.
	 */
	float gain;
	/**
	 * Byte count passed to createHandle, converted to a sample count for each decode request, and
	 * the writable-byte level the release methods wait for before giving up the handle.
	 */
	int bufferThreshold;
	/**
	 * Ring of decoded buffers: loadChunks fills the slot at trackIndex and feedBuffered empties
	 * the slot at chunkHead, so a null slot is free.
	 */
	BufferHolder2[] buffers;
	/**
	 * Ring slot that feedBuffered reads from next.
	 */
	int chunkHead;
	/**
	 * Tween value multiplied into each sample's gain, 1.0 when no tween exists for groupId.
	 */
	float envelopeGain;
	/**
	 * Header sample position; on loop passes after the first, loadChunks drops buffers that end
	 * before it and marks the buffer crossing it through its sequence field.
	 */
	int fadeInStart;
	/**
	 * Samples counted since start or since the last loop wrap, compared against fadeInStart and
	 * loopStartOffset.
	 */
	int playedSamples;
	/**
	 * Start byte of the current slice of data in the byte-array path.
	 */
	int bufferOffset;
	/**
	 * Header value passed to createHandle.
	 */
	int sampleRate;
	/**
	 * Volume at the moment a fade started, the start point of the linear ramp.
	 */
	float prevVolume;
	/**
	 * Start byte of each chunk inside data, built as running sums of chunkLengths.
	 */
	int[] chunkOffsets;
	/**
	 * Byte length of each chunk, read from the header table.
	 */
	int[] chunkLengths;
	/**
	 * ChunkSource id of each chunk, read from the header table.
	 */
	int[] chunkIds;
	/**
	 * True when the owner's stream is not seekable; loop wrapping and the drop-before-fadeInStart
	 * step in loadChunks only run when it is false.
	 */
	boolean direct;
	/**
	 * Set by fadeIn and cleared when loadChunks reaches its finished state; notifyListener sends
	 * gains only while it is set.
	 */
	boolean fading;
	/**
	 * Current ModeCode; transition checks compare the code of each value to decide order.
	 */
	ModeCode state;
	/**
	 * Decoder that takes encoded pieces through submit and hands decoded data back through
	 * getChunk.
	 */
	AudioSource source;
	/**
	 * Number of entries in the three chunk tables, read from the header.
	 */
	int chunkCount;
	/**
	 * Bytes taken by the header and its chunk table; in the ChunkSource path the rest of chunk 0
	 * after this offset is the first audio data.
	 */
	int headerSize;
	/**
	 * Receives channelGains together with the owner when bound and when a fade-in settles.
	 */
	AudioListener listener;
	/**
	 * Header value passed to createHandle.
	 */
	int dataLength;
	/**
	 * Bytes of buffers[chunkHead] already written to the handle; back to 0 when the head slot
	 * moves on.
	 */
	int chunkPos = 0;
	/**
	 * Index of the next chunk to read from, or write to, the owner's stream cache; reset to 0 on a
	 * loop wrap.
	 */
	int seekPos;
	/**
	 * Running count of decoded samples in the non-cached path, compared with playedSamples before
	 * a read is counted.
	 */
	int timeAccum;
	/**
	 * When true, loadChunks stops asking the source for data and treats input as ended.
	 */
	boolean exhausted;
	/**
	 * Current chunk in the byte-array path of streamChunks.
	 */
	int sectorIndex;
	/**
	 * Read from the owner's stream at init; when true, loadChunks reads chunks cached in that
	 * stream before decoding and fills the cache from decoded output.
	 */
	boolean seekable;
	/**
	 * Pool that owns the output handle and the tween table.
	 */
	BufferPool bufferPool;
	/**
	 * Ring slot that loadChunks fills next.
	 */
	int trackIndex;
	/**
	 * Whole encoded sound including its header, used when no ChunkSource is given.
	 */
	byte[] data;
	/**
	 * Set when updateVolumeEnvelope changes gain; cleared only by reset.
	 */
	boolean volumeChanged;
	/**
	 * Volume the current fade ends at; equals volume when no fade is running.
	 */
	float targetVolume;
	/**
	 * Clock value at which the fade reaches targetVolume.
	 */
	long fadeEndTime;
	/**
	 * Clock value at which the fade began.
	 */
	long fadeStartTime;
	/**
	 * Header sample position where a loop wraps: once playedSamples reaches it with loops left,
	 * the buffer is cut there and counting restarts.
	 */
	int loopStartOffset;
	/**
	 * Scale passed to createHandle; reset puts it back to 1.0.
	 */
	float gainScale;
	/**
	 * BufferPool handle receiving the scaled output; kept across reset and created by init only
	 * when null.
	 */
	Object handle;
	/**
	 * Set by init in the byte-array path and through setNeedsData; streamChunks only submits while
	 * it is set and clears it after each submission.
	 */
	boolean needsData;
	/**
	 * Completed loop wraps, compared with repeatCount.
	 */
	int loopsDone;
	/**
	 * While positive, feedBuffered and its copies write nothing; decrementDelay counts it down by
	 * one per call.
	 */
	int delay;
	/**
	 * Only while the source window is RELEASING: gives the handle back to the pool once at least
	 * bufferThreshold bytes are writable, or goes straight to IDLE when no handle exists;
	 * otherwise the handle is kept for a later call. reset runs after this block on every call, so
	 * the stream fields are cleared even when the handle stays.
	 */
	void releaseStream() {
		synchronized (this) {
			if(source.getWindowMode() == WindowMode.RELEASING) {
				if(this.handle != null) {
					if(bufferPool.getReadyBytes(handle,(byte)-46) >= bufferThreshold * 942295857) {
						bufferPool.releaseHandle(handle,-367052176);
						handle = null;
						setState(ModeCode.IDLE,549654916);
					}
				} else {
					setState(ModeCode.IDLE,-426531807);
				}
			}
		}
		reset(-1603203196);
	}
	/**
	 * Throws when the state is already REQUESTED or later in code order; otherwise moves to
	 * REQUESTED.
	 */
	public void startPlayback() {
		if(getState(-1747655859).code * -189182373 >= -189182373 * ModeCode.REQUESTED.code) {
			throw new RuntimeException("");
		} else {
			setState(ModeCode.REQUESTED,2089927904);
		}
	}
	/**
	 * Plain store with no checks; callers do their own order tests before calling it.
	 */
	void setState(ModeCode stateX, int dummy) {
		state = stateX;
	}
	public ModeCode getState(int dummy) {
		return state;
	}
	/**
	 * Runs one advanceFade step under this object's lock.
	 */
	public void updatePlayback() {
		synchronized(this) {
			advanceFade(2059686819);
		}
	}
	void setGain(float gainX) {
		synchronized(this) {
			gain = gainX;
		}
	}
	/**
	 * Requires REQUESTED or a later state and throws before it. Dropping owner makes the
	 * MoveContext helpers return false, 0 or null from then on, and STOPPED is what the
	 * advanceFade family checks to release the stream.
	 */
	public void stopPlayback(int dummy) {
		if(getState(1403047232).code * -189182373 < ModeCode.REQUESTED.code * -189182373) {
			throw new RuntimeException("");
		} else {
			this.owner = null;
			setState(ModeCode.STOPPED,1064929964);
		}
	}
	/**
	 * Without a positive fade time the volume jumps and both times are zeroed. Otherwise the ramp
	 * runs from the current volume to volumeX and ends fadeTimeMs after the current clock reading,
	 * in the clock's own units; advanceFade interpolates. Example: from 0.2 to 1.0 over 400, at
	 * 100 into the fade the volume is 0.2 + 0.8 / 400 * 100 = 0.4.
	 */
	void setVolume(float volumeX, int fadeTimeMs, int dummy) {
		if(fadeTimeMs <= 0) {
			volume = volumeX;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			prevVolume = volume;
			targetVolume = volumeX;
			fadeStartTime = ClockUtils.currentMonotonicTime(-1695148624) * 7639755297024003937L;
			fadeEndTime = (fadeTimeMs + 3228321906115777697L * fadeStartTime) * -1122788500039402295L;
		}
	}
	float getVolume(int dummy) {
		return volume;
	}
	/**
	 * chunksX wins over dataX: with a ChunkSource, data is dropped and the header comes from chunk
	 * 0. Returns false when neither source yields header bytes or the pool refuses a handle,
	 * throws on a wrong signature, and returns true once the tables, ring and source are set up.
	 */
	boolean initWithData(byte[] dataX, ChunkSource chunksX, int groupIdX, float volumeX, boolean unusedFlag, boolean loopingX, int repeatCountX, float gainScaleX, Object ownerX, int dummy) {
		synchronized(this) {
			if(null != chunksX) {
				data = null;
				chunks = chunksX;
			} else {
				data = dataX;
			}
			owner = ownerX;
			groupId = groupIdX * 2071709507;
			volume = volumeX;
			looping = loopingX;
			repeatCount = repeatCountX * 1068345581;
			gainScale = gainScaleX;
			byte[] headerData = null;
			if(null != data) {
				headerData = data;
			} else if(chunks != null) {
				// Chunk 0 carries the header, so reading starts at index 0.
				dataIndex = 0;
				headerData = chunks.getChunkData(dataIndex * 383723075,158557277);
			}
			if(headerData != null) {
				ByteBuffer header = new ByteBuffer(headerData);
				// header magic bytes
				if(header.readUnsignedByte((byte)-66) == 74 && header.readUnsignedByte((byte)21) == 65 && header.readUnsignedByte((byte)68) == 71 && header.readUnsignedByte((byte)45) == 65) {
					// Five header ints follow the signature in this order: fadeInStart,
					// loopStartOffset, sampleRate, dataLength and chunkCount.
					fadeInStart = -1410478813 * header.readInt(1465385446);
					loopStartOffset = -1048849419 * header.readInt(1781373002);
					sampleRate = header.readInt(1457155093) * 746485817;
					dataLength = header.readInt(1216090001) * -400776329;
					chunkCount = header.readInt(1363517652) * 1761873111;
					// An existing handle is reused; if the pool cannot make one, the state becomes
					// PLAYING and false is returned before any table is built.
					if(handle == null) {
						handle = bufferPool.createHandle(-1286789561 * dataLength,-499124727 * sampleRate,source.getFormat(),source.getChannelCount(),942295857 * bufferThreshold,gainScale,(short)256);
						if(handle == null) {
							setState(ModeCode.PLAYING,1886304678);
							return false;
						}
					}
					chunkOffsets = new int[-310139161 * chunkCount];
					chunkLengths = new int[-310139161 * chunkCount];
					chunkIds = new int[-310139161 * chunkCount];
					// Offsets are running sums: chunk i starts where chunk i-1 ends. With lengths
					// 100 and 250 and a start value s, the offsets are s and s + 100.
					int chunkOffset = 1813854008 * chunkCount + 126215893 * header.position;
					for(int chunkIndexX = 0; chunkIndexX < chunkCount * -310139161; ++chunkIndexX) {
						chunkOffsets[chunkIndexX] = chunkOffset;
						// Each table entry is two ints, length then id, read in the same pass that
						// fills the offsets.
						chunkLengths[chunkIndexX] = header.readInt(1696265759);
						chunkIds[chunkIndexX] = header.readInt(1170898001);
						chunkOffset += chunkLengths[chunkIndexX];
					}
					// The header position now points past the table, which is where audio data
					// begins.
					headerSize = 413370043 * header.position;
					buffers = new BufferHolder2[-1397501041 * trackCount];
					// Both channels start at full gain for every new sound.
					channelGains = new float[2];
					for(int i = 0; i < channelGains.length; ++i) {
						channelGains[i] = 1.0F;
					}
					// When the owner is not a MoveContext, seekable stays as reset left it and
					// direct keeps its earlier value.
					if(owner instanceof MoveContext) {
						seekable = ((MoveContext)owner).getStream(-1893373036).isSeekable(250170451);
						direct = !seekable;
					}
					// A non-looping sound passes 0 as the loop count; fadeInStart and
					// loopStartOffset go to the source unchanged.
					source.configure(direct,looping ? -528550683 * repeatCount : 0,fadeInStart * 1076677259,loopStartOffset * 527695965);
					// The rest of chunk 0 past headerSize is copied into a pool buffer, marked
					// full via position, submitted as the first encoded data, and dataIndex moves
					// past chunk 0. In the byte-array path needsData is raised instead, so
					// streamChunks sends the first slice.
					if(chunks != null) {
						int remainingX = header.data.length - 1053169583 * headerSize;
						byte[] tmp = BufferPool2.acquireBuffer(remainingX,true,245417632);
						System.arraycopy(header.data,1053169583 * headerSize,tmp,0,remainingX);
						header.data = tmp;
						header.position = -2044845443 * remainingX;
						source.submit(header);
						dataIndex = 466998891 + dataIndex;
					} else {
						needsData = true;
					}
					return true;
				} else {
					throw new RuntimeException("");
				}
			} else {
				// Reached only with no header bytes, so this returns false.
				return headerData != null;
			}
		}
	}
	/**
	 * Enters fadeIn under this object's lock.
	 */
	void resumeStream(int dummy) {
		synchronized(this) {
			fadeIn(-2111411871);
		}
	}
	/**
	 * Scales bytes in place from offset up to, not including, the end position length (callers
	 * pass chunkPos + writeAmount), also stopping at the array end. Each sample's gain is
	 * envelopeGain * volume * the current channel's gain, and the channel index steps after each
	 * sample, so interleaved samples take alternating channel gains. Formats other than 8 and 16
	 * bits throw. Example: 8-bit with envelope 1, volume 0.5 and channel gain 0.8 turns a sample
	 * of 100 into 40.
	 */
	void applyGainToBuffer(byte[] sd, int offset, int length, int dummy) {
		int currentPos = offset;
		int channel = 0;
		int format = source.getFormat().bits * -1803716693;
		while(currentPos < sd.length && currentPos < length) {
			float gn = envelopeGain * volume * channelGains[channel];
			if(format == 16) {
				// A 16-bit sample is read little-endian: the low byte unsigned and the high byte
				// signed. It is scaled by the gain once, the same as an 8-bit sample. For
				// example, a gain of 0.5 turns a 16-bit 1000 into 500.
				int sample = (int)((float)((sd[currentPos] & 255) + (sd[currentPos + 1] << 8)) * gn);
				sd[currentPos++] = (byte)sample;
				sd[currentPos++] = (byte)(sample >> 8);
			} else {
				if(8 != format) {
					throw new RuntimeException("");
				}
				// 8-bit samples are read as signed bytes and the product is truncated toward zero.
				byte tmp = (byte)((int)((float)sd[currentPos] * gn));
				sd[currentPos++] = tmp;
			}
			++channel;
			// Wraps the channel index: with two gains it runs 0, 1, 0, 1.
			channel = Math.floorMod(channel, channelGains.length);
		}
	}
	/**
	 * Stores the listener and at once passes it the owner and the current gains; a null listener
	 * just clears the binding.
	 */
	void setListener(AudioListener listenerX, int dummy) {
		listener = listenerX;
		if(null != listener) {
			listener.applyGains(owner,channelGains,null,1117839526);
		}
	}
	/**
	 * Decides whether the stream is worth pumping. outside takes a channel's gain whenever volume
	 * times that gain beats its current value; inside takes the largest gain. When outside is
	 * below 1e-5, the answer is true only if some gain and targetVolume are both at least 1e-5,
	 * which keeps a fade up from silence running. Example: volume 0, gains 1 and 1, targetVolume
	 * 0.8 gives outside 0 and inside 1, so true; with targetVolume 0 it is false.
	 */
	boolean hasAudibleChannels(int dummy) {
		if(channelGains == null) {
			return false;
		} else {
			float outside = 0.0F;
			float inside = 0.0F;
			for(int i = 0; i < channelGains.length; ++i) {
				float gn = channelGains[i];
				if(volume * gn > outside) {
					outside = gn;
				}
				if(gn > inside) {
					inside = gn;
				}
			}
			if(outside < 1.0E-5F) {
				if(inside >= 1.0E-5F && targetVolume >= 1.0E-5F) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}
	/**
	 * Sets the countdown that holds back writing to the handle.
	 */
	void setDelay(int delayX) {
		delay = 1891959977 * delayX;
	}
	public float getGain(int dummy) {
		return gain;
	}
	/**
	 * Same store as setGain under the lock; reset uses it to set the -1 marker.
	 */
	void applyGain(float gainX, byte dummy) {
		synchronized(this) {
			gain = gainX;
		}
	}
	public boolean isVolumeChanged(byte dummy) {
		return volumeChanged;
	}
	void setStateUnchecked(ModeCode stateX) {
		state = stateX;
	}
	/**
	 * Acts only in FADING or a later state. STOPPED releases the stream; otherwise it feeds
	 * encoded data, steps the fade, recomputes gain from the new volume, then lets notifyListener
	 * test the updated volume while the state is below ENDED. The interpolation runs only while
	 * volume differs from targetVolume, and a jump through setVolume makes them equal, so the
	 * division only runs after a fade set a positive span.
	 */
	void advanceFade(int dummy) {
		if(getState(1809903022).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			if(getState(-1950539796) == ModeCode.STOPPED) {
				releaseStreamB(-1471245386);
			} else {
				streamChunks(1750494594);
				if(volume != targetVolume) {
					long now = ClockUtils.currentMonotonicTime(-996795311);
					// Past the end time the volume snaps to the target, so late calls need no
					// interpolation.
					if(now > fadeEndTime * 1113415142846422393L) {
						volume = targetVolume;
					} else {
						// Linear ramp: the slope is the volume change over the fade span, times
						// the time since start. Example: prevVolume 1.0, target 0.0, span 200, at
						// 50 in gives 1.0 - 0.005 * 50 = 0.75.
						float progress = (targetVolume - prevVolume) / (float)(fadeEndTime * 1113415142846422393L - 3228321906115777697L * fadeStartTime);
						volume = prevVolume + progress * (float)(now - 3228321906115777697L * fadeStartTime);
						// Keeps the result inside 0..1 even for targets outside that range.
						volume = Math.max(0.0F,Math.min(1.0F,volume));
					}
				}
				updateVolumeEnvelope(1978621995);
				if(getState(-1010684711).code * -189182373 < ModeCode.ENDED.code * -189182373) {
					notifyListener((byte)25);
				}
			}
		}
	}
	/**
	 * Feeds the source at most one piece of encoded input per call.
	 */
	void streamChunks(int dummy) {
		synchronized(this) {
			int seekableAvailable = getAvailable(-1394319470);
			// When the owner's stream is seekable, reports more entries than seekPos and the
			// source is open, loadChunks reads from that stream, so nothing is fed here.
			if(seekable && seekableAvailable > -1675477759 * seekPos && source.isOpen()) {
				return;
			}
			WindowMode window = source.getWindowMode();
			// Only acts on a pending request and while the window is not OPEN.
			if(needsData && window != WindowMode.OPEN) {
				if(data != null) {
					// Past the last chunk, null is submitted to the source and reading restarts at
					// chunk 0.
					if(sectorIndex * 556054147 >= -310139161 * chunkCount) {
						source.submit(null);
						sectorIndex = 0;
					} else {
						if(bufferOffset * -23777433 < 1053169583 * headerSize) {
							bufferOffset = -1712729991 * headerSize;
						}
						// The slice starts readOffset bytes into the current chunk.
						bufferOffset = 1234271319 * (readOffset * 131629029 + chunkOffsets[sectorIndex * 556054147]);
						int chunkStart = chunkLengths[sectorIndex * 556054147];
						int chunkx = chunkStart;
						int maxLen;
						if(chunkx + readOffset * 131629029 > chunkStart) {
							maxLen = chunkStart + chunkOffsets[sectorIndex * 556054147];
						} else {
							maxLen = -23777433 * bufferOffset + chunkx;
						}
						// readOffset grows by the chunk length, or by what remains of data when
						// the chunk would run past its end.
						readOffset += -110647827 * (chunkx + -23777433 * bufferOffset > data.length ? data.length - -23777433 * bufferOffset : chunkx);
						// The bytes from bufferOffset to maxLen are copied into a new buffer,
						// submitted, and the request flag cleared, so one slice goes out per
						// request.
						ByteBuffer buffer = new ByteBuffer(maxLen - -23777433 * bufferOffset,true);
						if(data == null) {
							throw new RuntimeException("");
						}
						if(buffer.data == null) {
							throw new RuntimeException("");
						}
						buffer.fillBytes(data,-23777433 * bufferOffset,maxLen - -23777433 * bufferOffset,1923867121);
						source.submit(buffer);
						setNeedsDataFlag(false,(byte)-62);
						// Once the whole chunk is consumed the chunk index moves on and readOffset
						// restarts at 0.
						if(readOffset * 131629029 >= chunkStart) {
							sectorIndex -= 2104113109;
							readOffset = 0;
						}
					}
				} else if(null != chunks) {
					// In the ChunkSource path, reaching chunkCount resets dataIndex and submits
					// null.
					if(dataIndex * 383723075 >= -310139161 * chunkCount) {
						dataIndex = 0;
						source.submit(null);
					} else {
						byte[] chunk = chunks.getChunkData(chunkIds[dataIndex * 383723075],-363616680);
						// A chunk the provider cannot return yet is skipped without clearing
						// needsData, so the next call asks for the same id again.
						if(null != chunk) {
							ByteBuffer buffer = new ByteBuffer(chunk);
							// position is set to the chunk length so the whole chunk counts as
							// content.
							buffer.position = -2044845443 * chunk.length;
							source.submit(buffer);
							setNeedsDataFlag(false,(byte)-74);
							dataIndex = 466998891 + dataIndex;
						}
					}
				}
			}
		}
	}
	/**
	 * Sample count reported by the owner's stream; 0 without a MoveContext owner.
	 */
	int getSampleCount() {
		if(owner != null && owner instanceof MoveContext) {
			return ((MoveContext)owner).getStream(-1689276844).getSampleCount(-272474127);
		} else {
			return 0;
		}
	}
	Object getSource(int dummy) {
		return owner;
	}
	/**
	 * Sends gains only during a fade-in: fading set, state from FADING up to before PLAYING, a
	 * listener bound, and the volume ramp finished.
	 */
	void notifyListener(byte dummy) {
		if(true == fading && getState(880503708).code * -189182373 >= -189182373 * ModeCode.FADING.code && getState(1793819127).code * -189182373 < -189182373 * ModeCode.PLAYING.code && listener != null && volume == targetVolume) {
			listener.applyGains(owner,channelGains,null,1117839526);
		}
	}
	void setDelayWithFlag(int delayX, int dummy) {
		delay = delayX * 1891959977;
	}
	/**
	 * Counts down by one per call and stops at zero.
	 */
	void decrementDelay(int dummy) {
		if(delay * -817242215 > 0) {
			delay -= 1891959977;
		}
	}
	/**
	 * Works only from FADING up to before ENDED and while hasAudibleChannels holds. Polling and
	 * refilling run under the lock; Thread.yield comes after the lock is released, giving other
	 * threads such as the feedBuffered writer a chance to run.
	 */
	public void pumpStream(int dummy) {
		if(getState(-807162260).code * -189182373 >= -189182373 * ModeCode.FADING.code && getState(49826822).code * -189182373 < ModeCode.ENDED.code * -189182373 && hasAudibleChannels(1651730678)) {
			synchronized(this) {
				source.poll();
				loadChunks(1822398977);
			}
			Thread.yield();
		}
	}
	/**
	 * Fills the slot at trackIndex with at most one buffer per call, then updates priming and the
	 * finished check.
	 */
	void loadChunks(int dummy) {
		if(null == buffers) {
			return;
		}
		// Starts at 1 and drops to 0 when any slot holds a buffer; 1 at the end means the ring is
		// empty.
		int streamsActive = 1;
		WindowMode window = source.getWindowMode();
		if(source.isOpen()) {
			// Cached path: when the owner's stream has chunk seekPos ready, a copy of it fills the
			// free slot.
			if(seekable && isDataAvailable(-1675477759 * seekPos,-831829853)) {
				if(buffers[trackIndex * -2050753641] == null) {
					ByteBuffer buffer = buildChunk(-1675477759 * seekPos,(short)128);
					if(buffer != null) {
						buffers[trackIndex * -2050753641] = new BufferHolder2(this,buffer,false);
						int frameSize = source.getFrameSize();
						// Converts the buffer's byte length to frames and then to samples.
						int sampleCount = source.toSamples(buffers[trackIndex * -2050753641].buffer.position * 126215893 / frameSize);
						playedSamples += sampleCount * -1831608047;
						// On loop passes after the first, buffers ending before fadeInStart are
						// dropped; the one crossing it gets sequence from the samples past
						// fadeInStart. Example: fadeInStart 1000, playedSamples moving from 850 to
						// 1100 gives sequence from toTimestamp(frameSize * 100).
						if(false == direct && looping && loopsDone * 1721338977 > 0) {
							if(playedSamples * 751251441 < 1076677259 * fadeInStart) {
								buffers[-2050753641 * trackIndex] = null;
							} else if(playedSamples * 751251441 >= fadeInStart * 1076677259 && playedSamples * 751251441 - sampleCount < fadeInStart * 1076677259) {
								buffers[trackIndex * -2050753641].sequence = source.toTimestamp(frameSize * (playedSamples * 751251441 - fadeInStart * 1076677259)) * -2011915423;
							}
						}
						// The next pass asks the cache for the following chunk.
						seekPos = 23511809 + seekPos;
						// Loop wrap with loops left (a negative repeatCount never runs out):
						// overrun is the part of this buffer before loopStartOffset, turned into
						// lastUpdate, where feedBuffered stops. Example: loopStartOffset 5000,
						// playedSamples moving from 4900 to 5100 with 200 samples gives overrun
						// 100. seekPos and the count restart and loopsDone grows.
						if(false == direct && looping && playedSamples * 751251441 >= loopStartOffset * 527695965 && (loopsDone * 1721338977 < repeatCount * -528550683 || -528550683 * repeatCount < 0)) {
							int overrun = sampleCount - (playedSamples * 751251441 - loopStartOffset * 527695965);
							buffers[-2050753641 * trackIndex].lastUpdate = -466305217 * source.toTimestamp(frameSize * overrun);
							seekPos = 0;
							playedSamples = 0;
							loopsDone = 789714849 + loopsDone;
						}
						// A dropped buffer leaves trackIndex in place so the slot is filled again;
						// otherwise it steps and wraps within the ring.
						if(null != buffers[trackIndex * -2050753641]) {
							trackIndex -= 1182387161;
							trackIndex = -1182387161 * Math.floorMod(trackIndex * -2050753641,buffers.length);
						}
					}
				}
			} else if(!isSourceComplete((short)-4072) || !seekable) {
				int samplesPending = source.getPendingCount();
				// Each request asks for bufferThreshold bytes converted to samples.
				int neededSamples = source.toSamples(942295857 * bufferThreshold);
				if(!exhausted && buffers[trackIndex * -2050753641] == null) {
					// Requests only while the window is not CLOSED and the source reports pending
					// samples; a null chunk leaves the slot empty and counts as a zero-byte read.
					if(window != WindowMode.CLOSED && samplesPending > 0) {
						ByteBuffer buffer = getChunkB(neededSamples,126215893);
						buffers[-2050753641 * trackIndex] = buffer != null ? new BufferHolder2(this,buffer,false) : null;
						int byteLen = null != buffers[trackIndex * -2050753641] ? buffers[trackIndex * -2050753641].buffer.position * 126215893 : 0;
						int frameSize = source.getFrameSize();
						int samplesRead = source.toSamples(byteLen / frameSize);
						// timeAccum grows by every read; the read counts toward playedSamples only
						// when timeAccum ends up above playedSamples, otherwise the slot is
						// emptied.
						timeAccum += -124378319 * samplesRead;
						if(timeAccum * 1411274193 > playedSamples * 751251441) {
							playedSamples += samplesRead * -1831608047;
							int remainingSamples = samplesPending - samplesRead;
							if(false == direct && looping && loopsDone * 1721338977 > 0) {
								if(playedSamples * 751251441 < fadeInStart * 1076677259) {
									buffers[-2050753641 * trackIndex] = null;
								} else if(playedSamples * 751251441 >= fadeInStart * 1076677259 && playedSamples * 751251441 - samplesRead < fadeInStart * 1076677259) {
									buffers[-2050753641 * trackIndex].sequence = source.toTimestamp(frameSize * (playedSamples * 751251441 - 1076677259 * fadeInStart)) * -2011915423;
								}
							}
							if(buffers[trackIndex * -2050753641] != null) {
								// A seekable stream missing chunk seekPos gets a copy of this
								// buffer, so later passes can read it through the cached path.
								if(seekable && !isDataAvailable(-1675477759 * seekPos,-913899990)) {
									writeToSource(buffers[-2050753641 * trackIndex].buffer,-684005530);
								}
								// Same loop wrap as the cached path; without one, seekPos advances
								// by one chunk.
								if(!direct && looping && playedSamples * 751251441 >= loopStartOffset * 527695965 && (1721338977 * loopsDone < -528550683 * repeatCount || -528550683 * repeatCount < 0)) {
									int overrun = samplesRead - (playedSamples * 751251441 - 527695965 * loopStartOffset);
									buffers[-2050753641 * trackIndex].lastUpdate = source.toTimestamp(overrun * frameSize) * -466305217;
									seekPos = 0;
									loopsDone = 789714849 + loopsDone;
									playedSamples = 0;
								} else {
									seekPos = seekPos + 23511809;
								}
								trackIndex -= 1182387161;
								trackIndex = -1182387161 * Math.floorMod(-2050753641 * trackIndex,buffers.length);
							}
						} else {
							buffers[trackIndex * -2050753641] = null;
						}
					} else if(WindowMode.CLOSED == window && looping && false == direct && (loopsDone * 1721338977 < -528550683 * repeatCount || -528550683 * repeatCount < 0)) {
						source.setPaused(true);
					}
				}
			}
		}
		// Counts filled slots for the priming test.
		int bufferListLen = 0;
		for(int i = 0; i < buffers.length; ++i) {
			if(buffers[i] != null) {
				++bufferListLen;
				streamsActive = 0;
			}
		}
		// Primes once: gain must be non-negative and either the ring full or the window CLOSED or
		// OPEN. With trackCount 3 and two filled slots, priming waits unless the window state
		// allows it.
		if(!primed && getGain(2106999398) >= 0.0F && (bufferListLen >= trackCount * -1397501041 || window == WindowMode.CLOSED || WindowMode.OPEN == window)) {
			primed = true;
			setState(ModeCode.READY,-152503888);
		}
		// Finished when the source is open, the ring is empty, input has ended (owner stream
		// finished, exhausted, or window CLOSED) and no loops remain; a looping sound with a
		// negative repeatCount or with direct set never finishes here. The state moves to PLAYING,
		// fading ends, and a seekable owner stream is set to loop.
		if(source.isOpen() && streamsActive != 0 && (isSourceComplete((short)3610) || exhausted || window == WindowMode.CLOSED) && (!looping || false == direct && loopsDone * 1721338977 >= -528550683 * repeatCount && -528550683 * repeatCount >= 0)) {
			setState(ModeCode.PLAYING,887830295);
			fading = false;
			if(seekable) {
				enableLoop(-2061266861);
			}
		}
	}
	void setNeedsDataFlag(boolean needsDataX, byte dummy) {
		needsData = needsDataX;
	}
	/**
	 * Moves decoded bytes from the head slot into the handle, limited by the handle's writable
	 * bytes.
	 */
	public void feedBuffered(byte dummy) {
		synchronized(this) {
			// Nothing is written while delay is positive, without a handle, with no writable
			// space, before priming, or when the head slot is empty.
			if(delay * -817242215 > 0) {
				return;
			}
			if(null == handle) {
				return;
			}
			int bytesAvailable = bufferPool.getReadyBytes(handle,(byte)-80);
			if(bytesAvailable <= 0) {
				return;
			}
			if(null != buffers && buffers[-686817555 * chunkHead] != null && primed) {
				int writeAmount = bytesAvailable;
				// Example: a head buffer of 4096 bytes, chunkPos 3000 and 2000 writable gives
				// writeAmount 1096.
				if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
					writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
				}
				// When sequence is non-negative and falls inside the range about to be written,
				// chunkPos jumps to it and the amount is recomputed from there.
				if(chunkPos * 849539785 < buffers[-686817555 * chunkHead].sequence * -1380497247 && chunkPos * 849539785 + writeAmount > buffers[-686817555 * chunkHead].sequence * -1380497247 && -1380497247 * buffers[-686817555 * chunkHead].sequence >= 0) {
					chunkPos += buffers[-686817555 * chunkHead].sequence * -865109223 - chunkPos * 1;
					writeAmount = bytesAvailable;
					if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
						writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
					}
				}
				// A non-negative lastUpdate caps the write so nothing past the loop cut reaches
				// the handle.
				if(chunkPos * 849539785 + writeAmount > 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					writeAmount = 1180086463 * buffers[-686817555 * chunkHead].lastUpdate - 849539785 * chunkPos;
				}
				// Gain is applied in place just before the write, so each byte is scaled once, as
				// it leaves the ring.
				applyGainToBuffer(buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,chunkPos * 849539785 + writeAmount,1983423644);
				bufferPool.writeHandle(handle,buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,writeAmount,-1774299561);
				chunkPos += -608581767 * writeAmount;
				int remaining = bytesAvailable - writeAmount;
				// The slot is released and chunkHead steps on when the buffer end or the
				// lastUpdate cut is reached; a partial write keeps the slot and chunkPos for the
				// next call.
				if(849539785 * chunkPos >= 126215893 * buffers[-686817555 * chunkHead].buffer.position || chunkPos * 849539785 >= 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					buffers[-686817555 * chunkHead].releaseBuffer(-1386937603);
					buffers[-686817555 * chunkHead] = null;
					chunkHead = 566234853 + chunkHead;
					chunkHead = 566234853 * Math.floorMod(-686817555 * chunkHead,buffers.length);
					chunkPos = 0;
				}
			}
		}
	}
	/**
	 * Returns the streamer to idle values so init can run again: held ring buffers are released,
	 * tables dropped, the source cleared, and gain set to -1 so priming waits for
	 * updateVolumeEnvelope. handle, state, delay and direct are left as they are.
	 */
	void reset(int dummy) {
		synchronized(this) {
			data = null;
			groupId = 0;
			volume = 0.0F;
			envelopeGain = 0.0F;
			looping = false;
			repeatCount = 0;
			gainScale = 1.0F;
			chunks = null;
			dataIndex = 0;
			bufferOffset = 0;
			// Each held slot is released before the array reference is dropped.
			if(buffers != null) {
				for(int i = 0; i < buffers.length; ++i) {
					if(buffers[i] != null) {
						buffers[i].releaseBuffer(-1443568767);
					}
				}
			}
			buffers = null;
			seekable = false;
			chunkHead = 0;
			fadeInStart = 0;
			loopStartOffset = 0;
			dataLength = 0;
			sampleRate = 0;
			chunkCount = 0;
			chunkOffsets = null;
			chunkLengths = null;
			chunkIds = null;
			headerSize = 0;
			fading = false;
			source.clear();
			needsData = false;
			listener = null;
			owner = null;
			chunkPos = 0;
			playedSamples = 0;
			timeAccum = 0;
			exhausted = false;
			sectorIndex = 0;
			trackIndex = 0;
			primed = false;
			readOffset = 0;
			applyGain(-1.0F,(byte)28);
			volumeChanged = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			prevVolume = 0.0F;
			seekPos = 0;
			loopsDone = 0;
		}
	}
	/**
	 * Asks the source for up to sampleCount decoded samples.
	 */
	ByteBuffer getChunkB(int sampleCount, int dummy) {
		return source.getChunk(sampleCount);
	}
	/**
	 * True only when the owner is a MoveContext whose stream exists and reports finished.
	 */
	boolean isComplete() {
		synchronized(this) {
			if(null != owner && owner instanceof MoveContext) {
				AudioStream stream = ((MoveContext)owner).getStream(-1882694059);
				if(null != stream) {
					return stream.isFinished(-2068773371);
				}
			}
			return false;
		}
	}
	/**
	 * Copies chunk index from the owner's stream into a new buffer sized to its content, so the
	 * ring slot holds its own bytes; null without a MoveContext owner, which leaves the slot
	 * empty.
	 */
	ByteBuffer buildChunk(int index, short dummy) {
		if(null != owner && owner instanceof MoveContext) {
			ByteBuffer chunk = ((MoveContext)owner).getStream(-1296461237).readChunk(index,2123292013);
			ByteBuffer copy = new ByteBuffer(126215893 * chunk.position,true);
			copy.copyFrom(chunk,2000763142);
			return copy;
		} else {
			return null;
		}
	}
	/**
	 * Asks the owner's stream whether chunk index is cached; false without a MoveContext owner.
	 */
	boolean isDataAvailable(int index, int dummy) {
		if(null != owner && owner instanceof MoveContext) {
			return ((MoveContext)owner).getStream(-1895134701).isChunkReady(index,1229346081);
		} else {
			return false;
		}
	}
	/**
	 * Same value as getSampleCount; streamChunks compares it with seekPos.
	 */
	int getAvailable(int dummy) {
		if(owner != null && owner instanceof MoveContext) {
			return ((MoveContext)owner).getStream(-1346736463).getSampleCount(-272474127);
		} else {
			return 0;
		}
	}
	/**
	 * Same scaling as applyGainToBuffer, with length as an end position rather than a count.
	 */
	void applyGainRange(byte[] sd, int offset, int length) {
		int currentPos = offset;
		int channel = 0;
		int format = source.getFormat().bits * -1803716693;
		while(currentPos < sd.length && currentPos < length) {
			float gn = envelopeGain * volume * channelGains[channel];
			if(format == 16) {
				int sample = (int)((float)((sd[currentPos] & 255) + (sd[currentPos + 1] << 8)) * gn);
				sd[currentPos++] = (byte)sample;
				sd[currentPos++] = (byte)(sample >> 8);
			} else {
				if(8 != format) {
					throw new RuntimeException("");
				}
				byte tmp = (byte)((int)((float)sd[currentPos] * gn));
				sd[currentPos++] = tmp;
			}
			++channel;
			channel = Math.floorMod(channel,channelGains.length);
		}
	}
	/**
	 * Turns on looping in the owner's stream; loadChunks calls it when a seekable sound finishes.
	 */
	void enableLoop(int dummy) {
		synchronized(this) {
			if(null != owner && owner instanceof MoveContext) {
				AudioStream stream = ((MoveContext)owner).getStream(-1921839422);
				if(stream != null) {
					stream.setLooping(true,1032854489);
				}
			}
		}
	}
	/**
	 * Same ramp setup as setVolume.
	 */
	void setVolumeFaded(float volumeX, int fadeTimeMs) {
		if(fadeTimeMs <= 0) {
			volume = volumeX;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			prevVolume = volume;
			targetVolume = volumeX;
			fadeStartTime = ClockUtils.currentMonotonicTime(-568574692) * 7639755297024003937L;
			fadeEndTime = (fadeTimeMs + 3228321906115777697L * fadeStartTime) * -1122788500039402295L;
		}
	}
	/**
	 * Same release steps as releaseStream, including the reset after the block.
	 */
	void releaseStreamA() {
		synchronized(this) {
			if(source.getWindowMode() == WindowMode.RELEASING) {
				if(this.handle != null) {
					if(bufferPool.getReadyBytes(handle,(byte)-67) >= bufferThreshold * 942295857) {
						bufferPool.releaseHandle(handle,-1703722729);
						handle = null;
						setState(ModeCode.IDLE,-1657603671);
					}
				} else {
					setState(ModeCode.IDLE,458545012);
				}
			}
		}
		reset(-2061003193);
	}
	public ModeCode getPhase() {
		return state;
	}
	public ModeCode getStatus() {
		return state;
	}
	void setVolumeRamped(float volumeX, int fadeTimeMs) {
		if(fadeTimeMs <= 0) {
			volume = volumeX;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			prevVolume = volume;
			targetVolume = volumeX;
			fadeStartTime = ClockUtils.currentMonotonicTime(-150558862) * 7639755297024003937L;
			fadeEndTime = (fadeTimeMs + 3228321906115777697L * fadeStartTime) * -1122788500039402295L;
		}
	}
	/**
	 * Same as stopPlayback: needs REQUESTED or later, drops owner and sets STOPPED.
	 */
	public void stopAndClear() {
		if(getState(932343050).code * -189182373 < ModeCode.REQUESTED.code * -189182373) {
			throw new RuntimeException("");
		} else {
			this.owner = null;
			setState(ModeCode.STOPPED,2004786178);
		}
	}

	void setStateSilently(ModeCode stateX) {
		state = stateX;
	}

	boolean isEnded() {
		return state == ModeCode.ENDED;
	}

	boolean isDrained() {
		return state == ModeCode.ENDED;
	}
	boolean isFinishedState() {
		return state == ModeCode.ENDED;
	}
	boolean isBuffering() {
		return ModeCode.PLAYING == state;
	}
	boolean isActive() {
		return ModeCode.PLAYING == state;
	}
	/**
	 * Moves to ENDED only from REQUESTED or later; calls on an ended or unstarted stream do
	 * nothing.
	 */
	public void markEnded(int dummy) {
		synchronized(this) {
			if(getState(1460904584) == ModeCode.ENDED || getState(-1991927147).code * -189182373 < -189182373 * ModeCode.REQUESTED.code) {
				return;
			}
			setState(ModeCode.ENDED,850968787);
		}
	}
	boolean isLoading() {
		return ModeCode.PLAYING == state;
	}
	/**
	 * Same filling, priming and finished steps as loadChunks.
	 */
	void loadChunksAlt() {
		if(null == buffers) {
			return;
		}
		int streamsActive = 1;
		WindowMode window = source.getWindowMode();
		if(source.isOpen()) {
			if(seekable && isDataAvailable(-1675477759 * seekPos,-383587489)) {
				if(buffers[trackIndex * -2050753641] == null) {
					ByteBuffer buffer = buildChunk(-1675477759 * seekPos,(short)128);
					if(buffer != null) {
						buffers[trackIndex * -2050753641] = new BufferHolder2(this,buffer,false);
						int frameSize = source.getFrameSize();
						int sampleCount = source.toSamples(buffers[trackIndex * -2050753641].buffer.position * 126215893 / frameSize);
						playedSamples += sampleCount * -1831608047;
						if(false == direct && looping && loopsDone * 1721338977 > 0) {
							if(playedSamples * 751251441 < 1076677259 * fadeInStart) {
								buffers[-2050753641 * trackIndex] = null;
							} else if(playedSamples * 751251441 >= fadeInStart * 1076677259 && playedSamples * 751251441 - sampleCount < fadeInStart * 1076677259) {
								buffers[trackIndex * -2050753641].sequence = source.toTimestamp(frameSize * (playedSamples * 751251441 - fadeInStart * 1076677259)) * -2011915423;
							}
						}
						seekPos = 23511809 + seekPos;
						if(false == direct && looping && playedSamples * 751251441 >= loopStartOffset * 527695965 && (loopsDone * 1721338977 < repeatCount * -528550683 || -528550683 * repeatCount < 0)) {
							int overrun = sampleCount - (playedSamples * 751251441 - loopStartOffset * 527695965);
							buffers[-2050753641 * trackIndex].lastUpdate = -466305217 * source.toTimestamp(frameSize * overrun);
							seekPos = 0;
							playedSamples = 0;
							loopsDone = 789714849 + loopsDone;
						}
						if(null != buffers[trackIndex * -2050753641]) {
							trackIndex -= 1182387161;
							trackIndex = -1182387161 * Math.floorMod(trackIndex * -2050753641,buffers.length);
						}
					}
				}
			} else if(!isSourceComplete((short)9885) || !seekable) {
				int samplesPending = source.getPendingCount();
				int neededSamples = source.toSamples(942295857 * bufferThreshold);
				if(!exhausted && buffers[trackIndex * -2050753641] == null) {
					if(window != WindowMode.CLOSED && samplesPending > 0) {
						ByteBuffer buffer = getChunkB(neededSamples,126215893);
						buffers[-2050753641 * trackIndex] = buffer != null ? new BufferHolder2(this,buffer,false) : null;
						int byteLen = null != buffers[trackIndex * -2050753641] ? buffers[trackIndex * -2050753641].buffer.position * 126215893 : 0;
						int frameSize = source.getFrameSize();
						int samplesRead = source.toSamples(byteLen / frameSize);
						timeAccum += -124378319 * samplesRead;
						if(timeAccum * 1411274193 > playedSamples * 751251441) {
							playedSamples += samplesRead * -1831608047;
							int remainingSamples = samplesPending - samplesRead;
							if(false == direct && looping && loopsDone * 1721338977 > 0) {
								if(playedSamples * 751251441 < fadeInStart * 1076677259) {
									buffers[-2050753641 * trackIndex] = null;
								} else if(playedSamples * 751251441 >= fadeInStart * 1076677259 && playedSamples * 751251441 - samplesRead < fadeInStart * 1076677259) {
									buffers[-2050753641 * trackIndex].sequence = source.toTimestamp(frameSize * (playedSamples * 751251441 - 1076677259 * fadeInStart)) * -2011915423;
								}
							}
							if(buffers[trackIndex * -2050753641] != null) {
								if(seekable && !isDataAvailable(-1675477759 * seekPos,-1141617041)) {
									writeToSource(buffers[-2050753641 * trackIndex].buffer,-1654388137);
								}
								if(!direct && looping && playedSamples * 751251441 >= loopStartOffset * 527695965 && (1721338977 * loopsDone < -528550683 * repeatCount || -528550683 * repeatCount < 0)) {
									int overrun = samplesRead - (playedSamples * 751251441 - 527695965 * loopStartOffset);
									buffers[-2050753641 * trackIndex].lastUpdate = source.toTimestamp(overrun * frameSize) * -466305217;
									seekPos = 0;
									loopsDone = 789714849 + loopsDone;
									playedSamples = 0;
								} else {
									seekPos = seekPos + 23511809;
								}
								trackIndex -= 1182387161;
								trackIndex = -1182387161 * Math.floorMod(-2050753641 * trackIndex,buffers.length);
							}
						} else {
							buffers[trackIndex * -2050753641] = null;
						}
					} else if(WindowMode.CLOSED == window && looping && false == direct && (loopsDone * 1721338977 < -528550683 * repeatCount || -528550683 * repeatCount < 0)) {
						source.setPaused(true);
					}
				}
			}
		}
		int bufferListLen = 0;
		for(int i = 0; i < buffers.length; ++i) {
			if(buffers[i] != null) {
				++bufferListLen;
				streamsActive = 0;
			}
		}
		if(!primed && getGain(2106999398) >= 0.0F && (bufferListLen >= trackCount * -1397501041 || window == WindowMode.CLOSED || WindowMode.OPEN == window)) {
			primed = true;
			setState(ModeCode.READY,107808005);
		}
		if(source.isOpen() && streamsActive != 0 && (isSourceComplete((short)23166) || exhausted || window == WindowMode.CLOSED) && (!looping || false == direct && loopsDone * 1721338977 >= -528550683 * repeatCount && -528550683 * repeatCount >= 0)) {
			setState(ModeCode.PLAYING,233975844);
			fading = false;
			if(seekable) {
				enableLoop(-2108878413);
			}
		}
	}
	/**
	 * Same check and transition as startPlayback.
	 */
	public void requestPause() {
		if(getState(141781107).code * -189182373 >= -189182373 * ModeCode.REQUESTED.code) {
			throw new RuntimeException("");
		} else {
			setState(ModeCode.REQUESTED,198343595);
		}
	}
	public void requestStop() {
		if(getState(-593305412).code * -189182373 >= -189182373 * ModeCode.REQUESTED.code) {
			throw new RuntimeException("");
		} else {
			setState(ModeCode.REQUESTED,-613079583);
		}
	}
	/**
	 * Starts the fade-in phase once: ENDED or any state from FADING on returns at once. The state
	 * is set before notifyListener because that method only acts from FADING on, and
	 * updateVolumeEnvelope then sets a gain, which loadChunks needs non-negative to prime.
	 */
	void fadeIn(int dummy) {
		if(getState(-1237759712) == ModeCode.ENDED) {
			return;
		}
		if(getState(2121113880).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			return;
		}
		setState(ModeCode.FADING,-1478490026);
		fading = true;
		notifyListener((byte)25);
		updateVolumeEnvelope(82351814);
	}
	/**
	 * Same release steps as releaseStream.
	 */
	void releaseStreamAlt() {
		synchronized(this) {
			if(source.getWindowMode() == WindowMode.RELEASING) {
				if(this.handle != null) {
					if(bufferPool.getReadyBytes(handle,(byte)-127) >= bufferThreshold * 942295857) {
						bufferPool.releaseHandle(handle,1025438026);
						handle = null;
						setState(ModeCode.IDLE,-2125054010);
					}
				} else {
					setState(ModeCode.IDLE,1738904569);
				}
			}
		}
		reset(-755849406);
	}
	/**
	 * Same parsing and setup as initWithData.
	 */
	boolean initWithoutDelay(byte[] dataX, ChunkSource chunksX, int groupIdX, float volumeX, boolean unusedFlag, boolean loopingX, int repeatCountX, float gainScaleX, Object ownerX) {
		synchronized(this) {
			if(null != chunksX) {
				data = null;
				chunks = chunksX;
			} else {
				data = dataX;
			}
			owner = ownerX;
			groupId = groupIdX * 2071709507;
			volume = volumeX;
			looping = loopingX;
			repeatCount = repeatCountX * 1068345581;
			gainScale = gainScaleX;
			byte[] headerData = null;
			if(null != data) {
				headerData = data;
			} else if(chunks != null) {
				dataIndex = 0;
				headerData = chunks.getChunkData(dataIndex * 383723075,1274243114);
			}
			if(headerData != null) {
				ByteBuffer header = new ByteBuffer(headerData);
				// header magic bytes
				if(header.readUnsignedByte((byte)-98) == 74 && header.readUnsignedByte((byte)1) == 65 && header.readUnsignedByte((byte)-53) == 71 && header.readUnsignedByte((byte)-64) == 65) {
					// Header ints are read in the same order as in initWithData.
					fadeInStart = -1410478813 * header.readInt(1449363600);
					loopStartOffset = -1048849419 * header.readInt(1805163691);
					sampleRate = header.readInt(1234460930) * 746485817;
					dataLength = header.readInt(1197609131) * -400776329;
					chunkCount = header.readInt(1273751585) * 1761873111;
					if(handle == null) {
						handle = bufferPool.createHandle(-1286789561 * dataLength,-499124727 * sampleRate,source.getFormat(),source.getChannelCount(),942295857 * bufferThreshold,gainScale,(short)256);
						if(handle == null) {
							setState(ModeCode.PLAYING,-401918387);
							return false;
						}
					}
					chunkOffsets = new int[-310139161 * chunkCount];
					chunkLengths = new int[-310139161 * chunkCount];
					chunkIds = new int[-310139161 * chunkCount];
					int chunkOffset = 1813854008 * chunkCount + 126215893 * header.position;
					for(int chunkIndexX = 0; chunkIndexX < chunkCount * -310139161; ++chunkIndexX) {
						chunkOffsets[chunkIndexX] = chunkOffset;
						chunkLengths[chunkIndexX] = header.readInt(1499167433);
						chunkIds[chunkIndexX] = header.readInt(1461497850);
						chunkOffset += chunkLengths[chunkIndexX];
					}
					headerSize = 413370043 * header.position;
					buffers = new BufferHolder2[-1397501041 * trackCount];
					channelGains = new float[2];
					for(int i = 0; i < channelGains.length; ++i) {
						channelGains[i] = 1.0F;
					}
					if(owner instanceof MoveContext) {
						seekable = ((MoveContext)owner).getStream(-1817746924).isSeekable(66178583);
						direct = !seekable;
					}
					source.configure(direct,looping ? -528550683 * repeatCount : 0,fadeInStart * 1076677259,loopStartOffset * 527695965);
					if(chunks != null) {
						int remainingX = header.data.length - 1053169583 * headerSize;
						byte[] tmp = BufferPool2.acquireBuffer(remainingX,true,-1544731046);
						System.arraycopy(header.data,1053169583 * headerSize,tmp,0,remainingX);
						header.data = tmp;
						header.position = -2044845443 * remainingX;
						source.submit(header);
						dataIndex = 466998891 + dataIndex;
					} else {
						needsData = true;
					}
					return true;
				} else {
					throw new RuntimeException("");
				}
			} else {
				return headerData != null;
			}
		}
	}
	public ModeCode getMode() {
		return state;
	}
	/**
	 * Same filling, priming and finished steps as loadChunks.
	 */
	void loadChunksB() {
		if(null == buffers) {
			return;
		}
		int streamsActive = 1;
		WindowMode window = source.getWindowMode();
		if(source.isOpen()) {
			if(seekable && isDataAvailable(-1675477759 * seekPos,152296533)) {
				if(buffers[trackIndex * -2050753641] == null) {
					ByteBuffer buffer = buildChunk(-1675477759 * seekPos,(short)128);
					if(buffer != null) {
						buffers[trackIndex * -2050753641] = new BufferHolder2(this,buffer,false);
						int frameSize = source.getFrameSize();
						int sampleCount = source.toSamples(buffers[trackIndex * -2050753641].buffer.position * 126215893 / frameSize);
						playedSamples += sampleCount * -1831608047;
						if(false == direct && looping && loopsDone * 1721338977 > 0) {
							if(playedSamples * 751251441 < 1076677259 * fadeInStart) {
								buffers[-2050753641 * trackIndex] = null;
							} else if(playedSamples * 751251441 >= fadeInStart * 1076677259 && playedSamples * 751251441 - sampleCount < fadeInStart * 1076677259) {
								buffers[trackIndex * -2050753641].sequence = source.toTimestamp(frameSize * (playedSamples * 751251441 - fadeInStart * 1076677259)) * -2011915423;
							}
						}
						seekPos = 23511809 + seekPos;
						if(false == direct && looping && playedSamples * 751251441 >= loopStartOffset * 527695965 && (loopsDone * 1721338977 < repeatCount * -528550683 || -528550683 * repeatCount < 0)) {
							int overrun = sampleCount - (playedSamples * 751251441 - loopStartOffset * 527695965);
							buffers[-2050753641 * trackIndex].lastUpdate = -466305217 * source.toTimestamp(frameSize * overrun);
							seekPos = 0;
							playedSamples = 0;
							loopsDone = 789714849 + loopsDone;
						}
						if(null != buffers[trackIndex * -2050753641]) {
							trackIndex -= 1182387161;
							trackIndex = -1182387161 * Math.floorMod(trackIndex * -2050753641,buffers.length);
						}
					}
				}
			} else if(!isSourceComplete((short)25745) || !seekable) {
				int samplesPending = source.getPendingCount();
				int neededSamples = source.toSamples(942295857 * bufferThreshold);
				if(!exhausted && buffers[trackIndex * -2050753641] == null) {
					if(window != WindowMode.CLOSED && samplesPending > 0) {
						ByteBuffer buffer = getChunkB(neededSamples,126215893);
						buffers[-2050753641 * trackIndex] = buffer != null ? new BufferHolder2(this,buffer,false) : null;
						int byteLen = null != buffers[trackIndex * -2050753641] ? buffers[trackIndex * -2050753641].buffer.position * 126215893 : 0;
						int frameSize = source.getFrameSize();
						int samplesRead = source.toSamples(byteLen / frameSize);
						timeAccum += -124378319 * samplesRead;
						if(timeAccum * 1411274193 > playedSamples * 751251441) {
							playedSamples += samplesRead * -1831608047;
							int remainingSamples = samplesPending - samplesRead;
							if(false == direct && looping && loopsDone * 1721338977 > 0) {
								if(playedSamples * 751251441 < fadeInStart * 1076677259) {
									buffers[-2050753641 * trackIndex] = null;
								} else if(playedSamples * 751251441 >= fadeInStart * 1076677259 && playedSamples * 751251441 - samplesRead < fadeInStart * 1076677259) {
									buffers[-2050753641 * trackIndex].sequence = source.toTimestamp(frameSize * (playedSamples * 751251441 - 1076677259 * fadeInStart)) * -2011915423;
								}
							}
							if(buffers[trackIndex * -2050753641] != null) {
								if(seekable && !isDataAvailable(-1675477759 * seekPos,-230032118)) {
									writeToSource(buffers[-2050753641 * trackIndex].buffer,-1319414926);
								}
								if(!direct && looping && playedSamples * 751251441 >= loopStartOffset * 527695965 && (1721338977 * loopsDone < -528550683 * repeatCount || -528550683 * repeatCount < 0)) {
									int overrun = samplesRead - (playedSamples * 751251441 - 527695965 * loopStartOffset);
									buffers[-2050753641 * trackIndex].lastUpdate = source.toTimestamp(overrun * frameSize) * -466305217;
									seekPos = 0;
									loopsDone = 789714849 + loopsDone;
									playedSamples = 0;
								} else {
									seekPos = seekPos + 23511809;
								}
								trackIndex -= 1182387161;
								trackIndex = -1182387161 * Math.floorMod(-2050753641 * trackIndex,buffers.length);
							}
						} else {
							buffers[trackIndex * -2050753641] = null;
						}
					} else if(WindowMode.CLOSED == window && looping && false == direct && (loopsDone * 1721338977 < -528550683 * repeatCount || -528550683 * repeatCount < 0)) {
						source.setPaused(true);
					}
				}
			}
		}
		int bufferListLen = 0;
		for(int i = 0; i < buffers.length; ++i) {
			if(buffers[i] != null) {
				++bufferListLen;
				streamsActive = 0;
			}
		}
		if(!primed && getGain(2106999398) >= 0.0F && (bufferListLen >= trackCount * -1397501041 || window == WindowMode.CLOSED || WindowMode.OPEN == window)) {
			primed = true;
			setState(ModeCode.READY,-649206631);
		}
		if(source.isOpen() && streamsActive != 0 && (isSourceComplete((short)9712) || exhausted || window == WindowMode.CLOSED) && (!looping || false == direct && loopsDone * 1721338977 >= -528550683 * repeatCount && -528550683 * repeatCount >= 0)) {
			setState(ModeCode.PLAYING,656160877);
			fading = false;
			if(seekable) {
				enableLoop(-2094810688);
			}
		}
	}
	float getVolumeRaw() {
		return volume;
	}
	/**
	 * Enters fadeIn under the lock, like resumeStream.
	 */
	void pauseStream() {
		synchronized(this) {
			fadeIn(-830954011);
		}
	}
	void pauseStreamAgain() {
		synchronized(this) {
			fadeIn(-1565868424);
		}
	}
	/**
	 * Same as setListener: stores and pushes the current gains at once.
	 */
	void bindListener(AudioListener listenerX) {
		listener = listenerX;
		if(null != listener) {
			listener.applyGains(owner,channelGains,null,1117839526);
		}
	}
	void attachListener(AudioListener listenerX) {
		listener = listenerX;
		if(null != listener) {
			listener.applyGains(owner,channelGains,null,1117839526);
		}
	}
	void registerListener(AudioListener listenerX) {
		listener = listenerX;
		if(null != listener) {
			listener.applyGains(owner,channelGains,null,1117839526);
		}
	}
	/**
	 * Same test as hasAudibleChannels.
	 */
	boolean hasAudibleOutput() {
		if(channelGains == null) {
			return false;
		} else {
			float outside = 0.0F;
			float inside = 0.0F;
			for(int i = 0; i < channelGains.length; ++i) {
				float gn = channelGains[i];
				if(volume * gn > outside) {
					outside = gn;
				}
				if(gn > inside) {
					inside = gn;
				}
			}
			if(outside < 1.0E-5F) {
				if(inside >= 1.0E-5F && targetVolume >= 1.0E-5F) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}
	/**
	 * Same test again; the first local follows the volume-times-gain rule and the second takes the
	 * largest gain.
	 */
	boolean hasSignal() {
		if(channelGains == null) {
			return false;
		} else {
			float leftGainAbsoluteVolume = 0.0F;
			float rightGainAbsoluteGain = 0.0F;
			for(int i = 0; i < channelGains.length; ++i) {
				float gn = channelGains[i];
				if(volume * gn > leftGainAbsoluteVolume) {
					leftGainAbsoluteVolume = gn;
				}
				if(gn > rightGainAbsoluteGain) {
					rightGainAbsoluteGain = gn;
				}
			}
			if(leftGainAbsoluteVolume < 1.0E-5F) {
				if(rightGainAbsoluteGain >= 1.0E-5F && targetVolume >= 1.0E-5F) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}
	boolean isRunning() {
		return ModeCode.PLAYING == state;
	}
	public float getTargetGain() {
		return gain;
	}
	public float getRawGain() {
		return gain;
	}
	/**
	 * Copies the used part of the buffer (position bytes) into a new array before writing to the
	 * owner's stream, so the stream's bytes are unaffected when feedBuffered later scales and
	 * releases the ring buffer.
	 */
	void writeToSource(Buffer sub, int dummy) {
		if(owner != null && owner instanceof MoveContext) {
			AudioStream stream = ((MoveContext)owner).getStream(-1357708034);
			byte[] cpy = new byte[126215893 * sub.position];
			System.arraycopy(sub.data,0,cpy,0,sub.position * 126215893);
			ByteBuffer bb = new ByteBuffer(cpy);
			bb.position = sub.position * 1;
			stream.write(bb,(byte)45);
		}
	}
	/**
	 * Same locked store as setGain.
	 */
	void setTargetGain(float gainX) {
		synchronized(this) {
			gain = gainX;
		}
	}
	void setFinalGain(float gainX) {
		synchronized(this) {
			gain = gainX;
		}
	}
	void setCurrentGain(float gainX) {
		synchronized(this) {
			gain = gainX;
		}
	}
	/**
	 * Same check and transition as startPlayback.
	 */
	public void stopFade(int dummy) {
		if(getState(2122087231).code * -189182373 >= -189182373 * ModeCode.REQUESTED.code) {
			throw new RuntimeException("");
		} else {
			setState(ModeCode.REQUESTED,693050807);
		}
	}
	public boolean hasVolumeChanged() {
		return volumeChanged;
	}
	public boolean isVolumeDirty() {
		return volumeChanged;
	}
	/**
	 * Same writing steps as feedBuffered.
	 */
	public void streamBuffered() {
		synchronized(this) {
			if(delay * -817242215 > 0) {
				return;
			}
			if(null == handle) {
				return;
			}
			int bytesAvailable = bufferPool.getReadyBytes(handle,(byte)-95);
			if(bytesAvailable <= 0) {
				return;
			}
			if(null != buffers && buffers[-686817555 * chunkHead] != null && primed) {
				int writeAmount = bytesAvailable;
				if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
					writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
				}
				if(chunkPos * 849539785 < buffers[-686817555 * chunkHead].sequence * -1380497247 && chunkPos * 849539785 + writeAmount > buffers[-686817555 * chunkHead].sequence * -1380497247 && -1380497247 * buffers[-686817555 * chunkHead].sequence >= 0) {
					chunkPos += buffers[-686817555 * chunkHead].sequence * -865109223 - chunkPos * 1;
					writeAmount = bytesAvailable;
					if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
						writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
					}
				}
				if(chunkPos * 849539785 + writeAmount > 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					writeAmount = 1180086463 * buffers[-686817555 * chunkHead].lastUpdate - 849539785 * chunkPos;
				}
				applyGainToBuffer(buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,chunkPos * 849539785 + writeAmount,1983423644);
				bufferPool.writeHandle(handle,buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,writeAmount,-1774299561);
				chunkPos += -608581767 * writeAmount;
				int remaining = bytesAvailable - writeAmount;
				if(849539785 * chunkPos >= 126215893 * buffers[-686817555 * chunkHead].buffer.position || chunkPos * 849539785 >= 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					buffers[-686817555 * chunkHead].releaseBuffer(-1734092839);
					buffers[-686817555 * chunkHead] = null;
					chunkHead = 566234853 + chunkHead;
					chunkHead = 566234853 * Math.floorMod(-686817555 * chunkHead,buffers.length);
					chunkPos = 0;
				}
			}
		}
	}
	/**
	 * One advanceFade step under the lock.
	 */
	public void restartPlayback() {
		synchronized(this) {
			advanceFade(1641310032);
		}
	}
	public void restartPlaybackB() {
		synchronized(this) {
			advanceFade(1649550237);
		}
	}
	/**
	 * Same as isDataAvailable.
	 */
	boolean hasReadyData(int index) {
		if(null != owner && owner instanceof MoveContext) {
			return ((MoveContext)owner).getStream(-1710695699).isChunkReady(index,1229346081);
		} else {
			return false;
		}
	}
	/**
	 * Recomputes gain from the tween for groupId, the volume and the channel gains.
	 */
	void updateVolumeEnvelope(int dummy) {
		FloatTween tween = bufferPool.getTweens((byte)21).getTween(groupId * -1515684501,1749689597);
		// Without a tween, envelopeGain is 1.0 and the weight below is 0.1 times volume.
		envelopeGain = null != tween ? tween.getCombinedValueSecond(-1451873630) : 1.0F;
		float weight = (tween != null ? tween.getCombinedWeight(-1233381109) : 0.1F) * volume;
		// The peak starts at 0 when channels exist and at 1.0 when none do; the loop raises it to
		// the largest gain.
		float peak = channelGains.length > 0 ? 0.0F : 1.0F;
		for(int i = 0; i < channelGains.length; ++i) {
			if(channelGains[i] > peak) {
				peak = channelGains[i];
			}
		}
		// Example: no tween, volume 0.5, gains 1.0 and 0.6 give weight 0.05, peak 1.0 and target
		// 0.05.
		float target = weight * peak;
		// An inaudible stream gets -1, the same marker reset uses.
		if(!hasAudibleChannels(1532199925)) {
			target = -1.0F;
		}
		// Only a real change stores gain and sets volumeChanged.
		if(getGain(2106999398) != target) {
			applyGain(target,(byte)-2);
			volumeChanged = true;
		}
	}
	/**
	 * Same steps as advanceFade without taking the lock itself.
	 */
	void updatePlaybackB() {
		if(getState(-1352665169).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			if(getState(787741230) == ModeCode.STOPPED) {
				releaseStreamB(757946971);
			} else {
				streamChunks(1750494594);
				if(volume != targetVolume) {
					long now = ClockUtils.currentMonotonicTime(1124525827);
					if(now > fadeEndTime * 1113415142846422393L) {
						volume = targetVolume;
					} else {
						float progress = (targetVolume - prevVolume) / (float)(fadeEndTime * 1113415142846422393L - 3228321906115777697L * fadeStartTime);
						volume = prevVolume + progress * (float)(now - 3228321906115777697L * fadeStartTime);
						volume = Math.max(0.0F,Math.min(1.0F,volume));
					}
				}
				updateVolumeEnvelope(-214176026);
				if(getState(-1753458381).code * -189182373 < ModeCode.ENDED.code * -189182373) {
					notifyListener((byte)25);
				}
			}
		}
	}
	/**
	 * Same feeding steps as streamChunks.
	 */
	void streamChunksB() {
		synchronized(this) {
			int seekableAvailable = getAvailable(-2015564471);
			if(seekable && seekableAvailable > -1675477759 * seekPos && source.isOpen()) {
				return;
			}
			WindowMode window = source.getWindowMode();
			if(needsData && window != WindowMode.OPEN) {
				if(data != null) {
					if(sectorIndex * 556054147 >= -310139161 * chunkCount) {
						source.submit(null);
						sectorIndex = 0;
					} else {
						if(bufferOffset * -23777433 < 1053169583 * headerSize) {
							bufferOffset = -1712729991 * headerSize;
						}
						bufferOffset = 1234271319 * (readOffset * 131629029 + chunkOffsets[sectorIndex * 556054147]);
						int chunkStart = chunkLengths[sectorIndex * 556054147];
						int chunkx = chunkStart;
						int maxLen;
						if(chunkx + readOffset * 131629029 > chunkStart) {
							maxLen = chunkStart + chunkOffsets[sectorIndex * 556054147];
						} else {
							maxLen = -23777433 * bufferOffset + chunkx;
						}
						readOffset += -110647827 * (chunkx + -23777433 * bufferOffset > data.length ? data.length - -23777433 * bufferOffset : chunkx);
						ByteBuffer buffer = new ByteBuffer(maxLen - -23777433 * bufferOffset,true);
						if(data == null) {
							throw new RuntimeException("");
						}
						if(buffer.data == null) {
							throw new RuntimeException("");
						}
						buffer.fillBytes(data,-23777433 * bufferOffset,maxLen - -23777433 * bufferOffset,1923867121);
						source.submit(buffer);
						setNeedsDataFlag(false,(byte)-45);
						if(readOffset * 131629029 >= chunkStart) {
							sectorIndex -= 2104113109;
							readOffset = 0;
						}
					}
				} else if(null != chunks) {
					if(dataIndex * 383723075 >= -310139161 * chunkCount) {
						dataIndex = 0;
						source.submit(null);
					} else {
						byte[] chunk = chunks.getChunkData(chunkIds[dataIndex * 383723075],1893332093);
						if(null != chunk) {
							ByteBuffer buffer = new ByteBuffer(chunk);
							buffer.position = -2044845443 * chunk.length;
							source.submit(buffer);
							setNeedsDataFlag(false,(byte)-35);
							dataIndex = 466998891 + dataIndex;
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the pool, threshold, slot count and source, starts in IDLE, registers a
	 * CallbackAdapter on the source, then ends with reset so gain starts at -1 and the source is
	 * cleared.
	 */
	public AudioStreamer(DecodeMode config, int bufferThresholdX, int trackCountX, AudioSource sourceX, BufferPool bufferPoolX) {
		playedSamples = 0;
		timeAccum = 0;
		sectorIndex = 0;
		trackIndex = 0;
		readOffset = 0;
		targetVolume = 0.0F;
		fadeEndTime = 0L;
		fadeStartTime = 0L;
		prevVolume = 0.0F;
		seekPos = 0;
		loopsDone = 0;
		delay = 0;
		bufferPool = bufferPoolX;
		setState(ModeCode.IDLE,-1044196289);
		bufferThreshold = 940649937 * bufferThresholdX;
		trackCount = 1652419439 * trackCountX;
		source = sourceX;
		chunkHead = 0;
		needsData = false;
		source.setCallback(new CallbackAdapter(this));
		reset(-591837385);
	}
	/**
	 * One advanceFade step under the lock.
	 */
	void advancePlayback(byte dummy) {
		synchronized(this) {
			advanceFade(1784862807);
		}
	}
	/**
	 * Same as stopPlayback.
	 */
	public void stopAndClearB() {
		if(getState(-962151022).code * -189182373 < -189182373 * ModeCode.REQUESTED.code) {
			throw new RuntimeException("");
		} else {
			this.owner = null;
			setState(ModeCode.STOPPED,-543837376);
		}
	}
	/**
	 * Same one-time fade-in start as fadeIn.
	 */
	void fadeInA() {
		if(getState(726170982) == ModeCode.ENDED) {
			return;
		}
		if(getState(1494133569).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			return;
		}
		setState(ModeCode.FADING,-650242228);
		fading = true;
		notifyListener((byte)25);
		updateVolumeEnvelope(1715642799);
	}
	void fadeInB() {
		if(getState(694250237) == ModeCode.ENDED) {
			return;
		}
		if(getState(920036365).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			return;
		}
		setState(ModeCode.FADING,1365015786);
		fading = true;
		notifyListener((byte)25);
		updateVolumeEnvelope(789661158);
	}
	void fadeInC() {
		if(getState(-1684766281) == ModeCode.ENDED) {
			return;
		}
		if(getState(1022967666).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			return;
		}
		setState(ModeCode.FADING,1334426849);
		fading = true;
		notifyListener((byte)25);
		updateVolumeEnvelope(1475925963);
	}
	/**
	 * Same test and call as notifyListener.
	 */
	void shouldNotifyListener() {
		if(true == fading && getState(1993977003).code * -189182373 >= -189182373 * ModeCode.FADING.code && getState(-197472121).code * -189182373 < -189182373 * ModeCode.PLAYING.code && listener != null && volume == targetVolume) {
			listener.applyGains(owner,channelGains,null,1117839526);
		}
	}
	void setDelayOnly(int delayX) {
		delay = delayX * 1891959977;
	}
	/**
	 * Same test as isComplete; loadChunks uses it to decide between the cached and decode paths.
	 */
	boolean isSourceComplete(short dummy) {
		synchronized(this) {
			if(null != owner && owner instanceof MoveContext) {
				AudioStream stream = ((MoveContext)owner).getStream(-2116887438);
				if(null != stream) {
					return stream.isFinished(-1863888983);
				}
			}
			return false;
		}
	}
	/**
	 * Same as pumpStream, refilling through loadChunks.
	 */
	public void pumpStreamB() {
		if(getState(-800336046).code * -189182373 >= -189182373 * ModeCode.FADING.code && getState(-903963605).code * -189182373 < ModeCode.ENDED.code * -189182373 && hasAudibleChannels(-1330263607)) {
			synchronized(this) {
				source.poll();
				loadChunks(1919426773);
			}
			Thread.yield();
		}
	}
	/**
	 * Same copy as buildChunk.
	 */
	ByteBuffer fetchChunkB(int index) {
		if(null != owner && owner instanceof MoveContext) {
			ByteBuffer chunk = ((MoveContext)owner).getStream(-2086322421).readChunk(index,1918693331);
			ByteBuffer copy = new ByteBuffer(126215893 * chunk.position,true);
			copy.copyFrom(chunk,150702125);
			return copy;
		} else {
			return null;
		}
	}
	/**
	 * Same steps as advanceFade.
	 */
	void updatePlaybackC() {
		if(getState(-1083393938).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			if(getState(-506279322) == ModeCode.STOPPED) {
				releaseStreamB(-380490612);
			} else {
				streamChunks(1750494594);
				if(volume != targetVolume) {
					long now = ClockUtils.currentMonotonicTime(159395525);
					if(now > fadeEndTime * 1113415142846422393L) {
						volume = targetVolume;
					} else {
						float progress = (targetVolume - prevVolume) / (float)(fadeEndTime * 1113415142846422393L - 3228321906115777697L * fadeStartTime);
						volume = prevVolume + progress * (float)(now - 3228321906115777697L * fadeStartTime);
						volume = Math.max(0.0F,Math.min(1.0F,volume));
					}
				}
				updateVolumeEnvelope(-90368142);
				if(getState(-586981535).code * -189182373 < ModeCode.ENDED.code * -189182373) {
					notifyListener((byte)25);
				}
			}
		}
	}
	/**
	 * Store that lets streamChunks submit its next piece.
	 */
	void setNeedsData(boolean needsDataX) {
		needsData = needsDataX;
	}
	/**
	 * Release step the advanceFade family calls on STOPPED; same steps as releaseStream.
	 */
	void releaseStreamB(int dummy) {
		synchronized(this) {
			if(source.getWindowMode() == WindowMode.RELEASING) {
				if(this.handle != null) {
					if(bufferPool.getReadyBytes(handle,(byte)-24) >= bufferThreshold * 942295857) {
						bufferPool.releaseHandle(handle,-1252070848);
						handle = null;
						setState(ModeCode.IDLE,-299214092);
					}
				} else {
					setState(ModeCode.IDLE,-897232160);
				}
			}
		}
		reset(-1817728175);
	}
	boolean isEndedState(int dummy) {
		return state == ModeCode.ENDED;
	}
	/**
	 * Same writing steps as feedBuffered.
	 */
	public void streamBufferedA() {
		synchronized(this) {
			if(delay * -817242215 > 0) {
				return;
			}
			if(null == handle) {
				return;
			}
			int bytesAvailable = bufferPool.getReadyBytes(handle,(byte)-115);
			if(bytesAvailable <= 0) {
				return;
			}
			if(null != buffers && buffers[-686817555 * chunkHead] != null && primed) {
				int writeAmount = bytesAvailable;
				if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
					writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
				}
				if(chunkPos * 849539785 < buffers[-686817555 * chunkHead].sequence * -1380497247 && chunkPos * 849539785 + writeAmount > buffers[-686817555 * chunkHead].sequence * -1380497247 && -1380497247 * buffers[-686817555 * chunkHead].sequence >= 0) {
					chunkPos += buffers[-686817555 * chunkHead].sequence * -865109223 - chunkPos * 1;
					writeAmount = bytesAvailable;
					if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
						writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
					}
				}
				if(chunkPos * 849539785 + writeAmount > 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					writeAmount = 1180086463 * buffers[-686817555 * chunkHead].lastUpdate - 849539785 * chunkPos;
				}
				applyGainToBuffer(buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,chunkPos * 849539785 + writeAmount,1983423644);
				bufferPool.writeHandle(handle,buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,writeAmount,-1774299561);
				chunkPos += -608581767 * writeAmount;
				int remaining = bytesAvailable - writeAmount;
				if(849539785 * chunkPos >= 126215893 * buffers[-686817555 * chunkHead].buffer.position || chunkPos * 849539785 >= 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					buffers[-686817555 * chunkHead].releaseBuffer(-1096112727);
					buffers[-686817555 * chunkHead] = null;
					chunkHead = 566234853 + chunkHead;
					chunkHead = 566234853 * Math.floorMod(-686817555 * chunkHead,buffers.length);
					chunkPos = 0;
				}
			}
		}
	}
	/**
	 * Same request as getChunkB.
	 */
	ByteBuffer getStreamChunk(int sampleCount) {
		return source.getChunk(sampleCount);
	}
	/**
	 * Same steps as advanceFade.
	 */
	void updatePlaybackD() {
		if(getState(-1731595279).code * -189182373 >= -189182373 * ModeCode.FADING.code) {
			if(getState(900988313) == ModeCode.STOPPED) {
				releaseStreamB(-375248815);
			} else {
				streamChunks(1750494594);
				if(volume != targetVolume) {
					long now = ClockUtils.currentMonotonicTime(-825107809);
					if(now > fadeEndTime * 1113415142846422393L) {
						volume = targetVolume;
					} else {
						float progress = (targetVolume - prevVolume) / (float)(fadeEndTime * 1113415142846422393L - 3228321906115777697L * fadeStartTime);
						volume = prevVolume + progress * (float)(now - 3228321906115777697L * fadeStartTime);
						volume = Math.max(0.0F,Math.min(1.0F,volume));
					}
				}
				updateVolumeEnvelope(528317656);
				if(getState(9280461).code * -189182373 < ModeCode.ENDED.code * -189182373) {
					notifyListener((byte)25);
				}
			}
		}
	}
	/**
	 * Same copy-then-write as writeToSource.
	 */
	void writeToSourceA(Buffer sub) {
		if(owner != null && owner instanceof MoveContext) {
			AudioStream stream = ((MoveContext)owner).getStream(-1840452929);
			byte[] cpy = new byte[126215893 * sub.position];
			System.arraycopy(sub.data,0,cpy,0,sub.position * 126215893);
			ByteBuffer bb = new ByteBuffer(cpy);
			bb.position = sub.position * 1;
			stream.write(bb,(byte)11);
		}
	}
	/**
	 * Same copy-then-write as writeToSource.
	 */
	void writeToSourceB(Buffer sub) {
		if(owner != null && owner instanceof MoveContext) {
			AudioStream stream = ((MoveContext)owner).getStream(-1505894734);
			byte[] cpy = new byte[126215893 * sub.position];
			System.arraycopy(sub.data,0,cpy,0,sub.position * 126215893);
			ByteBuffer bb = new ByteBuffer(cpy);
			bb.position = sub.position * 1;
			stream.write(bb,(byte)5);
		}
	}
	boolean isActiveState(int dummy) {
		return ModeCode.PLAYING == state;
	}
	public float getGainValue() {
		return gain;
	}
	/**
	 * Same as isDataAvailable.
	 */
	boolean hasReadyDataB(int index) {
		if(null != owner && owner instanceof MoveContext) {
			return ((MoveContext)owner).getStream(-1354127004).isChunkReady(index,1229346081);
		} else {
			return false;
		}
	}
	/**
	 * Same as getSampleCount.
	 */
	int getSampleCountB() {
		if(owner != null && owner instanceof MoveContext) {
			return ((MoveContext)owner).getStream(-1546020104).getSampleCount(-272474127);
		} else {
			return 0;
		}
	}
	/**
	 * Same writing steps as feedBuffered.
	 */
	public void streamBufferedB() {
		synchronized(this) {
			if(delay * -817242215 > 0) {
				return;
			}
			if(null == handle) {
				return;
			}
			int bytesAvailable = bufferPool.getReadyBytes(handle,(byte)-86);
			if(bytesAvailable <= 0) {
				return;
			}
			if(null != buffers && buffers[-686817555 * chunkHead] != null && primed) {
				int writeAmount = bytesAvailable;
				if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
					writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
				}
				if(chunkPos * 849539785 < buffers[-686817555 * chunkHead].sequence * -1380497247 && chunkPos * 849539785 + writeAmount > buffers[-686817555 * chunkHead].sequence * -1380497247 && -1380497247 * buffers[-686817555 * chunkHead].sequence >= 0) {
					chunkPos += buffers[-686817555 * chunkHead].sequence * -865109223 - chunkPos * 1;
					writeAmount = bytesAvailable;
					if(chunkPos * 849539785 + bytesAvailable > buffers[-686817555 * chunkHead].buffer.position * 126215893) {
						writeAmount = buffers[-686817555 * chunkHead].buffer.position * 126215893 - 849539785 * chunkPos;
					}
				}
				if(chunkPos * 849539785 + writeAmount > 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					writeAmount = 1180086463 * buffers[-686817555 * chunkHead].lastUpdate - 849539785 * chunkPos;
				}
				applyGainToBuffer(buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,chunkPos * 849539785 + writeAmount,1983423644);
				bufferPool.writeHandle(handle,buffers[-686817555 * chunkHead].buffer.data,849539785 * chunkPos,writeAmount,-1774299561);
				chunkPos += -608581767 * writeAmount;
				int remaining = bytesAvailable - writeAmount;
				if(849539785 * chunkPos >= 126215893 * buffers[-686817555 * chunkHead].buffer.position || chunkPos * 849539785 >= 1180086463 * buffers[-686817555 * chunkHead].lastUpdate && buffers[-686817555 * chunkHead].lastUpdate * 1180086463 >= 0) {
					buffers[-686817555 * chunkHead].releaseBuffer(1356741724);
					buffers[-686817555 * chunkHead] = null;
					chunkHead = 566234853 + chunkHead;
					chunkHead = 566234853 * Math.floorMod(-686817555 * chunkHead,buffers.length);
					chunkPos = 0;
				}
			}
		}
	}
	/**
	 * Same test as isComplete.
	 */
	boolean isSourceDone() {
		synchronized(this) {
			if(null != owner && owner instanceof MoveContext) {
				AudioStream stream = ((MoveContext)owner).getStream(-1623524347);
				if(null != stream) {
					return stream.isFinished(-1961566946);
				}
			}
			return false;
		}
	}
	/**
	 * Same test as isComplete.
	 */
	boolean isSourceFinished() {
		synchronized(this) {
			if(null != owner && owner instanceof MoveContext) {
				AudioStream stream = ((MoveContext)owner).getStream(-1369546773);
				if(null != stream) {
					return stream.isFinished(-2008167041);
				}
			}
			return false;
		}
	}
	void setGainLocked(float gainX) {
		synchronized(this) {
			gain = gainX;
		}
	}
	/**
	 * Same as enableLoop.
	 */
	void enableLoopB() {
		synchronized(this) {
			if(null != owner && owner instanceof MoveContext) {
				AudioStream stream = ((MoveContext)owner).getStream(-1498028312);
				if(stream != null) {
					stream.setLooping(true,1989084952);
				}
			}
		}
	}
	/**
	 * Same clearing as reset.
	 */
	void resetAll() {
		synchronized(this) {
			data = null;
			groupId = 0;
			volume = 0.0F;
			envelopeGain = 0.0F;
			looping = false;
			repeatCount = 0;
			gainScale = 1.0F;
			chunks = null;
			dataIndex = 0;
			bufferOffset = 0;
			if(buffers != null) {
				for(int i = 0; i < buffers.length; ++i) {
					if(buffers[i] != null) {
						buffers[i].releaseBuffer(-875319964);
					}
				}
			}
			buffers = null;
			seekable = false;
			chunkHead = 0;
			fadeInStart = 0;
			loopStartOffset = 0;
			dataLength = 0;
			sampleRate = 0;
			chunkCount = 0;
			chunkOffsets = null;
			chunkLengths = null;
			chunkIds = null;
			headerSize = 0;
			fading = false;
			source.clear();
			needsData = false;
			listener = null;
			owner = null;
			chunkPos = 0;
			playedSamples = 0;
			timeAccum = 0;
			exhausted = false;
			sectorIndex = 0;
			trackIndex = 0;
			primed = false;
			readOffset = 0;
			applyGain(-1.0F,(byte)-25);
			volumeChanged = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			prevVolume = 0.0F;
			seekPos = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Picks the component from secondaryPath or primaryPath by useSecondary, adjusts intStackSize,
	 * and stores the component's spriteId in the slot just below the new size, the top of the
	 * stack.
	 */
	static final void pushComponentId(ScriptState scriptState, int dummy) {
		Component2 sub = (scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath).component;
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -1131801861 * sub.spriteId;
	}


	/**
	 * The first adjustment moves intStackSize down past two values, read as a script key and an
	 * index; the matching intValues entry is then stored at the top after a second adjustment.
	 * Example: with 7 and 3 as the two values, entry 3 of script 7's intValues is stored.
	 */
	static final void pushEnumEntry(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= 1977707898;
		int enumKey = scriptState.intStack[scriptState.intStackSize * -117934955];
		int entryKey = scriptState.intStack[scriptState.intStackSize * -117934955 + 1];
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = ConfigTable.scripts.getScript(enumKey,(byte)7).intValues[entryKey];
	}
}
