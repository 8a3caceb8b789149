/**
 * Decoder state for one bzip2 stream. All tables are allocated once at fixed sizes.
 */
public final class Bzip2State {

   byte[] seqToUnseq;
   byte[] selectors;
   int alphaSize;
   boolean[] inUseGroups;
   int groupSize;
   int maxBlockSize;
   byte[] block;
   int numInUse;
   int outputLimit;
   int blockIndex;
   int[] cumulative;
   int blockSize;
   int[][] limit;
   byte[] mtf;
   int rangeSize;
   int bytesWritten;
   int state;
   int bitBuffer;
   int bitCount;
   int runLength;
   int currentChar;
   int[] charCounts;
   int nSelectors;
   byte pendingByte;
   static int[] crcTable;
   int origPointer;
   boolean[] inUse;
   int tIndex;
   int count;
   byte[] ll8;
   int[] mtfBase;
   int nGroups;
   byte[] selectorMtf;
   int[] minLens;
   byte lastByte;
   int[][] base;
   int[][] perm;
   byte[][] lengths;
   int lastRead;
   /**
    * The decoded block: each entry holds a byte in its low 8 bits and the index of the next entry
    * above them. Shared by every state, and allocated at the largest block size on first use.
    */
   static int[] blockBuffer;
   byte[] input;
   // The counters below are stored scaled, as Bzip2Decoder reads and writes them.
   int inputPos;
   int bytesRead;
   byte[] output;
   int outPos;
   int outRemaining;
   int totalOut;
   int pending;
   int blockPos;
   int blockEnd;
   int current;


   /**
    * Sizes follow bzip2 limits: 258 symbols, 6 Huffman tables, 50 symbols per selector group, and
    * 18002 selectors.
    */
   Bzip2State() {
	   this.outputLimit = 4096;
	   this.rangeSize = 16;
      this.alphaSize = 258;
      this.nGroups = 6;
      this.groupSize = 50;
      this.numInUse = 0;
      this.charCounts = new int[256];
      this.cumulative = new int[257];
      this.inUse = new boolean[256];
      this.inUseGroups = new boolean[16];
      this.seqToUnseq = new byte[256];
      this.mtf = new byte[4096];
      this.mtfBase = new int[16];
      this.selectors = new byte[18002];
      this.selectorMtf = new byte[18002];
      this.lengths = new byte[6][258];
      this.limit = new int[6][258];
      this.base = new int[6][258];
      this.perm = new int[6][258];
      this.minLens = new int[6];
   }
}
