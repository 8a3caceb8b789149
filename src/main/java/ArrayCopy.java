/**
 * Copies a run of elements from one array to another array of the same element type, and fills an
 * int range with a single value, using hand-unrolled loops that move eight elements per pass (four
 * for long and double). Each copy method takes a source array and start, a destination array and
 * start, and a count. It then does nothing, copies front to back, or copies back to front, so that
 * an overlapping move within one array ends with the destination holding the source's original
 * values. All methods are static and share no state, so any call order works. Methods with the
 * same element type have identical bodies and give identical results.
 */
public class ArrayCopy // extends Object implicitly
{    
    /**
     * Copies len bytes from src starting at srcPos into dst starting at dstPos. When len is zero
     * or less the forward path copies nothing and reads neither array. Positions are checked only
     * by Java's own array bounds checks, so an out-of-range position throws
     * ArrayIndexOutOfBoundsException after some elements may already have been written.
     */
    static void copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	// There are three cases. If the array and the start are the same, the range already holds its
	// own values and nothing is done. If the arrays differ, or the destination starts before the
	// source, or it starts at or past the source's end, a front-to-back copy never reads a slot it
	// has already overwritten. Otherwise the destination starts inside the source range of the
	// same array, and the copy must run back to front.
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    // end is one past the last source index to read; the loops test srcPos against it instead
	    // of counting len down.
	    int end = srcPos + len;
	    // end3 sits seven below end, so srcPos < end3 holds only while at least eight elements
	    // remain, which is exactly what one unrolled pass consumes. Example: srcPos 0 and len 19
	    // give end 19 and end3 12, so passes start at 0 and 8 and stop with srcPos at 16.
	    int end3 = end - 7;
	    // The if guard matters because a bare do-while would run its body once even when fewer
	    // than eight elements remain, reading and writing past the range. Each pass moves srcPos
	    // and dstPos forward by eight together, so their distance stays fixed.
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    // Copies the remaining zero to seven elements one at a time; in the len 19 example these
	    // are indices 16, 17 and 18. The guard again stops the do-while from copying one element
	    // when none are left.
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // The backward path is reached only when dst is src and dstPos lies strictly between
	    // srcPos and srcPos + len, which forces len to be at least two. Decrementing len first
	    // turns it into the offset of the last element, so dstIdx and srcIdx start on the final
	    // slot of each range.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // bound works out to srcPos + 7, so srcIdx >= bound holds while at least eight elements
	    // from srcPos through srcIdx are still uncopied. Example: srcPos 0 and len 19 give srcIdx
	    // 18 and bound 7, so the passes copy 18 down to 11 and then 10 down to 3.
	    bound  = srcIdx - (  len) + 7;
	    // Going from the high end keeps every read slot untouched, because each write lands above
	    // the current read index and all later reads are below it. Example: with [a,b,c,d], srcPos
	    // 0, dstPos 1 and len 3, a forward copy would give a,a,a,a, while this order gives
	    // a,a,b,c.
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    // Lowering bound by seven returns it to srcPos, so the single-step loop copies the zero to
	    // seven elements left; in the len 19 example these are indices 2, 1 and 0.
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Copies len chars with the same three-way choice and eight-element unrolling as the byte
     * copy.
     */
    static void copyChars(char[] src, int srcPos, char[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 8 gives end3 = srcPos + 1, so exactly one eight-element pass runs and the
	    // tail loop then finds srcPos equal to end and copies nothing.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // Example: len 7 puts srcIdx at srcPos + 6 and bound at srcPos + 7, so the unrolled loop
	    // is skipped and all seven elements go through the single-step loop.
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Copies len shorts. Within one array, a move toward higher indices goes back to front, and a
     * move toward lower indices goes front to back.
     */
    static void copyShorts(short[] src, int srcPos, short[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	// Example: one array with srcPos 4, dstPos 2 and len 5 takes the forward path because dstPos <
	// srcPos. Each write at index i - 2 falls behind every read still to come.
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example: one array with srcPos 2, dstPos 4 and len 5 lands here. The first copy moves
	    // index 6 to index 8, and the last moves index 2 to index 4.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Copies len booleans with the same branching and eight-element unrolling.
     */
    static void copyBooleans(boolean[] src, int srcPos, boolean[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 9 gives end3 = srcPos + 2, so one eight-element pass runs and the tail then
	    // copies the single element at srcPos + 8.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public int copy; unlike the byte, char, short and boolean copies above, it can be called
     * from outside the package.
     */
    public static void copyInts(int[] src, int srcPos, int[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	// If src and dst are both null and the positions are equal, this branch returns without
	// dereferencing either array, so no exception is thrown. Any other null argument fails on the
	// first element access, unless the forward path has nothing to copy.
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // The last source element is srcPos + len - 1 after the decrement, and it moves to the
	    // matching last destination slot dstPos + len - 1.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public float copy with the same eight-element unrolling and overlap handling.
     */
    public static void copyFloats(float[] src, int srcPos, float[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // For a non-negative srcPos, a negative len makes end lower than srcPos, so both forward
	    // loops are skipped and nothing is written.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Byte copy whose body matches copyBytes, so it gives the same result for every input.
     */
    static void copyBytesB(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 16 gives end3 = srcPos + 9. Passes run at offsets 0 and 8, then srcPos + 16
	    // fails the test and the tail has nothing left.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public int copy with a body identical to copyInts.
     */
    public static void copyIntsB(int[] src, int srcPos, int[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example of the shortest overlapping case: len 2 with dstPos = srcPos + 1. Here srcIdx =
	    // srcPos + 1 and bound = srcPos + 7, so the unrolled loop is skipped, and the single-step
	    // loop copies srcPos + 1 to srcPos + 2 and then srcPos to srcPos + 1.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Writes value into len consecutive slots of dst starting at dstPos. There is no source array,
     * so no overlap check is needed.
     */
    public static void fillInts(int[] dst, int dstPos, int len, int value) {
	int end = dstPos + len;
	// The same eight-at-a-time guard as the copies: dstPos < end - 7 holds only while eight or
	// more slots remain. Example: dstPos 3 and len 10 give end 13 and end3 6; one pass fills 3
	// through 10, then the tail fills 11 and 12.
	int end3 = end - 7;
	if (dstPos < end3) do {
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	    dst[dstPos++] = value;
	} while (dstPos < end3);
	// When len is zero or negative, with a non-negative dstPos, this loop is skipped as well, so
	// dst is never dereferenced.
	if (dstPos < end)  do
	    dst[dstPos++] = value;
	while (dstPos < end);
    }

    /**
     * Copies object references, not the objects they point to, so afterward both ranges refer to
     * the same element objects. Storing into dst throws ArrayStoreException if dst's runtime
     * component type cannot hold an element, and elements copied before that point stay written.
     */
    public static void copyObjects(Object[] src, int srcPos, Object[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example: one array with srcPos 0, dstPos 3 and len 10 starts here by copying index 9 to
	    // 12. One unrolled pass moves indices 9 down to 2, then the single-step loop moves 1 and
	    // 0.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Copies len doubles, unrolled four per pass instead of eight.
     */
    static void copyDoubles(double[] src, int srcPos, double[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // end3 = end - 3 means a pass runs only while four or more elements remain. Example: len
	    // 10 gives passes at offsets 0 and 4, then the tail copies offsets 8 and 9.
	    int end3 = end - 3;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // bound works out to srcPos + 3, the lowest index from which four elements can still be
	    // copied downward. The later bound -= 3 returns it to srcPos for the single-step loop.
	    bound  = srcIdx - (  len) + 3;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 3)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public reference copy with the same body as copyObjects; the element objects are shared
     * between the ranges, not duplicated.
     */
    public static void copyObjectsB(Object[] src, int srcPos, Object[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 1 gives end3 = srcPos - 6, so no pass runs and the tail copies the one
	    // reference.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Byte copy with the same body and results as copyBytes.
     */
    static void copyBytesC(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 24 gives end3 = srcPos + 17. Passes run at offsets 0, 8 and 16, and at
	    // offset 24 both loops stop, so the tail copies nothing.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Byte copy with the same body and results as copyBytes.
     */
    static void copyBytesD(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // Example: len 8 on an overlapping range makes srcIdx and bound both srcPos + 7. One pass
	    // copies all eight, leaving srcIdx at srcPos - 1, which fails the single-step test once
	    // bound drops to srcPos.
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Constructing an ArrayCopy always throws Error, so the class is used only through its static
     * methods.
     */
    ArrayCopy() throws Throwable {
	throw new Error();
    }

    /**
     * Byte copy with the same body and results as copyBytes.
     */
    static void copyBytesE(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	// With two different arrays the positions may be equal and the copy still runs; only the same
	// array combined with the same start is skipped.
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    // Subtracting len from srcIdx undoes the offset added here, which is how bound comes out
	    // relative to srcPos on the next line.
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Short copy with the same body and results as copyShorts.
     */
    static void copyShortsB(short[] src, int srcPos, short[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 17 gives end3 = srcPos + 10. Passes run at offsets 0 and 8, then the tail
	    // copies offset 16 alone.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Short copy with the same body and results as copyShorts.
     */
    static void copyShortsC(short[] src, int srcPos, short[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // Example: an overlapping len 12 starts with srcIdx at srcPos + 11 and bound at srcPos +
	    // 7. One pass copies 11 down to 4, and then the single-step loop copies 3, 2, 1 and 0.
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Short copy identical to copyShorts. With two distinct arrays the forward path is always
     * taken, whatever the positions, since writes to dst cannot change src.
     */
    static void copyShortsD(short[] src, int srcPos, short[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Char copy with the same body and results as copyChars.
     */
    static void copyCharsB(char[] src, int srcPos, char[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 15 gives end3 = srcPos + 8. One pass copies offsets 0 to 7, then the tail
	    // copies the other seven, the most the tail ever handles.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Copies len longs, unrolled four per pass like the double copies.
     */
    static void copyLongs(long[] src, int srcPos, long[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 3 gives end3 = srcPos, so no pass runs and the tail copies all three
	    // elements.
	    int end3 = end - 3;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // Example: an overlapping len 5 with dstPos = srcPos + 2 gives srcIdx srcPos + 4 and bound
	    // srcPos + 3. One pass copies 4 down to 1, and then the single-step loop moves srcPos to
	    // srcPos + 2.
	    bound  = srcIdx - (  len) + 3;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 3)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Byte copy with the same body and results as copyBytes.
     */
    static void copyBytesF(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example: an overlapping len 3 with dstPos = srcPos + 2 skips the unrolled loop. It
	    // copies offset 2 to 4, then 1 to 3, then 0 to 2.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public int copy with a body identical to copyInts.
     */
    public static void copyIntsC(int[] src, int srcPos, int[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 23 gives end3 = srcPos + 16. Passes run at offsets 0 and 8; at 16 the test
	    // fails, and the tail copies offsets 16 to 22.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public int copy with a body identical to copyInts.
     */
    public static void copyIntsD(int[] src, int srcPos, int[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example: an overlapping len 16 with dstPos = srcPos + 4 gives srcIdx srcPos + 15 and
	    // bound srcPos + 7. Two passes copy 15 down to 8 and 7 down to 0, so the single-step loop
	    // has nothing left.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Long copy with the same body and results as copyLongs.
     */
    static void copyLongsB(long[] src, int srcPos, long[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 4 gives end3 = srcPos + 1, so one four-element pass runs and the tail
	    // copies nothing.
	    int end3 = end - 3;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 3;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 3)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Boolean copy with the same body and results as copyBooleans.
     */
    static void copyBooleansB(boolean[] src, int srcPos, boolean[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 32 gives end3 = srcPos + 25. Passes run at offsets 0, 8, 16 and 24, so four
	    // passes cover everything and no tail remains.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public float copy with the same body and results as copyFloats.
     */
    public static void copyFloatsB(float[] src, int srcPos, float[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 7 gives end3 = srcPos, so no pass runs and the tail copies all seven.
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public float copy with the same body and results as copyFloats.
     */
    public static void copyFloatsC(float[] src, int srcPos, float[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	// Adjacent ranges in one array, such as srcPos 0, len 4 and dstPos 4, satisfy dstPos >= srcPos
	// + len and go forward, since no source slot is written.
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Public float copy with the same body and results as copyFloats.
     */
    public static void copyFloatsD(float[] src, int srcPos, float[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example: an overlapping len 10 with dstPos = srcPos + 5 starts at srcIdx srcPos + 9. One
	    // pass copies 9 down to 2, and the single-step loop copies 1 and 0.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Double copy with the same body and results as copyDoubles.
     */
    static void copyDoublesB(double[] src, int srcPos, double[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    // Example: len 11 gives end3 = srcPos + 8. Passes run at offsets 0 and 4, and the tail
	    // copies 8, 9 and 10.
	    int end3 = end - 3;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 3;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 3)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Double copy with the same body and results as copyDoubles.
     */
    static void copyDoublesC(double[] src, int srcPos, double[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 3;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // Example: an overlapping len 6 gives srcIdx srcPos + 5 and bound srcPos + 3. One pass
	    // copies 5 down to 2, then bound falls to srcPos and offsets 1 and 0 follow singly.
	    bound  = srcIdx - (  len) + 3;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 3)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Char copy with the same body and results as copyChars.
     */
    static void copyCharsC(char[] src, int srcPos, char[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    // Example: an overlapping len 9 with dstPos = srcPos + 1 gives srcIdx srcPos + 8 and bound
	    // srcPos + 7. One pass copies 8 down to 1, and the single-step loop moves offset 0 to
	    // dstPos.
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Boolean copy with the same body and results as copyBooleans.
     */
    static void copyBooleansC(boolean[] src, int srcPos, boolean[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	// When src is dst and srcPos equals dstPos, nothing is written for any len, even one that
	// would run past the end of the array.
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 7;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    bound  = srcIdx - (  len) + 7;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 7)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

    /**
     * Long copy with the same body and results as copyLongs.
     */
    static void copyLongsC(long[] src, int srcPos, long[] dst, int dstPos, int len) {
	int srcIdx, dstIdx, bound;
	if (src == dst && srcPos == dstPos)
	    { }
	else if (src != dst || dstPos < srcPos || dstPos >= srcPos + len) {
	    int end = srcPos + len;
	    int end3 = end - 3;
	    if (srcPos < end3) do {
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
		dst[dstPos++] = src[srcPos++];
	    } while (srcPos < end3);
	    if (srcPos < end)  do
		dst[dstPos++] = src[srcPos++];
	    while (srcPos < end);
	    return;
	}
	else {
	    dstIdx = dstPos + (--len);
	    srcIdx = srcPos + (  len);
	    // Example: an overlapping len 4 makes srcIdx and bound both srcPos + 3. One pass copies
	    // all four, and the single-step loop then finds srcIdx below srcPos.
	    bound  = srcIdx - (  len) + 3;
	    if (srcIdx >= bound) do {
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
		dst[dstIdx--] = src[srcIdx--];
	    } while (srcIdx >= bound);
	    if (srcIdx >= (bound -= 3)) do
		dst[dstIdx--] = src[srcIdx--];
	    while (srcIdx >= bound);
	}
    }

}
