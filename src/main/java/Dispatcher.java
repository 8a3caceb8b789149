/*
 * Provides random-access reads and writes over a FileStream through two buffers: mainBuffer caches
 * a run of file bytes for reads, and tempBuffer collects small contiguous writes before they reach
 * the file. Reads are served from tempBuffer if it covers the whole range; otherwise they come
 * from mainBuffer, a refill or a direct read, and then any pending tempBuffer bytes are copied
 * over them. Writes either grow tempBuffer or go straight to the file, and every path that writes
 * to the file also copies the written bytes into any overlapping part of mainBuffer. filePosition
 * tracks where the underlying file pointer sits so seeks are skipped when it already matches
 * position. The static helpers at the end update scene objects and script state, and share none of
 * this state.
 */
import java.io.EOFException;
import java.io.IOException;

/**
 * Buffered random-access wrapper around a {@link FileStream} with a read buffer
 * and a write buffer. Numeric fields are stored scaled by odd multipliers; every
 * read multiplies by the matching inverse to get the real value.
 */
public class Dispatcher {
	/**
	 * Upper bound on one readBytes call in fillMainBuffer; the loops there use the same literal.
	 */
	static final int maxReadChunk = 200000000;
	/**
	 * Furthest file offset actually reached by bytes written to the file, raised after each direct
	 * write or flush. It starts at the file's length.
	 */
	long peakLength;
	/**
	 * Read cache holding mainBufferLength bytes copied from the file, starting at offset
	 * mainBufferStart.
	 */
	byte[] mainBuffer;
	/**
	 * File offset of mainBuffer[0], set on each refill.
	 */
	long mainBufferStart = 7478293228094548067L;
	int mainBufferLength;
	/**
	 * Pending write bytes not yet sent to the file; its valid part is tempBufferLength bytes
	 * starting at file offset tempBufferStart.
	 */
	byte[] tempBuffer;
	/**
	 * A decoded value of -1 means tempBuffer holds nothing. Each read, write and flush tests for
	 * this before touching the buffer.
	 */
	long tempBufferStart = 3853403276861636555L;
	int tempBufferLength = 0;
	/**
	 * Logical read/write offset used by the next readFully or write. It can differ from
	 * filePosition.
	 */
	long position;
	FileStream file;
	/**
	 * Logical file length returned by getPeakLength: the largest end offset of any write call,
	 * including bytes still in tempBuffer.
	 */
	long peakPosition;
	/**
	 * Where the underlying file pointer is believed to be. Reads and writes compare it with the
	 * target offset and call seekTo only on a mismatch.
	 */
	long filePosition;

	public void seek(long position) throws IOException {
		this.setPosition(position);
	}

	/**
	 * Only moves the logical offset. Pending write data stays in tempBuffer, and the next write
	 * flushes it only if the new offset does not continue or fall inside that data.
	 */
	public void setPosition(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = position * -5003973079835273077L;
	}

	/**
	 * tempBuffer is written out before closeFile, so pending bytes reach the file first.
	 */
	public void flush(int dummy) throws IOException {
		flushTempBuffer(246400135);
		file.closeFile(-1413451659);
	}

	public void setPosition2(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = position * -5003973079835273077L;
	}

	/**
	 * Refills mainBuffer from the current position without moving position. The loop reads until
	 * the buffer is full or readBytes returns -1, so near end of file mainBufferLength can end up
	 * smaller than mainBuffer.length, or even zero.
	 */
	void fillMainBuffer(int dummy) throws IOException {
		mainBufferLength = 0;
		// Seeks only when the tracked pointer differs, which saves a seek when reads run on from
		// where the last transfer ended.
		if (filePosition * -494863319332286187L != 6379111213170724643L * position) {
			file.seekTo(position * 6379111213170724643L);
			filePosition = 4196275126298869079L * position;
		}
		// The buffer is anchored at position before any bytes arrive. If the first readBytes
		// returns -1, the buffer is left empty at that offset.
		mainBufferStart = position * -53409710510379657L;
		while (mainBufferLength * -1299908235 < mainBuffer.length) {
			int chunk = mainBuffer.length - mainBufferLength * -1299908235;
			if (chunk > 200000000) {
				chunk = 200000000;
			}
			int read = file.readBytes(mainBuffer, -1299908235 * mainBufferLength, chunk, 1956152501);
			// End of file stops the fill early. The bytes read so far stay valid.
			if (-1 == read) {
				break;
			}
			filePosition += 60660059537389117L * read;
			mainBufferLength += -1190703395 * read;
		}
	}

