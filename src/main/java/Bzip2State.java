/**
 * Decoder state for one bzip2 stream. All tables are allocated once at fixed sizes.
 */
public final class Bzip2State {

   byte[] seqToUnseq;
   byte[] selectors;
   int alphaSize;
   boolean[] inUse16;
   int groupSize;
   int maxBlockSize;
   byte[] block;
   int nInUse;
   int outputLimit;
   int blockIndex;
   int[] cftab;
   int blockSize;
   int[][] limit;
   byte[] selectorMtf;
   int rangeSize;
   int bytesWritten;
   int state;
   int bitBuffer;
   int bitCount;
   int runLength;
   int currentChar;
   int[] unzftab;
   int nSelectors;
   byte pendingByte;
   static int[] crcTable;
   int origPtr;
   boolean[] inUse;
   int tPos;
   int count;
   byte[] ll8;
   int[] minLens;
   int nGroups;
   byte[] tt;
   int[] groupPos;
   int lastByte;
   int[][] base;
   int[][] perm;
   byte[][] codeLengths;
   int lastRead;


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
      this.maxBlockSize = 18002;
      this.nInUse = 0;
      this.lastByte = 0;
      this.unzftab = new int[256];
      this.cftab = new int[257];
      this.inUse = new boolean[256];
      this.inUse16 = new boolean[16];
      this.seqToUnseq = new byte[256];
      this.selectorMtf = new byte[4096];
      this.minLens = new int[16];
      this.selectors = new byte[18002];
      this.tt = new byte[18002];
      this.codeLengths = new byte[6][258];
      this.limit = new int[6][258];
      this.base = new int[6][258];
      this.perm = new int[6][258];
      this.groupPos = new int[6];
   }
}