	public void readFully(byte[] bs, int dummy) throws IOException {
		readFully(bs, 0, bs.length, (short) 573);
	}

	/**
	 * Fills exactly length bytes of bs starting at offset, or throws EOFException if the file runs
	 * out first. Range is checked first, then mainBuffer, then a direct read or a refill, and
	 * finally pending tempBuffer bytes are copied over the result so unflushed writes are seen.
	 */
	public void readFully(byte[] bs, int offset, int length, short dummy) throws IOException {
		try {
			long copyStart;
			// The thrown index is how many bytes past the end of bs the request would reach.
			if (offset + length > bs.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - bs.length);
			}
			// Fast path: the whole range lies inside pending write data. Example: tempBuffer
			// covers 1000..1064 and a read of 20 bytes at 1010 copies tempBuffer[10..30] and
			// returns without touching the file.
			if (-1L != -901696501723606499L * tempBufferStart && position * 6379111213170724643L >= tempBufferStart * -901696501723606499L
					&& 6379111213170724643L * position + length <= -901696501723606499L * tempBufferStart + tempBufferLength * 364511349) {
				System.arraycopy(tempBuffer, (int) (6379111213170724643L * position - tempBufferStart * -901696501723606499L), bs, offset, length);
				position += length * -5003973079835273077L;
				return;
			}
			long startPosition = 6379111213170724643L * position;
			int startOffset = offset;
			int startLength = length;
			// Uses the cached part first. Example: mainBuffer covers 80..180 and a 150-byte read
			// at 100 gets count = 100 - (100 - 80) = 80 bytes here, leaving 70 bytes to fetch
			// starting at 180.
			if (6379111213170724643L * position >= mainBufferStart * 8056708250974234293L && position * 6379111213170724643L < 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength) {
				int count = (int) (-1299908235 * mainBufferLength - (6379111213170724643L * position - 8056708250974234293L * mainBufferStart));
				if (count > length) {
					count = length;
				}
				System.arraycopy(mainBuffer, (int) (6379111213170724643L * position - 8056708250974234293L * mainBufferStart), bs, offset, count);
				position += count * -5003973079835273077L;
				offset += count;
				length -= count;
			}
			// A remainder bigger than the whole cache is read straight into bs, because caching it
			// would not fit. This path always seeks and leaves mainBuffer untouched.
			if (length > mainBuffer.length) {
				file.seekTo(6379111213170724643L * position);
				filePosition = 4196275126298869079L * position;
				int read;
				for (; length > 0; length -= read) {
					read = file.readBytes(bs, offset, length, 1612832183);
					if (read == -1) {
						break;
					}
					filePosition += read * 60660059537389117L;
					position += read * -5003973079835273077L;
					offset += read;
				}
			} else if (length > 0) {
				fillMainBuffer(2067052440);
				int count = length;
				if (count > -1299908235 * mainBufferLength) {
					count = -1299908235 * mainBufferLength;
				}
				System.arraycopy(mainBuffer, 0, bs, offset, count);
				offset += count;
				length -= count;
				position += count * -5003973079835273077L;
			}
			// The overlay runs even when the file supplied every byte, because tempBuffer bytes
			// are newer than the file contents.
			if (-1L != -901696501723606499L * tempBufferStart) {
				// If the file ended before the pending write region starts, the gap up to
				// tempBufferStart is filled with zeros. Example: the file ends at 100, the read is
				// 50..150 and tempBuffer starts at 120; bytes 100..120 become zero.
				if (-901696501723606499L * tempBufferStart > 6379111213170724643L * position && length > 0) {
					int end = (int) (tempBufferStart * -901696501723606499L - 6379111213170724643L * position) + offset;
					if (end > offset + length) {
						end = offset + length;
					}
					while (offset < end) {
						bs[offset++] = (byte) 0;
						length--;
						position += -5003973079835273077L;
					}
				}
				// copyStart and copyEnd are the intersection of the original request
				// [startPosition, startPosition + startLength) with tempBuffer's range. Continuing
				// the example with tempBuffer at 120..140, they become 120 and 140, and 20 bytes
				// land at startOffset + 70.
				copyStart = -1L;
				long copyEnd = -1L;
				if (-901696501723606499L * tempBufferStart >= startPosition && tempBufferStart * -901696501723606499L < startLength + startPosition) {
					copyStart = -901696501723606499L * tempBufferStart;
				} else if (startPosition >= tempBufferStart * -901696501723606499L && startPosition < -901696501723606499L * tempBufferStart + 364511349 * tempBufferLength) {
					copyStart = startPosition;
				}
				if (tempBufferLength * 364511349 + tempBufferStart * -901696501723606499L > startPosition
						&& 364511349 * tempBufferLength + -901696501723606499L * tempBufferStart <= startPosition + startLength) {
					copyEnd = -901696501723606499L * tempBufferStart + tempBufferLength * 364511349;
				} else if (startLength + startPosition > -901696501723606499L * tempBufferStart && startLength + startPosition <= tempBufferLength * 364511349 + -901696501723606499L * tempBufferStart) {
					copyEnd = startLength + startPosition;
				}
				// If the pending bytes run past what the file supplied, they also count as read.
				// In the example, position moves from 120 to 140 and length drops by 20, so the
				// remaining 10 bytes still cause EOFException.
				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(tempBuffer, (int) (copyStart - tempBufferStart * -901696501723606499L), bs, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
					if (copyEnd > 6379111213170724643L * position) {
						length = (int) (length - (copyEnd - 6379111213170724643L * position));
						position = -5003973079835273077L * copyEnd;
					}
				}
			}
		} catch (IOException ioexception) {
			// After a failed transfer the tracked pointer is overwritten with a fixed value before
			// the exception is rethrown. The next access then compares against that value rather
			// than the stale pointer.
			filePosition = -60660059537389117L;
			throw ioexception;
		}
		// Thrown after the try block, so an end-of-file shortfall leaves filePosition as tracked.
		if (length > 0) {
			throw new EOFException();
		}
	}

	public void readFully(byte[] bs) throws IOException {
		readFully(bs, 0, bs.length, (short) 573);
	}

	/**
	 * Writes length bytes from bs at position. Small writes gather in tempBuffer, and anything
	 * bigger than tempBuffer goes straight to the file. peakPosition grows to cover the end of the
	 * write whichever path is taken.
	 */
	public void write(byte[] bs, int offset, int length, int dummy) throws IOException {
		try {
			long copyStart;
			// Example: a 10-byte write at offset 500 into a 400-byte file raises the reported
			// length to 510.
			if (position * 6379111213170724643L + length > -5779826408761343679L * peakPosition) {
				peakPosition = (position * 6379111213170724643L + length) * -319068095206273343L;
			}
			// Pending data must stay one contiguous run, so a write starting before it or after
			// its end flushes it first. Starting exactly at its end appends, and starting inside
			// it overwrites.
			if (tempBufferStart * -901696501723606499L != -1L
					&& (position * 6379111213170724643L < tempBufferStart * -901696501723606499L
							|| 6379111213170724643L * position > -901696501723606499L * tempBufferStart + 364511349 * tempBufferLength)) {
				flushTempBuffer(405139137);
			}
			// The write would pass tempBuffer's capacity. The buffer is topped up to full and
			// flushed. Example: start 1000, capacity 64 and a 60-byte write at 1010 copy 54 bytes,
			// flush 1000..1064, and leave 6 bytes for the code below.
			if (-1L != tempBufferStart * -901696501723606499L && length + position * 6379111213170724643L > -901696501723606499L * tempBufferStart + tempBuffer.length) {
				int count = (int) (tempBuffer.length - (position * 6379111213170724643L - tempBufferStart * -901696501723606499L));
				System.arraycopy(bs, offset, tempBuffer, (int) (position * 6379111213170724643L - tempBufferStart * -901696501723606499L), count);
				position += count * -5003973079835273077L;
				offset += count;
				length -= count;
				tempBufferLength = -1510748195 * tempBuffer.length;
				flushTempBuffer(-596916600);
			}
			// Too large for tempBuffer even when empty, so the bytes go directly to the file. By
			// this point tempBuffer has either been flushed or still holds a run this write does
			// not overlap.
			if (length > tempBuffer.length) {
				if (-494863319332286187L * filePosition != 6379111213170724643L * position) {
					file.seekTo(position * 6379111213170724643L);
					filePosition = position * 4196275126298869079L;
				}
				file.writeBytesChecked(bs, offset, length, (short) 255);
				filePosition += 60660059537389117L * length;
				// peakLength follows the furthest byte actually written to the file, unlike
				// peakPosition.
				if (-494863319332286187L * filePosition > peakLength * -554035600871807183L) {
					peakLength = 1452205743288456997L * filePosition;
				}
				// Copies the newly written bytes into any overlapping part of mainBuffer, so later
				// cached reads do not return the old contents.
				copyStart = -1L;
				long copyEnd = -1L;
				if (6379111213170724643L * position >= mainBufferStart * 8056708250974234293L
						&& 6379111213170724643L * position < 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength) {
					copyStart = 6379111213170724643L * position;
				} else if (mainBufferStart * 8056708250974234293L >= 6379111213170724643L * position
						&& mainBufferStart * 8056708250974234293L < length + 6379111213170724643L * position) {
					copyStart = 8056708250974234293L * mainBufferStart;
				}
				if (position * 6379111213170724643L + length > 8056708250974234293L * mainBufferStart
						&& length + 6379111213170724643L * position <= 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235) {
					copyEnd = length + 6379111213170724643L * position;
				} else if (mainBufferStart * 8056708250974234293L + mainBufferLength * -1299908235 > 6379111213170724643L * position
						&& 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength <= length + 6379111213170724643L * position) {
					copyEnd = 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235;
				}
				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(bs, (int) (copyStart + offset - 6379111213170724643L * position), mainBuffer, (int) (copyStart - 8056708250974234293L * mainBufferStart),
							(int) (copyEnd - copyStart));
				}
				position += -5003973079835273077L * length;
			} else if (length > 0) {
				if (-1L == tempBufferStart * -901696501723606499L) {
					tempBufferStart = 7152059642080633407L * position;
				}
				System.arraycopy(bs, offset, tempBuffer, (int) (position * 6379111213170724643L - tempBufferStart * -901696501723606499L), length);
				position += length * -5003973079835273077L;
				// tempBufferLength only grows, so a write inside existing pending data does not
				// shrink the valid region.
				if (6379111213170724643L * position - tempBufferStart * -901696501723606499L > 364511349 * tempBufferLength) {
					tempBufferLength = ((int) (6379111213170724643L * position - -901696501723606499L * tempBufferStart) * -1510748195);
				}
			}
		} catch (IOException ioexception) {
			filePosition = -60660059537389117L;
			throw ioexception;
		}
	}

	/**
	 * Writes pending bytes to the file at tempBufferStart, copies them into any overlapping part
	 * of mainBuffer, then marks tempBuffer empty. Calling it when the buffer is already empty does
	 * nothing.
	 */
	void flushTempBuffer(int dummy) throws IOException {
		if (-1L != tempBufferStart * -901696501723606499L) {
			// Skips the seek when the last transfer ended exactly where this one begins, as with
			// appends.
			if (tempBufferStart * -901696501723606499L != filePosition * -494863319332286187L) {
				file.seekTo(-901696501723606499L * tempBufferStart);
				filePosition = tempBufferStart * 8896926348272479977L;
			}
			file.writeBytesChecked(tempBuffer, 0, 364511349 * tempBufferLength, (short) 255);
			filePosition += -1885278299616687647L * tempBufferLength;
			if (-494863319332286187L * filePosition > peakLength * -554035600871807183L) {
				peakLength = filePosition * 1452205743288456997L;
			}
			// The same range intersection as in write, here between tempBuffer's range and
			// mainBuffer's range, so cached reads match the file after the flush.
			long copyStart = -1L;
			long copyEnd = -1L;
			if (-901696501723606499L * tempBufferStart >= 8056708250974234293L * mainBufferStart
					&& tempBufferStart * -901696501723606499L < 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235) {
				copyStart = tempBufferStart * -901696501723606499L;
			} else if (8056708250974234293L * mainBufferStart >= tempBufferStart * -901696501723606499L
					&& mainBufferStart * 8056708250974234293L < 364511349 * tempBufferLength + -901696501723606499L * tempBufferStart) {
				copyStart = 8056708250974234293L * mainBufferStart;
			}
			if (tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength > mainBufferStart * 8056708250974234293L
					&& tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength <= 8056708250974234293L * mainBufferStart
							+ mainBufferLength * -1299908235) {
				copyEnd = tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength;
			} else if (mainBufferLength * -1299908235 + 8056708250974234293L * mainBufferStart > tempBufferStart * -901696501723606499L
					&& mainBufferLength * -1299908235 + 8056708250974234293L * mainBufferStart <= -901696501723606499L * tempBufferStart
							+ 364511349 * tempBufferLength) {
				copyEnd = 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength;
			}
			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(tempBuffer, (int) (copyStart - -901696501723606499L * tempBufferStart), mainBuffer, (int) (copyStart - 8056708250974234293L * mainBufferStart),
						(int) (copyEnd - copyStart));
			}
			// Resets the start to the empty marker, so every later check treats tempBuffer as
			// holding no data.
			tempBufferStart = 3853403276861636555L;
			tempBufferLength = 0;
		}
	}

	public void setPosition3(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = position * -5003973079835273077L;
	}

	/**
	 * Returns the logical length: the larger of the starting file length and the furthest end of
	 * any write, including writes not yet flushed.
	 */
	public long getPeakLength(int dummy) {
		return -5779826408761343679L * peakPosition;
	}

	public void setPosition4(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = position * -5003973079835273077L;
	}

	public void setPosition5(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = position * -5003973079835273077L;
	}

	public long getPeakLength() {
		return -5779826408761343679L * peakPosition;
	}

	public long getPeakLength2() {
		return -5779826408761343679L * peakPosition;
	}

	public long getPeakLength3() {
		return -5779826408761343679L * peakPosition;
	}

	/**
	 * mainBufferSize and tempBufferSize fix the buffer capacities for the object's lifetime, and
	 * each decides when reads or writes bypass its buffer.
	 */
	public Dispatcher(FileStream file, int mainBufferSize, int tempBufferSize) throws IOException {
		this.file = file;
		// Both length trackers start at the file's current length, so getPeakLength reports that
		// length before any write.
		peakPosition = (peakLength = file.getLength(471291648) * -5549728937474240047L) * -5720444614622217743L;
		mainBuffer = new byte[mainBufferSize];
		tempBuffer = new byte[tempBufferSize];
		// Zero stays zero under any scale factor, so this is offset 0.
		position = 0L;
	}

	/**
	 * Same steps and results as the overload that takes a short, including the overlay of pending
	 * writes and the EOFException on a shortfall.
	 */
	public void readFully(byte[] bs, int offset, int length) throws IOException {
		try {
			long copyStart;
			if (offset + length > bs.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - bs.length);
			}
			if (-1L != tempBufferStart * -901696501723606499L && position * 6379111213170724643L >= tempBufferStart * -901696501723606499L
					&& 6379111213170724643L * position + length <= -901696501723606499L * tempBufferStart + tempBufferLength * 364511349) {
				System.arraycopy(tempBuffer, (int) (6379111213170724643L * position - tempBufferStart * -901696501723606499L), bs, offset, length);
				position += length * -5003973079835273077L;
				return;
			}
			long startPosition = 6379111213170724643L * position;
			int startOffset = offset;
			int startLength = length;
			if (6379111213170724643L * position >= mainBufferStart * 8056708250974234293L && position * 6379111213170724643L < 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength) {
				int count = (int) (-1299908235 * mainBufferLength - (6379111213170724643L * position - 8056708250974234293L * mainBufferStart));
				if (count > length) {
					count = length;
				}
				System.arraycopy(mainBuffer, (int) (6379111213170724643L * position - 8056708250974234293L * mainBufferStart), bs, offset, count);
				position += count * -5003973079835273077L;
				offset += count;
				length -= count;
			}
			if (length > mainBuffer.length) {
				file.seekTo(6379111213170724643L * position);
				filePosition = 4196275126298869079L * position;
				int read;
				for (; length > 0; length -= read) {
					read = file.readBytes(bs, offset, length, 1406022796);
					if (read == -1) {
						break;
					}
					filePosition += read * 60660059537389117L;
					position += read * -5003973079835273077L;
					offset += read;
				}
			} else if (length > 0) {
				fillMainBuffer(1348696893);
				int count = length;
				if (count > -1299908235 * mainBufferLength) {
					count = -1299908235 * mainBufferLength;
				}
				System.arraycopy(mainBuffer, 0, bs, offset, count);
				offset += count;
				length -= count;
				position += count * -5003973079835273077L;
			}
			if (-1L != -901696501723606499L * tempBufferStart) {
				if (-901696501723606499L * tempBufferStart > 6379111213170724643L * position && length > 0) {
					int end = (int) (tempBufferStart * -901696501723606499L - 6379111213170724643L * position) + offset;
					if (end > offset + length) {
						end = offset + length;
					}
					while (offset < end) {
						bs[offset++] = (byte) 0;
						length--;
						position += -5003973079835273077L;
					}
				}
				copyStart = -1L;
				long copyEnd = -1L;
				if (-901696501723606499L * tempBufferStart >= startPosition && tempBufferStart * -901696501723606499L < startLength + startPosition) {
					copyStart = -901696501723606499L * tempBufferStart;
				} else if (startPosition >= tempBufferStart * -901696501723606499L && startPosition < -901696501723606499L * tempBufferStart + 364511349 * tempBufferLength) {
					copyStart = startPosition;
				}
				if (tempBufferLength * 364511349 + tempBufferStart * -901696501723606499L > startPosition
						&& 364511349 * tempBufferLength + -901696501723606499L * tempBufferStart <= startPosition + startLength) {
					copyEnd = -901696501723606499L * tempBufferStart + tempBufferLength * 364511349;
				} else if (startLength + startPosition > -901696501723606499L * tempBufferStart && startLength + startPosition <= tempBufferLength * 364511349 + -901696501723606499L * tempBufferStart) {
					copyEnd = startLength + startPosition;
				}
				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(tempBuffer, (int) (copyStart - tempBufferStart * -901696501723606499L), bs, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
					if (copyEnd > 6379111213170724643L * position) {
						length = (int) (length - (copyEnd - 6379111213170724643L * position));
						position = -5003973079835273077L * copyEnd;
					}
				}
			}
		} catch (IOException ioexception) {
			filePosition = -60660059537389117L;
			throw ioexception;
		}
		if (length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same refill as fillMainBuffer(int): reads from position until the cache is full or end of
	 * file, without moving position.
	 */
	void fillMainBuffer() throws IOException {
		mainBufferLength = 0;
		if (filePosition * -494863319332286187L != 6379111213170724643L * position) {
			file.seekTo(position * 6379111213170724643L);
			filePosition = position * 4196275126298869079L;
		}
		mainBufferStart = position * -53409710510379657L;
		while (mainBufferLength * -1299908235 < mainBuffer.length) {
			int chunk = mainBuffer.length - mainBufferLength * -1299908235;
			if (chunk > 200000000) {
				chunk = 200000000;
			}
			int read = file.readBytes(mainBuffer, -1299908235 * mainBufferLength, chunk, 1232949210);
			if (-1 == read) {
				break;
			}
			filePosition += 60660059537389117L * read;
			mainBufferLength += -1190703395 * read;
		}
	}

	/**
	 * Same buffering rules as the four-argument write: appends and overwrites inside pending data
	 * stay buffered, other offsets flush first, and writes larger than tempBuffer go direct.
	 */
	public void write(byte[] bs, int offset, int length) throws IOException {
		try {
			long copyStart;
			if (position * 6379111213170724643L + length > -5779826408761343679L * peakPosition) {
				peakPosition = (position * 6379111213170724643L + length) * -319068095206273343L;
			}
			if (tempBufferStart * -901696501723606499L != -1L
					&& (position * 6379111213170724643L < tempBufferStart * -901696501723606499L
							|| 6379111213170724643L * position > -901696501723606499L * tempBufferStart + 364511349 * tempBufferLength)) {
				flushTempBuffer(664829564);
			}
			if (-1L != tempBufferStart * -901696501723606499L && length + position * 6379111213170724643L > -901696501723606499L * tempBufferStart + tempBuffer.length) {
				int count = (int) (tempBuffer.length - (position * 6379111213170724643L - tempBufferStart * -901696501723606499L));
				System.arraycopy(bs, offset, tempBuffer, (int) (position * 6379111213170724643L - tempBufferStart * -901696501723606499L), count);
				position += count * -5003973079835273077L;
				offset += count;
				length -= count;
				tempBufferLength = -1510748195 * tempBuffer.length;
				flushTempBuffer(469299148);
			}
			if (length > tempBuffer.length) {
				if (-494863319332286187L * filePosition != 6379111213170724643L * position) {
					file.seekTo(position * 6379111213170724643L);
					filePosition = position * 4196275126298869079L;
				}
				file.writeBytesChecked(bs, offset, length, (short) 255);
				filePosition += 60660059537389117L * length;
				if (-494863319332286187L * filePosition > peakLength * -554035600871807183L) {
					peakLength = 1452205743288456997L * filePosition;
				}
				copyStart = -1L;
				long copyEnd = -1L;
				if (6379111213170724643L * position >= mainBufferStart * 8056708250974234293L
						&& 6379111213170724643L * position < 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength) {
					copyStart = 6379111213170724643L * position;
				} else if (mainBufferStart * 8056708250974234293L >= 6379111213170724643L * position
						&& mainBufferStart * 8056708250974234293L < length + 6379111213170724643L * position) {
					copyStart = 8056708250974234293L * mainBufferStart;
				}
				if (position * 6379111213170724643L + length > 8056708250974234293L * mainBufferStart
						&& length + 6379111213170724643L * position <= 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235) {
					copyEnd = length + 6379111213170724643L * position;
				} else if (mainBufferStart * 8056708250974234293L + mainBufferLength * -1299908235 > 6379111213170724643L * position
						&& 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength <= length + 6379111213170724643L * position) {
					copyEnd = 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235;
				}
				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(bs, (int) (copyStart + offset - 6379111213170724643L * position), mainBuffer, (int) (copyStart - 8056708250974234293L * mainBufferStart),
							(int) (copyEnd - copyStart));
				}
				position += -5003973079835273077L * length;
			} else if (length > 0) {
				if (-1L == tempBufferStart * -901696501723606499L) {
					tempBufferStart = 7152059642080633407L * position;
				}
				System.arraycopy(bs, offset, tempBuffer, (int) (position * 6379111213170724643L - tempBufferStart * -901696501723606499L), length);
				position += length * -5003973079835273077L;
				if (6379111213170724643L * position - tempBufferStart * -901696501723606499L > 364511349 * tempBufferLength) {
					tempBufferLength = ((int) (6379111213170724643L * position - -901696501723606499L * tempBufferStart) * -1510748195);
				}
			}
		} catch (IOException ioexception) {
			filePosition = -60660059537389117L;
			throw ioexception;
		}
	}

	/**
	 * Same flush as flushTempBuffer(int). A write path calls it before reusing the buffer at a new
	 * offset.
	 */
	void flushTempBuffer() throws IOException {
		if (-1L != tempBufferStart * -901696501723606499L) {
			if (tempBufferStart * -901696501723606499L != filePosition * -494863319332286187L) {
				file.seekTo(-901696501723606499L * tempBufferStart);
				filePosition = tempBufferStart * 8896926348272479977L;
			}
			file.writeBytesChecked(tempBuffer, 0, 364511349 * tempBufferLength, (short) 255);
			filePosition += -1885278299616687647L * tempBufferLength;
			if (-494863319332286187L * filePosition > peakLength * -554035600871807183L) {
				peakLength = filePosition * 1452205743288456997L;
			}
			long copyStart = -1L;
			long copyEnd = -1L;
			if (-901696501723606499L * tempBufferStart >= 8056708250974234293L * mainBufferStart
					&& tempBufferStart * -901696501723606499L < 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235) {
				copyStart = tempBufferStart * -901696501723606499L;
			} else if (8056708250974234293L * mainBufferStart >= -901696501723606499L * tempBufferStart
					&& mainBufferStart * 8056708250974234293L < -901696501723606499L * tempBufferStart + 364511349 * tempBufferLength) {
				copyStart = mainBufferStart * 8056708250974234293L;
			}
			if (tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength > 8056708250974234293L * mainBufferStart
					&& tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength <= 8056708250974234293L * mainBufferStart
							+ mainBufferLength * -1299908235) {
				copyEnd = 364511349 * tempBufferLength + -901696501723606499L * tempBufferStart;
			} else if (mainBufferLength * -1299908235 + 8056708250974234293L * mainBufferStart > tempBufferStart * -901696501723606499L
					&& mainBufferLength * -1299908235 + 8056708250974234293L * mainBufferStart <= tempBufferStart * -901696501723606499L
							+ 364511349 * tempBufferLength) {
				copyEnd = 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength;
			}
			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(tempBuffer, (int) (copyStart - -901696501723606499L * tempBufferStart), mainBuffer, (int) (copyStart - 8056708250974234293L * mainBufferStart),
						(int) (copyEnd - copyStart));
			}
			tempBufferStart = 3853403276861636555L;
			tempBufferLength = 0;
		}
	}

	/**
	 * Same flush steps as flushTempBuffer(), ending with the buffer marked empty.
	 */
	void flushTempBuffer2() throws IOException {
		if (-1L != tempBufferStart * -901696501723606499L) {
			if (tempBufferStart * -901696501723606499L != filePosition * -494863319332286187L) {
				file.seekTo(-901696501723606499L * tempBufferStart);
				filePosition = tempBufferStart * 8896926348272479977L;
			}
			file.writeBytesChecked(tempBuffer, 0, 364511349 * tempBufferLength, (short) 255);
			filePosition += -1885278299616687647L * tempBufferLength;
			if (-494863319332286187L * filePosition > peakLength * -554035600871807183L) {
				peakLength = filePosition * 1452205743288456997L;
			}
			long copyStart = -1L;
			long copyEnd = -1L;
			if (-901696501723606499L * tempBufferStart >= 8056708250974234293L * mainBufferStart
					&& tempBufferStart * -901696501723606499L < 8056708250974234293L * mainBufferStart + mainBufferLength * -1299908235) {
				copyStart = tempBufferStart * -901696501723606499L;
			} else if (8056708250974234293L * mainBufferStart >= -901696501723606499L * tempBufferStart
					&& mainBufferStart * 8056708250974234293L < -901696501723606499L * tempBufferStart + 364511349 * tempBufferLength) {
				copyStart = mainBufferStart * 8056708250974234293L;
			}
			if (tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength > 8056708250974234293L * mainBufferStart
					&& tempBufferStart * -901696501723606499L + 364511349 * tempBufferLength <= 8056708250974234293L * mainBufferStart
							+ mainBufferLength * -1299908235) {
				copyEnd = 364511349 * tempBufferLength + -901696501723606499L * tempBufferStart;
			} else if (mainBufferLength * -1299908235 + 8056708250974234293L * mainBufferStart > tempBufferStart * -901696501723606499L
					&& mainBufferLength * -1299908235 + 8056708250974234293L * mainBufferStart <= tempBufferStart * -901696501723606499L
							+ 364511349 * tempBufferLength) {
				copyEnd = 8056708250974234293L * mainBufferStart + -1299908235 * mainBufferLength;
			}
			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(tempBuffer, (int) (copyStart - -901696501723606499L * tempBufferStart), mainBuffer, (int) (copyStart - 8056708250974234293L * mainBufferStart),
						(int) (copyEnd - copyStart));
			}
			tempBufferStart = 3853403276861636555L;
			tempBufferLength = 0;
		}
	}

	/** dispatchSceneObjectUpdate under the name the pending loc changes (ModelStore) give it. */
	static final void queueObject(int level, int layer, int x, int y, LocCustomisation meshData, int dummy) {
		dispatchSceneObjectUpdate(level, layer, x, y, meshData, dummy);
	}

	/**
	 * Passes new customisation data to the scene object at one tile, with the call depending on
	 * which of the four animated loc kinds it is. Other object kinds, empty tiles and out-of-range
	 * tiles are ignored.
	 */
	static final void dispatchSceneObjectUpdate(int level, int layer, int x, int y, LocCustomisation meshData, int dummy) {
		// Tiles on the outer one-tile border are rejected along with those outside the world.
		// Example: with a size of 104, only coordinates 1..102 pass. No update happens while the
		// world has no scene.
		if (x >= 1 && y >= 1 && x <= client.world.getSizeX(-1920759431) - 2 && y <= client.world.getSizeY(-441267120) - 2
				&& client.world.getScene(-440903232) != null) {
			// The lookup uses level and layer as well as x and y, so the same tile can hold
			// different objects per layer.
			SceneObject sceneObject = client.world.getObjectStore(2129013681).getObject(level, layer, x, y, -1455958724);
			if (sceneObject != null) {
				if (sceneObject instanceof AnimatedSceneryLoc) {
					AnimatedSceneryLoc locObject = (AnimatedSceneryLoc) sceneObject;
					locObject.syncLocStateC(meshData, 1292020061);
				} else if (sceneObject instanceof AnimatedWallLoc) {
					AnimatedWallLoc wallObject = (AnimatedWallLoc) sceneObject;
					wallObject.syncMesh(meshData, (byte) 1);
				} else if (sceneObject instanceof AnimatedWallDecorLoc) {
					AnimatedWallDecorLoc decorationObject = (AnimatedWallDecorLoc) sceneObject;
					decorationObject.queueDraw(meshData, (byte) -37);
				} else if (sceneObject instanceof AnimatedGroundDecorLoc) {
					AnimatedGroundDecorLoc groundObject = (AnimatedGroundDecorLoc) sceneObject;
					groundObject.refreshMesh(meshData, -1328432225);
				}
			}
		}
	}

	/**
	 * Writes zero into the slot just below the updated intStackSize. The size field is stored
	 * scaled, so both the step and the index go through multiplication.
	 */
	static final void pushZeroInt(ScriptState scriptState, byte dummy) {
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
	}

	/**
	 * The entry is created with type 2 for the given iface, and its string is set after enqueue.
	 * The same object reference is used for both steps.
	 */
	static void setPendingString(int iface, String string, int dummy) {
		UpdateEntry entry = (PacketFactory.create(2, iface));
		entry.enqueue((byte) -120);
		entry.stringValue = string;
	}

	/**
	 * Adjusts intStackSize first, then reads the slot at the new decoded size, and stores that
	 * value scaled into component2.intValue.
	 */
	static final void popIntToField(Component2 component2, ComponentConfig componentConfig, ScriptState scriptState, int dummy) {
		component2.intValue = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955] * -1120696675;
	}
}
