/**
 * Each instance is one definition decoded from an opcode stream and cached by id; the static
 * script handlers at the end share the class but touch none of its fields. The fields carry the
 * names ParticleSystem and Particle read them under, matched by their scales; opcode 1's four
 * shorts are taken in read order as pitchMin, pitchMax, elevationMin, elevationMax, and the lists
 * of opcodes 9, 10 and 25 as the local, global and general force ids, in the order Particle applies
 * them.
 */
public class LookupExecutor {
   /**
    * Null until opcode 25 appears. A count of 0 gives an empty array rather than null, and a
    * repeated opcode 25 replaces the whole array.
    */
   public int[] generalForceIds;
   /** The pool indexes of generalForceIds, resolved by Particle on first use. */
   public int[] generalForceIndices;
   /**
    * Read by Particle and ParticleSystem; no opcode of the stream is known to set them (flagE to
    * flagI are decoded but read by nothing), so they keep false.
    */
   public boolean collideWithObjects;
   public boolean clipAboveGround;
   public boolean randomColor;
   public boolean allowWithoutSupport;
   /**
    * Written only by the two derive methods, from bits 24 to 31 of the start colour word read by
    * opcode 6. It is the base that the alpha span and alpha step start from.
    */
   public int alphaLevel;
   /**
    * One cache serves every id. getDefinition checks it first and adds each freshly decoded
    * definition, and the three clear methods act on it.
    */
   static ObjectCache cache = new ObjectCache(64);
   /**
    * Null until one of the four setters runs. getDefinition calls getFile on it whenever an id is
    * not cached, so it must be set before the first miss.
    */
   static CacheStore store;
   /**
    * Opcode 5 writes this together with originX from one short, and opcode 31 writes it from its
    * own short. In both cases the short is shifted left 14 bits, so 1 becomes 16384.
    */
   public int baseOffset;
   /**
    * Opcode 1 multiplies this by 8 and keeps the low 16 bits, so large inputs wrap to negative
    * values.
    */
   public short pitchMin;
   /**
    * Together with maxX, bounds the range whose midpoint the speed step starts from; opcode 3 sets
    * both.
    */
   public int minX;
   public short elevationMin;
   public short pitchMax;
   /**
    * Set by opcode 29, and subtracted from delayMinB to give delayMin.
    */
   public int targetX;
   public int maxX;
   /**
    * Stays zero unless opcode 4 supplies a byte for it together with dragFactor.
    */
   public int dragMode = 0;
   public int dragFactor;
   /**
    * Opcode 22 is its only writer. When no opcode 22 is present, the initializer's value decides
    * whether computeDerived runs the speed step.
    */
   public int speedTarget = 386463915;
   /**
    * The percentage of speedScale used as the step count of the speed change. Opcode 23 replaces
    * the initializer's value.
    */
   int durationB = -1972120516;
   /**
    * False from the constructor. Opcode 36 turns it on, and nothing in this class turns it off.
    */
   public boolean flagA;
   public int widthScale;
   /**
    * Set by opcode 35. delayMax is delayMinA less delayMaxA.
    */
   int delayMinA;
   /**
    * Set by the constructor and replaced by opcode 28.
    */
   int fadeIn;
   /**
    * The second colour word from opcode 6. Each of its four bytes, minus the matching byte of
    * colourA, gives that channel's span.
    */
   int heightScale;
   public int sizeBias;
   public boolean flagB;
   /**
    * The target colour word from opcode 18. While it reads as zero, computeDerived skips the whole
    * colour block, so the four steps and both colour durations keep their previous values.
    */
   public int colourChange;
   public int greenSpan;
   /**
    * The percentage of speedScale that sets alphaChangeDuration. Opcode 21 replaces the
    * constructor's value.
    */
   int alphaBias;
   public int depthLimit;
   public int speedA;
   public int originX;
   /**
    * Null until opcode 10 appears. Entries are kept in stream order.
    */
   public int[] globalForceKeys;
   public int speedB;
   public static final int NO_VALUE = -1;
   public int hueSpan;
   /**
    * The percentage of speedScale that sets colourChangeDuration. Opcode 20 replaces the
    * constructor's value.
    */
   int opacityBase;
   public int[] listD;
   /**
    * The second short of opcode 7. The colour, alpha, speed and angle durations are all
    * percentages of it, so a value of 0 makes each duration 0 and sends it to its zero
    * replacement.
    */
   public int speedScale;
   public int upperLevel;
   /**
    * The step count for the red, green and blue steps. After the colour block runs, it is never
    * zero.
    */
   public int colourChangeDuration;
   public int gravity;
   /**
    * Taken from the first byte of opcode 16. Only the value 1 gives true, so 2 or 255 give false.
    */
   public boolean invertWindow;
   /**
    * Opcode 27 is its only writer. It shifts its short 14 bits, as originX and baseOffset are
    * shifted, so the angle step compares values on one scale.
    */
   public int angleTarget = -1376763809;
   public int radiusA;
   public int radiusB;
   public int speedChangeDuration;
   /**
    * True from the constructor; opcode 26 clears it.
    */
   public boolean flagE;
   public int overrideId;
   public int delayMaxA;
   int blueMix;
   public int delayVariance;
   public static final int MODE_TWO = 2;
   int delayMinB;
   public boolean flagF;
   public boolean flagG;
   public boolean flagH;
   public boolean flagI;
   public int blueStep;
   /**
    * Set by the derive methods when either level read by opcodes 12 and 13 is above -2.
    */
   public boolean clipToLevels;
   public int redBase;
   /**
    * True from the constructor. The last byte of opcode 16 then sets it, and only a byte equal to
    * 1 gives true.
    */
   public boolean looping;
   public int speedStep;
   public int greenBase;
   int greenMix;
   public short elevationMax;
   public int blueBase;
   int blueStepBase;
   public int blueSpan;
   public int lowerLevel;
   int alphaMix;
   public int alphaSpan;
   public static final int MODE_ONE = 1;
   public int alphaChangeDuration;
   public int redStep;
   public int greenStep;
   /**
    * Null until opcode 9 appears. Entry i is the i-th short after the count byte.
    */
   public int[] localForceIds;
   public int alphaStep;
   int colourA;
   static final int MODE_ZERO = 0;
   public int angleChangeDuration;
   public int angleStep;
   /**
    * The difference of the two opcode 35 values, computed on every derive call.
    */
   public int delayMax;
   /**
    * The difference of the two opcode 29 values; it is 0 when opcode 29 is absent, because the
    * constructor zeroes both inputs.
    */
   public int delayMin;

   /**
    * Mirrors applyOpcode branch for branch: the same opcodes fill the same fields in the same read
    * order, and only the extra arguments passed to the buffer reads differ.
    */
   void applyOpcodeA(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.pitchMin = (short)buffer.readUnsignedShort((byte)-30);
         this.pitchMax = (short)buffer.readUnsignedShort((byte)-89);
         this.elevationMin = (short)buffer.readUnsignedShort((byte)-97);
         this.elevationMax = (short)buffer.readUnsignedShort((byte)-59);
         byte shift = 3;
         this.pitchMin = (short)(this.pitchMin << shift);
         this.pitchMax = (short)(this.pitchMax << shift);
         this.elevationMin = (short)(this.elevationMin << shift);
         this.elevationMax = (short)(this.elevationMax << shift);
      } else if(2 == opcode) {
         buffer.readUnsignedByte((byte)70);
      } else if(opcode == 3) {
         this.minX = buffer.readInt(1634541521) * -1591299011;
         this.maxX = buffer.readInt(1730825844) * 830948791;
      } else if(4 == opcode) {
         this.dragMode = buffer.readUnsignedByte((byte)-56) * 284487555;
         this.dragFactor = buffer.readByte(126215893) * 642786631;
      } else if(5 == opcode) {
         this.originX = (this.baseOffset = (buffer.readUnsignedShort((byte)-15) << 12 << 2) * -865719239) * -1995993857;
      } else if(opcode == 6) {
         this.colourA = buffer.readInt(1918407568) * -1387607541;
         this.heightScale = buffer.readInt(1928547714) * -309095617;
      } else if(opcode == 7) {
         this.speedA = buffer.readUnsignedShort((byte)-24) * 415017169;
         this.speedScale = buffer.readUnsignedShort((byte)-60) * 1367941529;
      } else if(opcode == 8) {
         this.widthScale = buffer.readUnsignedShort((byte)-94) * 842405485;
         this.speedB = buffer.readUnsignedShort((byte)-30) * 1886439103;
      } else if(9 == opcode) {
         // Entries land in stream order, so index 0 is the first short after the count.
         int count = buffer.readUnsignedByte((byte)56);
         this.localForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.localForceIds[index] = buffer.readUnsignedShort((byte)-23);
         }
      } else if(opcode == 10) {
         int count = buffer.readUnsignedByte((byte)70);
         this.globalForceKeys = new int[count];

         for(int index = 0; index < count; ++index) {
            this.globalForceKeys[index] = buffer.readUnsignedShort((byte)-8);
         }
      } else if(opcode == 12) {
         this.upperLevel = buffer.readByte(126215893) * -161165485;
      } else if(opcode == 13) {
         this.lowerLevel = buffer.readByte(126215893) * 628806675;
      } else if(14 == opcode) {
         this.gravity = buffer.readUnsignedShort((byte)-46) * 865762239;
      } else if(15 == opcode) {
         this.depthLimit = buffer.readUnsignedShort((byte)-3) * -316324175;
      } else if(16 == opcode) {
         this.invertWindow = buffer.readUnsignedByte((byte)-15) == 1;
         this.radiusA = buffer.readUnsignedShort((byte)-9) * -44347921;
         this.radiusB = buffer.readUnsignedShort((byte)-24) * 1776814915;
         this.looping = buffer.readUnsignedByte((byte)52) == 1;
      } else if(17 == opcode) {
         this.overrideId = buffer.readUnsignedShort((byte)-42) * -1159228815;
      } else if(18 == opcode) {
         this.colourChange = buffer.readInt(1215135455) * 1942320003;
      } else if(19 == opcode) {
         this.sizeBias = buffer.readUnsignedByte((byte)-15) * 1539018933;
      } else if(opcode == 20) {
         this.opacityBase = buffer.readUnsignedByte((byte)-3) * -856211923;
      } else if(opcode == 21) {
         this.alphaBias = buffer.readUnsignedByte((byte)-7) * -1699742951;
      } else if(opcode == 22) {
         this.speedTarget = buffer.readInt(1362634586) * -386463915;
      } else if(opcode == 23) {
         this.durationB = buffer.readUnsignedByte((byte)40) * 882221927;
      } else if(24 == opcode) {
         this.flagB = false;
      } else if(opcode == 25) {
         int count = buffer.readUnsignedByte((byte)-49);
         this.generalForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.generalForceIds[index] = buffer.readUnsignedShort((byte)-41);
         }
      } else if(opcode == 26) {
         this.flagE = false;
      } else if(27 == opcode) {
         this.angleTarget = (buffer.readUnsignedShort((byte)-121) << 12 << 2) * 1376763809;
      } else if(opcode == 28) {
         this.fadeIn = buffer.readUnsignedByte((byte)-16) * -688489917;
      } else if(29 == opcode) {
         if(buffer.readUnsignedByte((byte)61) == 0) {
            this.targetX = (this.delayMinB = buffer.readShort(1903008802) * 433107752) * 1813165325;
         } else {
            this.targetX = buffer.readShort(1967559266) * 1460953352;
            this.delayMinB = buffer.readShort(1992448221) * 433107752;
         }
      } else if(30 == opcode) {
         this.flagF = true;
      } else if(31 == opcode) {
         this.originX = (buffer.readUnsignedShort((byte)-15) << 12 << 2) * 813971655;
         this.baseOffset = (buffer.readUnsignedShort((byte)-29) << 12 << 2) * -865719239;
      } else if(32 == opcode) {
         this.flagG = false;
      } else if(opcode == 33) {
         this.flagH = true;
      } else if(opcode == 34) {
         this.flagI = false;
      } else if(opcode == 35) {
         if(buffer.readUnsignedByte((byte)-24) == 0) {
            this.delayMaxA = (this.delayMinA = buffer.readShort(2036099803) * 852393640) * -1567424843;
         } else {
            this.delayMaxA = buffer.readShort(2080758455) * 1501183176;
            this.delayMinA = buffer.readShort(1954585738) * 852393640;
            this.delayVariance = buffer.readUnsignedByte((byte)37) * -327058251;
         }
      } else if(36 == opcode) {
         this.flagA = true;
      }

   }

   /**
    * Decodes the payload of one opcode into fields and leaves the buffer just past it. The read
    * loops call it after consuming the opcode byte, and its third argument is not read. Opcodes
    * without a branch, such as 11 or 37, consume nothing, so the loop then treats the next byte as
    * an opcode. A repeated opcode overwrites what the earlier one stored.
    */
   void applyOpcode(PacketBuffer buffer, int opcode, int dummy) {
      if(opcode == 1) {
         // Each of the four shorts is cast to short, multiplied by 8 through the shift of 3 and
         // cut back to 16 bits. So 1000 becomes 8000, while 5000 becomes 40000, which wraps to
         // -25536.
         this.pitchMin = (short)buffer.readUnsignedShort((byte)-83);
         this.pitchMax = (short)buffer.readUnsignedShort((byte)-87);
         this.elevationMin = (short)buffer.readUnsignedShort((byte)-70);
         this.elevationMax = (short)buffer.readUnsignedShort((byte)-109);
         byte shift = 3;
         this.pitchMin = (short)(this.pitchMin << shift);
         this.pitchMax = (short)(this.pitchMax << shift);
         this.elevationMin = (short)(this.elevationMin << shift);
         this.elevationMax = (short)(this.elevationMax << shift);
      } else if(2 == opcode) {
         // The byte is read only to move past it. Without this read, every later opcode would be
         // taken from a position one byte too early.
         buffer.readUnsignedByte((byte)51);
      } else if(opcode == 3) {
         // Reads two whole ints, minX first; their midpoint is where the speed step in
         // computeDerived starts.
         this.minX = buffer.readInt(1883946465) * -1591299011;
         this.maxX = buffer.readInt(1992896757) * 830948791;
      } else if(4 == opcode) {
         // Reads an unsigned byte for dragMode, then a signed byte for dragFactor.
         this.dragMode = buffer.readUnsignedByte((byte)55) * 284487555;
         this.dragFactor = buffer.readByte(126215893) * 642786631;
      } else if(5 == opcode) {
         // One short feeds both fields: baseOffset is assigned first, and originX is computed from
         // that stored result. The shift by 12 and then 2 is a shift by 14, so 3 gives 49152.
         this.originX = (this.baseOffset = (buffer.readUnsignedShort((byte)-117) << 12 << 2) * -865719239) * -1995993857;
      } else if(opcode == 6) {
         // Reads two colour words: the start word, then the word whose bytes end each channel's
         // span.
         this.colourA = buffer.readInt(1920758839) * -1387607541;
         this.heightScale = buffer.readInt(2069023678) * -309095617;
      } else if(opcode == 7) {
         // speedScale, the second short, is the base that every duration in computeDerived is a
         // percentage of.
         this.speedA = buffer.readUnsignedShort((byte)-99) * 415017169;
         this.speedScale = buffer.readUnsignedShort((byte)-105) * 1367941529;
      } else if(opcode == 8) {
         this.widthScale = buffer.readUnsignedShort((byte)-102) * 842405485;
         this.speedB = buffer.readUnsignedShort((byte)-24) * 1886439103;
      } else if(9 == opcode) {
         // The count byte sizes a new array that replaces any earlier one. A count of 0 leaves an
         // empty array and reads nothing more.
         int count = buffer.readUnsignedByte((byte)-30);
         this.localForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.localForceIds[index] = buffer.readUnsignedShort((byte)-69);
         }
      } else if(opcode == 10) {
         int count = buffer.readUnsignedByte((byte)-21);
         this.globalForceKeys = new int[count];

         for(int index = 0; index < count; ++index) {
            this.globalForceKeys[index] = buffer.readUnsignedShort((byte)-111);
         }
      } else if(opcode == 12) {
         // Reads a signed byte. computeDerived turns on clipToLevels when this level or the opcode
         // 13 level is above -2.
         this.upperLevel = buffer.readByte(126215893) * -161165485;
      } else if(opcode == 13) {
         this.lowerLevel = buffer.readByte(126215893) * 628806675;
      } else if(14 == opcode) {
         this.gravity = buffer.readUnsignedShort((byte)-87) * 865762239;
      } else if(15 == opcode) {
         this.depthLimit = buffer.readUnsignedShort((byte)-9) * -316324175;
      } else if(16 == opcode) {
         // The two flags are true only when their byte equals 1. The two shorts between them are
         // read in the order radiusA, then radiusB.
         this.invertWindow = buffer.readUnsignedByte((byte)93) == 1;
         this.radiusA = buffer.readUnsignedShort((byte)-49) * -44347921;
         this.radiusB = buffer.readUnsignedShort((byte)-83) * 1776814915;
         this.looping = buffer.readUnsignedByte((byte)10) == 1;
      } else if(17 == opcode) {
         this.overrideId = buffer.readUnsignedShort((byte)-91) * -1159228815;
      } else if(18 == opcode) {
         // Reads a whole colour word. A zero here keeps computeDerived from building colour steps.
         this.colourChange = buffer.readInt(1840937495) * 1942320003;
      } else if(19 == opcode) {
         this.sizeBias = buffer.readUnsignedByte((byte)-30) * 1539018933;
      } else if(opcode == 20) {
         // Opcodes 19, 20 and 21 each read a single byte. The bytes from 20 and 21 are percentages
         // used for the colour and alpha durations.
         this.opacityBase = buffer.readUnsignedByte((byte)5) * -856211923;
      } else if(opcode == 21) {
         this.alphaBias = buffer.readUnsignedByte((byte)-24) * -1699742951;
      } else if(opcode == 22) {
         this.speedTarget = buffer.readInt(2098380443) * -386463915;
      } else if(opcode == 23) {
         this.durationB = buffer.readUnsignedByte((byte)99) * 882221927;
      } else if(24 == opcode) {
         // Opcodes 24, 26, 32 and 34 carry no payload and clear a flag that the constructor sets.
         // Opcodes 30, 33 and 36 likewise set a flag that the constructor leaves false.
         this.flagB = false;
      } else if(opcode == 25) {
         int count = buffer.readUnsignedByte((byte)48);
         this.generalForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.generalForceIds[index] = buffer.readUnsignedShort((byte)-45);
         }
      } else if(opcode == 26) {
         this.flagE = false;
      } else if(27 == opcode) {
         // Shifted 14 bits like originX and baseOffset, so the angle step compares values on the
         // same scale.
         this.angleTarget = (buffer.readUnsignedShort((byte)-49) << 12 << 2) * 1376763809;
      } else if(opcode == 28) {
         this.fadeIn = buffer.readUnsignedByte((byte)-4) * -688489917;
      } else if(29 == opcode) {
         // A flag byte picks the layout. A 0 means one short shared by delayMinB and targetX. Any
         // other value, not only 1, means two shorts, with targetX read first.
         if(buffer.readUnsignedByte((byte)9) == 0) {
            this.targetX = (this.delayMinB = buffer.readShort(2009827334) * 433107752) * 1813165325;
         } else {
            this.targetX = buffer.readShort(2135637834) * 1460953352;
            this.delayMinB = buffer.readShort(2019264568) * 433107752;
         }
      } else if(30 == opcode) {
         this.flagF = true;
      } else if(31 == opcode) {
         // Unlike opcode 5, this reads two separate shorts, originX first, and shifts each 14
         // bits. If both opcodes appear, the later one wins.
         this.originX = (buffer.readUnsignedShort((byte)-34) << 12 << 2) * 813971655;
         this.baseOffset = (buffer.readUnsignedShort((byte)-59) << 12 << 2) * -865719239;
      } else if(32 == opcode) {
         this.flagG = false;
      } else if(opcode == 33) {
         this.flagH = true;
      } else if(opcode == 34) {
         this.flagI = false;
      } else if(opcode == 35) {
         // Uses the same flag scheme as opcode 29, but the two-short form also reads a
         // delayVariance byte. With flag 0, delayVariance keeps its previous value.
         if(buffer.readUnsignedByte((byte)-56) == 0) {
            this.delayMaxA = (this.delayMinA = buffer.readShort(1921074592) * 852393640) * -1567424843;
         } else {
            this.delayMaxA = buffer.readShort(2109095240) * 1501183176;
            this.delayMinA = buffer.readShort(1983293517) * 852393640;
            this.delayVariance = buffer.readUnsignedByte((byte)33) * -327058251;
         }
      } else if(36 == opcode) {
         this.flagA = true;
      }

   }

   /**
    * Writes the single store field that getDefinition reads on a cache miss. setCacheStore,
    * setIndexStore and setArchiveStore write the same field, so the last call of any of them wins.
    */
   public static void setSourceStore(CacheStore newStore) {
      store = newStore;
   }

   /**
    * Has the same effect as setSourceStore. Definitions already in the cache keep the data they
    * were decoded from.
    */
   public static void setCacheStore(CacheStore newStore) {
      store = newStore;
   }

   /**
    * Also replaces store and changes nothing else; in particular, it does not clear the cache.
    */
   public static void setIndexStore(CacheStore newStore) {
      store = newStore;
   }

   /**
    * Performs the same single assignment as the three setters above.
    */
   public static void setArchiveStore(CacheStore newStore) {
      store = newStore;
   }

   /**
    * Another copy of applyOpcode's decoding. A change to the stream layout needs the same change
    * in each copy to keep them matching.
    */
   void applyOpcodeB(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.pitchMin = (short)buffer.readUnsignedShort((byte)-79);
         this.pitchMax = (short)buffer.readUnsignedShort((byte)-111);
         this.elevationMin = (short)buffer.readUnsignedShort((byte)-11);
         this.elevationMax = (short)buffer.readUnsignedShort((byte)-80);
         byte shift = 3;
         this.pitchMin = (short)(this.pitchMin << shift);
         this.pitchMax = (short)(this.pitchMax << shift);
         this.elevationMin = (short)(this.elevationMin << shift);
         this.elevationMax = (short)(this.elevationMax << shift);
      } else if(2 == opcode) {
         buffer.readUnsignedByte((byte)37);
      } else if(opcode == 3) {
         this.minX = buffer.readInt(1667315205) * -1591299011;
         this.maxX = buffer.readInt(1423386370) * 830948791;
      } else if(4 == opcode) {
         this.dragMode = buffer.readUnsignedByte((byte)77) * 284487555;
         this.dragFactor = buffer.readByte(126215893) * 642786631;
      } else if(5 == opcode) {
         this.originX = (this.baseOffset = (buffer.readUnsignedShort((byte)-39) << 12 << 2) * -865719239) * -1995993857;
      } else if(opcode == 6) {
         this.colourA = buffer.readInt(1779707515) * -1387607541;
         this.heightScale = buffer.readInt(1632634495) * -309095617;
      } else if(opcode == 7) {
         this.speedA = buffer.readUnsignedShort((byte)-13) * 415017169;
         this.speedScale = buffer.readUnsignedShort((byte)-91) * 1367941529;
      } else if(opcode == 8) {
         this.widthScale = buffer.readUnsignedShort((byte)-112) * 842405485;
         this.speedB = buffer.readUnsignedShort((byte)-58) * 1886439103;
      } else if(9 == opcode) {
         int count = buffer.readUnsignedByte((byte)90);
         this.localForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.localForceIds[index] = buffer.readUnsignedShort((byte)-102);
         }
      } else if(opcode == 10) {
         int count = buffer.readUnsignedByte((byte)-4);
         this.globalForceKeys = new int[count];

         for(int index = 0; index < count; ++index) {
            this.globalForceKeys[index] = buffer.readUnsignedShort((byte)-32);
         }
      } else if(opcode == 12) {
         this.upperLevel = buffer.readByte(126215893) * -161165485;
      } else if(opcode == 13) {
         this.lowerLevel = buffer.readByte(126215893) * 628806675;
      } else if(14 == opcode) {
         this.gravity = buffer.readUnsignedShort((byte)-112) * 865762239;
      } else if(15 == opcode) {
         this.depthLimit = buffer.readUnsignedShort((byte)-5) * -316324175;
      } else if(16 == opcode) {
         // The four reads of opcode 16 must stay in this order: flag byte, radiusA, radiusB, flag
         // byte.
         this.invertWindow = buffer.readUnsignedByte((byte)-15) == 1;
         this.radiusA = buffer.readUnsignedShort((byte)-17) * -44347921;
         this.radiusB = buffer.readUnsignedShort((byte)-11) * 1776814915;
         this.looping = buffer.readUnsignedByte((byte)96) == 1;
      } else if(17 == opcode) {
         this.overrideId = buffer.readUnsignedShort((byte)-119) * -1159228815;
      } else if(18 == opcode) {
         this.colourChange = buffer.readInt(1357049600) * 1942320003;
      } else if(19 == opcode) {
         this.sizeBias = buffer.readUnsignedByte((byte)-29) * 1539018933;
      } else if(opcode == 20) {
         this.opacityBase = buffer.readUnsignedByte((byte)50) * -856211923;
      } else if(opcode == 21) {
         this.alphaBias = buffer.readUnsignedByte((byte)-47) * -1699742951;
      } else if(opcode == 22) {
         this.speedTarget = buffer.readInt(2069659088) * -386463915;
      } else if(opcode == 23) {
         this.durationB = buffer.readUnsignedByte((byte)-43) * 882221927;
      } else if(24 == opcode) {
         this.flagB = false;
      } else if(opcode == 25) {
         int count = buffer.readUnsignedByte((byte)89);
         this.generalForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.generalForceIds[index] = buffer.readUnsignedShort((byte)-36);
         }
      } else if(opcode == 26) {
         this.flagE = false;
      } else if(27 == opcode) {
         this.angleTarget = (buffer.readUnsignedShort((byte)-53) << 12 << 2) * 1376763809;
      } else if(opcode == 28) {
         this.fadeIn = buffer.readUnsignedByte((byte)73) * -688489917;
      } else if(29 == opcode) {
         if(buffer.readUnsignedByte((byte)70) == 0) {
            this.targetX = (this.delayMinB = buffer.readShort(2005423178) * 433107752) * 1813165325;
         } else {
            this.targetX = buffer.readShort(1886944670) * 1460953352;
            this.delayMinB = buffer.readShort(1973402818) * 433107752;
         }
      } else if(30 == opcode) {
         this.flagF = true;
      } else if(31 == opcode) {
         this.originX = (buffer.readUnsignedShort((byte)-73) << 12 << 2) * 813971655;
         this.baseOffset = (buffer.readUnsignedShort((byte)-113) << 12 << 2) * -865719239;
      } else if(32 == opcode) {
         this.flagG = false;
      } else if(opcode == 33) {
         this.flagH = true;
      } else if(opcode == 34) {
         this.flagI = false;
      } else if(opcode == 35) {
         if(buffer.readUnsignedByte((byte)-3) == 0) {
            this.delayMaxA = (this.delayMinA = buffer.readShort(1960629090) * 852393640) * -1567424843;
         } else {
            this.delayMaxA = buffer.readShort(1906081670) * 1501183176;
            this.delayMinA = buffer.readShort(2031454048) * 852393640;
            this.delayVariance = buffer.readUnsignedByte((byte)-11) * -327058251;
         }
      } else if(36 == opcode) {
         this.flagA = true;
      }

   }

   /**
    * Reads opcode bytes until one is 0, passing every other opcode to applyOpcode. applyOpcode
    * consumes that opcode's payload, so the next byte read is the next opcode. The stream must end
    * with a 0 after the last payload.
    */
   void readAllOpcodesB(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-97);
         if(opcode == 0) {
            return;
         }

         this.applyOpcode(buffer, opcode, -1044279993);
      }
   }

   /**
    * A further copy of applyOpcode, with identical branches and field assignments.
    */
   void applyOpcodeC(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.pitchMin = (short)buffer.readUnsignedShort((byte)-49);
         this.pitchMax = (short)buffer.readUnsignedShort((byte)-30);
         this.elevationMin = (short)buffer.readUnsignedShort((byte)-70);
         this.elevationMax = (short)buffer.readUnsignedShort((byte)-77);
         byte shift = 3;
         this.pitchMin = (short)(this.pitchMin << shift);
         this.pitchMax = (short)(this.pitchMax << shift);
         this.elevationMin = (short)(this.elevationMin << shift);
         this.elevationMax = (short)(this.elevationMax << shift);
      } else if(2 == opcode) {
         buffer.readUnsignedByte((byte)-33);
      } else if(opcode == 3) {
         this.minX = buffer.readInt(1999999964) * -1591299011;
         this.maxX = buffer.readInt(1628441095) * 830948791;
      } else if(4 == opcode) {
         this.dragMode = buffer.readUnsignedByte((byte)-30) * 284487555;
         this.dragFactor = buffer.readByte(126215893) * 642786631;
      } else if(5 == opcode) {
         this.originX = (this.baseOffset = (buffer.readUnsignedShort((byte)-100) << 12 << 2) * -865719239) * -1995993857;
      } else if(opcode == 6) {
         this.colourA = buffer.readInt(1517798096) * -1387607541;
         this.heightScale = buffer.readInt(1509568073) * -309095617;
      } else if(opcode == 7) {
         this.speedA = buffer.readUnsignedShort((byte)-125) * 415017169;
         this.speedScale = buffer.readUnsignedShort((byte)-25) * 1367941529;
      } else if(opcode == 8) {
         this.widthScale = buffer.readUnsignedShort((byte)-19) * 842405485;
         this.speedB = buffer.readUnsignedShort((byte)-37) * 1886439103;
      } else if(9 == opcode) {
         int count = buffer.readUnsignedByte((byte)-80);
         this.localForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.localForceIds[index] = buffer.readUnsignedShort((byte)-60);
         }
      } else if(opcode == 10) {
         // Opcode 10 fills globalForceKeys. Opcode 11 has no branch in this copy or in the others.
         int count = buffer.readUnsignedByte((byte)79);
         this.globalForceKeys = new int[count];

         for(int index = 0; index < count; ++index) {
            this.globalForceKeys[index] = buffer.readUnsignedShort((byte)-86);
         }
      } else if(opcode == 12) {
         this.upperLevel = buffer.readByte(126215893) * -161165485;
      } else if(opcode == 13) {
         this.lowerLevel = buffer.readByte(126215893) * 628806675;
      } else if(14 == opcode) {
         this.gravity = buffer.readUnsignedShort((byte)-29) * 865762239;
      } else if(15 == opcode) {
         this.depthLimit = buffer.readUnsignedShort((byte)-47) * -316324175;
      } else if(16 == opcode) {
         this.invertWindow = buffer.readUnsignedByte((byte)82) == 1;
         this.radiusA = buffer.readUnsignedShort((byte)-112) * -44347921;
         this.radiusB = buffer.readUnsignedShort((byte)-33) * 1776814915;
         this.looping = buffer.readUnsignedByte((byte)90) == 1;
      } else if(17 == opcode) {
         this.overrideId = buffer.readUnsignedShort((byte)-3) * -1159228815;
      } else if(18 == opcode) {
         this.colourChange = buffer.readInt(1903419224) * 1942320003;
      } else if(19 == opcode) {
         this.sizeBias = buffer.readUnsignedByte((byte)32) * 1539018933;
      } else if(opcode == 20) {
         this.opacityBase = buffer.readUnsignedByte((byte)-40) * -856211923;
      } else if(opcode == 21) {
         this.alphaBias = buffer.readUnsignedByte((byte)43) * -1699742951;
      } else if(opcode == 22) {
         this.speedTarget = buffer.readInt(1249738083) * -386463915;
      } else if(opcode == 23) {
         this.durationB = buffer.readUnsignedByte((byte)94) * 882221927;
      } else if(24 == opcode) {
         this.flagB = false;
      } else if(opcode == 25) {
         int count = buffer.readUnsignedByte((byte)71);
         this.generalForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.generalForceIds[index] = buffer.readUnsignedShort((byte)-64);
         }
      } else if(opcode == 26) {
         this.flagE = false;
      } else if(27 == opcode) {
         this.angleTarget = (buffer.readUnsignedShort((byte)-79) << 12 << 2) * 1376763809;
      } else if(opcode == 28) {
         this.fadeIn = buffer.readUnsignedByte((byte)46) * -688489917;
      } else if(29 == opcode) {
         if(buffer.readUnsignedByte((byte)-35) == 0) {
            this.targetX = (this.delayMinB = buffer.readShort(2101523993) * 433107752) * 1813165325;
         } else {
            this.targetX = buffer.readShort(1974501248) * 1460953352;
            this.delayMinB = buffer.readShort(2089130224) * 433107752;
         }
      } else if(30 == opcode) {
         this.flagF = true;
      } else if(31 == opcode) {
         this.originX = (buffer.readUnsignedShort((byte)-91) << 12 << 2) * 813971655;
         this.baseOffset = (buffer.readUnsignedShort((byte)-55) << 12 << 2) * -865719239;
      } else if(32 == opcode) {
         this.flagG = false;
      } else if(opcode == 33) {
         this.flagH = true;
      } else if(opcode == 34) {
         this.flagI = false;
      } else if(opcode == 35) {
         if(buffer.readUnsignedByte((byte)-13) == 0) {
            this.delayMaxA = (this.delayMinA = buffer.readShort(2003211316) * 852393640) * -1567424843;
         } else {
            this.delayMaxA = buffer.readShort(1981344788) * 1501183176;
            this.delayMinA = buffer.readShort(1935172530) * 852393640;
            this.delayVariance = buffer.readUnsignedByte((byte)8) * -327058251;
         }
      } else if(36 == opcode) {
         this.flagA = true;
      }

   }

   /**
    * Clears the cache that getDefinition consults first, so each id is decoded again from store on
    * its next lookup.
    */
   public static void clearCacheA() {
      cache.clear(2084154539);
   }

   /**
    * Acts on the same cache as clearCacheA and clearCache, passing a different argument to clear.
    */
   public static void clearCacheB() {
      cache.clear(1991104752);
   }

   /**
    * Yet another copy of applyOpcode's opcode handling, with the same fields and read order.
    */
   void applyOpcodeD(PacketBuffer buffer, int opcode) {
      // The four opcode 1 fields share the single shift of 3 held in the local variable, so
      // changing it changes all four scales together.
      if(opcode == 1) {
         this.pitchMin = (short)buffer.readUnsignedShort((byte)-24);
         this.pitchMax = (short)buffer.readUnsignedShort((byte)-104);
         this.elevationMin = (short)buffer.readUnsignedShort((byte)-121);
         this.elevationMax = (short)buffer.readUnsignedShort((byte)-26);
         byte shift = 3;
         this.pitchMin = (short)(this.pitchMin << shift);
         this.pitchMax = (short)(this.pitchMax << shift);
         this.elevationMin = (short)(this.elevationMin << shift);
         this.elevationMax = (short)(this.elevationMax << shift);
      } else if(2 == opcode) {
         buffer.readUnsignedByte((byte)20);
      } else if(opcode == 3) {
         this.minX = buffer.readInt(1730919777) * -1591299011;
         this.maxX = buffer.readInt(1610680310) * 830948791;
      } else if(4 == opcode) {
         this.dragMode = buffer.readUnsignedByte((byte)-29) * 284487555;
         this.dragFactor = buffer.readByte(126215893) * 642786631;
      } else if(5 == opcode) {
         this.originX = (this.baseOffset = (buffer.readUnsignedShort((byte)-90) << 12 << 2) * -865719239) * -1995993857;
      } else if(opcode == 6) {
         this.colourA = buffer.readInt(1552948901) * -1387607541;
         this.heightScale = buffer.readInt(1356545741) * -309095617;
      } else if(opcode == 7) {
         this.speedA = buffer.readUnsignedShort((byte)-98) * 415017169;
         this.speedScale = buffer.readUnsignedShort((byte)-79) * 1367941529;
      } else if(opcode == 8) {
         this.widthScale = buffer.readUnsignedShort((byte)-49) * 842405485;
         this.speedB = buffer.readUnsignedShort((byte)-56) * 1886439103;
      } else if(9 == opcode) {
         int count = buffer.readUnsignedByte((byte)28);
         this.localForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.localForceIds[index] = buffer.readUnsignedShort((byte)-33);
         }
      } else if(opcode == 10) {
         int count = buffer.readUnsignedByte((byte)43);
         this.globalForceKeys = new int[count];

         for(int index = 0; index < count; ++index) {
            this.globalForceKeys[index] = buffer.readUnsignedShort((byte)-63);
         }
      } else if(opcode == 12) {
         this.upperLevel = buffer.readByte(126215893) * -161165485;
      } else if(opcode == 13) {
         this.lowerLevel = buffer.readByte(126215893) * 628806675;
      } else if(14 == opcode) {
         this.gravity = buffer.readUnsignedShort((byte)-93) * 865762239;
      } else if(15 == opcode) {
         this.depthLimit = buffer.readUnsignedShort((byte)-92) * -316324175;
      } else if(16 == opcode) {
         this.invertWindow = buffer.readUnsignedByte((byte)94) == 1;
         this.radiusA = buffer.readUnsignedShort((byte)-122) * -44347921;
         this.radiusB = buffer.readUnsignedShort((byte)-33) * 1776814915;
         this.looping = buffer.readUnsignedByte((byte)-34) == 1;
      } else if(17 == opcode) {
         this.overrideId = buffer.readUnsignedShort((byte)-19) * -1159228815;
      } else if(18 == opcode) {
         this.colourChange = buffer.readInt(1397148241) * 1942320003;
      } else if(19 == opcode) {
         this.sizeBias = buffer.readUnsignedByte((byte)-42) * 1539018933;
      } else if(opcode == 20) {
         this.opacityBase = buffer.readUnsignedByte((byte)6) * -856211923;
      } else if(opcode == 21) {
         this.alphaBias = buffer.readUnsignedByte((byte)-2) * -1699742951;
      } else if(opcode == 22) {
         this.speedTarget = buffer.readInt(1938789874) * -386463915;
      } else if(opcode == 23) {
         this.durationB = buffer.readUnsignedByte((byte)41) * 882221927;
      } else if(24 == opcode) {
         this.flagB = false;
      } else if(opcode == 25) {
         int count = buffer.readUnsignedByte((byte)-10);
         this.generalForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.generalForceIds[index] = buffer.readUnsignedShort((byte)-121);
         }
      } else if(opcode == 26) {
         this.flagE = false;
      } else if(27 == opcode) {
         this.angleTarget = (buffer.readUnsignedShort((byte)-88) << 12 << 2) * 1376763809;
      } else if(opcode == 28) {
         this.fadeIn = buffer.readUnsignedByte((byte)-4) * -688489917;
      } else if(29 == opcode) {
         if(buffer.readUnsignedByte((byte)-66) == 0) {
            this.targetX = (this.delayMinB = buffer.readShort(1951701679) * 433107752) * 1813165325;
         } else {
            this.targetX = buffer.readShort(1911219193) * 1460953352;
            this.delayMinB = buffer.readShort(1934646483) * 433107752;
         }
      } else if(30 == opcode) {
         this.flagF = true;
      } else if(31 == opcode) {
         this.originX = (buffer.readUnsignedShort((byte)-68) << 12 << 2) * 813971655;
         this.baseOffset = (buffer.readUnsignedShort((byte)-20) << 12 << 2) * -865719239;
      } else if(32 == opcode) {
         this.flagG = false;
      } else if(opcode == 33) {
         this.flagH = true;
      } else if(opcode == 34) {
         this.flagI = false;
      } else if(opcode == 35) {
         if(buffer.readUnsignedByte((byte)116) == 0) {
            this.delayMaxA = (this.delayMinA = buffer.readShort(1947268096) * 852393640) * -1567424843;
         } else {
            this.delayMaxA = buffer.readShort(1971969595) * 1501183176;
            this.delayMinA = buffer.readShort(1961508020) * 852393640;
            this.delayVariance = buffer.readUnsignedByte((byte)21) * -327058251;
         }
      } else if(36 == opcode) {
         this.flagA = true;
      }

   }

   /**
    * The last copy of applyOpcode's opcode handling; each branch matches the one there.
    */
   void applyOpcodeE(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.pitchMin = (short)buffer.readUnsignedShort((byte)-46);
         this.pitchMax = (short)buffer.readUnsignedShort((byte)-86);
         this.elevationMin = (short)buffer.readUnsignedShort((byte)-51);
         this.elevationMax = (short)buffer.readUnsignedShort((byte)-25);
         byte shift = 3;
         this.pitchMin = (short)(this.pitchMin << shift);
         this.pitchMax = (short)(this.pitchMax << shift);
         this.elevationMin = (short)(this.elevationMin << shift);
         this.elevationMax = (short)(this.elevationMax << shift);
      } else if(2 == opcode) {
         buffer.readUnsignedByte((byte)-5);
      } else if(opcode == 3) {
         this.minX = buffer.readInt(1750557108) * -1591299011;
         this.maxX = buffer.readInt(1873082475) * 830948791;
      } else if(4 == opcode) {
         this.dragMode = buffer.readUnsignedByte((byte)109) * 284487555;
         this.dragFactor = buffer.readByte(126215893) * 642786631;
      } else if(5 == opcode) {
         this.originX = (this.baseOffset = (buffer.readUnsignedShort((byte)-58) << 12 << 2) * -865719239) * -1995993857;
      } else if(opcode == 6) {
         this.colourA = buffer.readInt(2010012502) * -1387607541;
         this.heightScale = buffer.readInt(1878304161) * -309095617;
      } else if(opcode == 7) {
         this.speedA = buffer.readUnsignedShort((byte)-20) * 415017169;
         this.speedScale = buffer.readUnsignedShort((byte)-2) * 1367941529;
      } else if(opcode == 8) {
         this.widthScale = buffer.readUnsignedShort((byte)-78) * 842405485;
         this.speedB = buffer.readUnsignedShort((byte)-110) * 1886439103;
      } else if(9 == opcode) {
         int count = buffer.readUnsignedByte((byte)36);
         this.localForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.localForceIds[index] = buffer.readUnsignedShort((byte)-92);
         }
      } else if(opcode == 10) {
         int count = buffer.readUnsignedByte((byte)42);
         this.globalForceKeys = new int[count];

         for(int index = 0; index < count; ++index) {
            this.globalForceKeys[index] = buffer.readUnsignedShort((byte)-61);
         }
      } else if(opcode == 12) {
         this.upperLevel = buffer.readByte(126215893) * -161165485;
      } else if(opcode == 13) {
         this.lowerLevel = buffer.readByte(126215893) * 628806675;
      } else if(14 == opcode) {
         this.gravity = buffer.readUnsignedShort((byte)-33) * 865762239;
      } else if(15 == opcode) {
         this.depthLimit = buffer.readUnsignedShort((byte)-44) * -316324175;
      } else if(16 == opcode) {
         this.invertWindow = buffer.readUnsignedByte((byte)-85) == 1;
         this.radiusA = buffer.readUnsignedShort((byte)-60) * -44347921;
         this.radiusB = buffer.readUnsignedShort((byte)-31) * 1776814915;
         this.looping = buffer.readUnsignedByte((byte)42) == 1;
      } else if(17 == opcode) {
         this.overrideId = buffer.readUnsignedShort((byte)-78) * -1159228815;
      } else if(18 == opcode) {
         this.colourChange = buffer.readInt(1477975600) * 1942320003;
      } else if(19 == opcode) {
         this.sizeBias = buffer.readUnsignedByte((byte)27) * 1539018933;
      } else if(opcode == 20) {
         this.opacityBase = buffer.readUnsignedByte((byte)-4) * -856211923;
      } else if(opcode == 21) {
         this.alphaBias = buffer.readUnsignedByte((byte)29) * -1699742951;
      } else if(opcode == 22) {
         this.speedTarget = buffer.readInt(1628516890) * -386463915;
      } else if(opcode == 23) {
         this.durationB = buffer.readUnsignedByte((byte)52) * 882221927;
      } else if(24 == opcode) {
         this.flagB = false;
      } else if(opcode == 25) {
         int count = buffer.readUnsignedByte((byte)-3);
         this.generalForceIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.generalForceIds[index] = buffer.readUnsignedShort((byte)-101);
         }
      } else if(opcode == 26) {
         this.flagE = false;
      } else if(27 == opcode) {
         this.angleTarget = (buffer.readUnsignedShort((byte)-95) << 12 << 2) * 1376763809;
      } else if(opcode == 28) {
         this.fadeIn = buffer.readUnsignedByte((byte)-25) * -688489917;
      } else if(29 == opcode) {
         if(buffer.readUnsignedByte((byte)-1) == 0) {
            this.targetX = (this.delayMinB = buffer.readShort(1892282163) * 433107752) * 1813165325;
         } else {
            this.targetX = buffer.readShort(2031251148) * 1460953352;
            this.delayMinB = buffer.readShort(2023375914) * 433107752;
         }
      } else if(30 == opcode) {
         this.flagF = true;
      } else if(31 == opcode) {
         this.originX = (buffer.readUnsignedShort((byte)-57) << 12 << 2) * 813971655;
         this.baseOffset = (buffer.readUnsignedShort((byte)-68) << 12 << 2) * -865719239;
      } else if(32 == opcode) {
         this.flagG = false;
      } else if(opcode == 33) {
         this.flagH = true;
      } else if(opcode == 34) {
         this.flagI = false;
      } else if(opcode == 35) {
         if(buffer.readUnsignedByte((byte)45) == 0) {
            this.delayMaxA = (this.delayMinA = buffer.readShort(1943219790) * 852393640) * -1567424843;
         } else {
            this.delayMaxA = buffer.readShort(1985470369) * 1501183176;
            this.delayMinA = buffer.readShort(2085506254) * 852393640;
            this.delayVariance = buffer.readUnsignedByte((byte)18) * -327058251;
         }
      } else if(36 == opcode) {
         this.flagA = true;
      }

   }

   // Derives the per-step colour, angle and delay values from the decoded fields.
   void computeDerivedLayout() {
      // clipToLevels is only ever set to true here and never cleared, and the constructor starts it at
      // false.
      if(this.upperLevel * -2077078309 > -2 || 1361450523 * this.lowerLevel > -2) {
         this.clipToLevels = true;
      }

      // Bits 16 to 23 of the start word give this channel's base: 0x00402010 gives 0x40, which is
      // 64.
      this.redBase = -1355920981 * (this.colourA * -592973405 >> 16 & 255);
      this.blueMix = -1435675179 * (this.heightScale * -1947870017 >> 16 & 255);
      // The span is the end byte minus the start byte, so it is negative when the channel falls: a
      // start of 64 and an end of 16 give -48.
      this.hueSpan = this.blueMix * 1896669487 - this.redBase * 1433729105;
      this.greenBase = -1544803625 * (this.colourA * -592973405 >> 8 & 255);
      this.greenMix = -1857775265 * (this.heightScale * -1947870017 >> 8 & 255);
      this.greenSpan = 1131481007 * this.greenMix - -2124623497 * this.greenBase;
      // Takes bits 0 to 7. The alpha values below come from bits 24 to 31; they are shifted with a
      // signed >> but masked with 255, so a top byte of 0xFF still gives 255.
      this.blueBase = (-592973405 * this.colourA & 255) * 390209763;
      this.blueStepBase = (this.heightScale * -1947870017 & 255) * -1770690113;
      this.blueSpan = this.blueStepBase * 1763580865 - this.blueBase * 1491526965;
      this.alphaLevel = (-592973405 * this.colourA >> 24 & 255) * 1025640565;
      this.alphaMix = -306165585 * (this.heightScale * -1947870017 >> 24 & 255);
      this.alphaSpan = -1806319413 * this.alphaMix - this.alphaLevel * -2115131631;
      if(266056491 * this.colourChange != 0) {
         // Both durations are percentages of speedScale using integer division. speedScale 50 with
         // opacityBase 20 gives 10 steps, while 30 with 3 gives 90 / 100 = 0, which the next test
         // replaces.
         this.colourChangeDuration = -2086989945 * (this.speedScale * -56188247 * (972669349 * this.opacityBase) / 100);
         this.alphaChangeDuration = this.alphaBias * 703148329 * (this.speedScale * -56188247) / 100 * -853222683;
         if(this.colourChangeDuration * -1313241545 == 0) {
            this.colourChangeDuration = -2086989945;
         }

         // Each step starts from the channel's midpoint, the base plus half the span, and works in
         // 1/256 units through << 8. For base 0, span 100, a target byte of 200 and 10 steps: (200
         // - 50) << 8 = 38400, and 38400 divided by 10 is 3840.
         this.redStep = 748528105 * (((this.colourChange * 266056491 >> 16 & 255) - (this.hueSpan * 1018727187 / 2 + this.redBase * 1354393859) << 8) / (this.colourChangeDuration * -1313241545));
         this.greenStep = 631953127 * (((266056491 * this.colourChange >> 8 & 255) - (-1143242735 * this.greenSpan / 2 + this.greenBase * 498231527) << 8) / (-1313241545 * this.colourChangeDuration));
         this.blueStep = ((this.colourChange * 266056491 & 255) - (156247243 * this.blueBase + -1351736833 * this.blueSpan / 2) << 8) / (this.colourChangeDuration * -1313241545) * -1550079631;
         // Alpha divides by alphaChangeDuration, not colourChangeDuration, so it needs its own zero guard.
         if(0 == this.alphaChangeDuration * 1265914605) {
            this.alphaChangeDuration = -853222683;
         }

         this.alphaStep = -2146035373 * (((this.colourChange * 266056491 >> 24 & 255) - (224757725 * this.alphaLevel + this.alphaSpan * 688606221 / 2) << 8) / (1265914605 * this.alphaChangeDuration));
         // Positive steps lose 4 and all others gain 4, so 3840 becomes 3836, -100 becomes -96 and
         // 0 becomes 4.
         this.redStep = (this.redStep * 845497945 > 0 ? -4 : 4) * 748528105 + this.redStep;
         this.greenStep += 631953127 * (210885847 * this.greenStep > 0?-4:4);
         this.blueStep += -1550079631 * (1969878929 * this.blueStep > 0?-4:4);
         this.alphaStep = (1927123675 * this.alphaStep > 0?-4:4) * -2146035373 + this.alphaStep;
      }

      // A speedTarget of -1 skips the speed step, leaving speedChangeDuration and speedStep as they were.
      if(-1 != this.speedTarget * -307970563) {
         this.speedChangeDuration = 666707633 * (-56188247 * this.speedScale * (830195799 * this.durationB) / 100);
         if(this.speedChangeDuration * -1383636399 == 0) {
            this.speedChangeDuration = 666707633;
         }

         // The step runs from the midpoint of minX..maxX toward speedTarget. minX 0, maxX 100,
         // target 150 over 10 steps gives (150 - 50) / 10 = 10.
         this.speedStep = (-307970563 * this.speedTarget - (this.minX * 1098416917 + (-1529108473 * this.maxX - this.minX * 1098416917) / 2)) / (-1383636399 * this.speedChangeDuration) * 2097680115;
      }

      // An angleTarget of -1 skips this block. Its step count is fadeIn percent of speedScale,
      // guarded against zero like the others.
      if(-1 != 943580257 * this.angleTarget) {
         this.angleChangeDuration = -761846493 * (this.fadeIn * -647355797 * (this.speedScale * -56188247) / 100);
         if(this.angleChangeDuration * -797298037 == 0) {
            this.angleChangeDuration = -761846493;
         }

         // The angle step starts from the midpoint of originX and baseOffset. With 16384 and 49152
         // the midpoint is 32768, so a target of 65536 over 8 steps gives a step of 4096.
         this.angleStep = (943580257 * this.angleTarget - (this.originX * 1528891639 + (1150288393 * this.baseOffset - 1528891639 * this.originX) / 2)) / (this.angleChangeDuration * -797298037) * 1174447595;
      }

      // Both delay values are plain differences, so they need no zero guard. With neither opcode
      // 29 nor opcode 35 present, all four inputs are 0 from the constructor and both results are
      // 0.
      this.delayMax = this.delayMinA * -1885787793 - this.delayMaxA * 785807891;
      this.delayMin = -1510601079 * this.delayMinB - -416491411 * this.targetX;
   }

   /**
    * Performs the same steps as computeDerivedLayout, line for line. getDefinition calls this one
    * once per definition, after the whole stream is decoded, because each step reads fields that
    * the opcodes fill. Calling it again recomputes from the same inputs, except that clipToLevels
    * stays true once set.
    */
   void computeDerived(byte dummy) {
      if(this.upperLevel * -2077078309 > -2 || 1361450523 * this.lowerLevel > -2) {
         this.clipToLevels = true;
      }

      // Every base and span below is rewritten on each call, even when colourChange is zero, so
      // these fields always follow the current colour words.
      this.redBase = -1355920981 * (this.colourA * -592973405 >> 16 & 255);
      this.blueMix = -1435675179 * (this.heightScale * -1947870017 >> 16 & 255);
      this.hueSpan = this.blueMix * 1896669487 - this.redBase * 1433729105;
      this.greenBase = -1544803625 * (this.colourA * -592973405 >> 8 & 255);
      this.greenMix = -1857775265 * (this.heightScale * -1947870017 >> 8 & 255);
      this.greenSpan = 1131481007 * this.greenMix - -2124623497 * this.greenBase;
      this.blueBase = (-592973405 * this.colourA & 255) * 390209763;
      this.blueStepBase = (this.heightScale * -1947870017 & 255) * -1770690113;
      this.blueSpan = this.blueStepBase * 1763580865 - this.blueBase * 1491526965;
      this.alphaLevel = (-592973405 * this.colourA >> 24 & 255) * 1025640565;
      this.alphaMix = -306165585 * (this.heightScale * -1947870017 >> 24 & 255);
      this.alphaSpan = -1806319413 * this.alphaMix - this.alphaLevel * -2115131631;
      // When colourChange is zero, the steps and the colour and alpha durations are left
      // untouched; for a fresh definition they are 0.
      if(266056491 * this.colourChange != 0) {
         this.colourChangeDuration = -2086989945 * (this.speedScale * -56188247 * (972669349 * this.opacityBase) / 100);
         this.alphaChangeDuration = this.alphaBias * 703148329 * (this.speedScale * -56188247) / 100 * -853222683;
         if(this.colourChangeDuration * -1313241545 == 0) {
            this.colourChangeDuration = -2086989945;
         }

         this.redStep = 748528105 * (((this.colourChange * 266056491 >> 16 & 255) - (this.hueSpan * 1018727187 / 2 + this.redBase * 1354393859) << 8) / (this.colourChangeDuration * -1313241545));
         this.greenStep = 631953127 * (((266056491 * this.colourChange >> 8 & 255) - (-1143242735 * this.greenSpan / 2 + this.greenBase * 498231527) << 8) / (-1313241545 * this.colourChangeDuration));
         this.blueStep = ((this.colourChange * 266056491 & 255) - (156247243 * this.blueBase + -1351736833 * this.blueSpan / 2) << 8) / (this.colourChangeDuration * -1313241545) * -1550079631;
         // alphaBias rather than opacityBase sets this duration, so alpha can change over a
         // different number of steps than the colour channels.
         if(0 == this.alphaChangeDuration * 1265914605) {
            this.alphaChangeDuration = -853222683;
         }

         this.alphaStep = -2146035373 * (((this.colourChange * 266056491 >> 24 & 255) - (224757725 * this.alphaLevel + this.alphaSpan * 688606221 / 2) << 8) / (1265914605 * this.alphaChangeDuration));
         // The nudge of 4 is applied after the division, so it is in 1/256 units: 4 is 1/64 of one
         // channel level per step.
         this.redStep = (this.redStep * 845497945 > 0 ? -4 : 4) * 748528105 + this.redStep;
         this.greenStep += 631953127 * (210885847 * this.greenStep > 0?-4:4);
         this.blueStep += -1550079631 * (1969878929 * this.blueStep > 0?-4:4);
         this.alphaStep = (1927123675 * this.alphaStep > 0?-4:4) * -2146035373 + this.alphaStep;
      }

      // durationB is the percentage here: speedScale 200 with durationB 25 gives 50 steps.
      if(-1 != this.speedTarget * -307970563) {
         this.speedChangeDuration = 666707633 * (-56188247 * this.speedScale * (830195799 * this.durationB) / 100);
         if(this.speedChangeDuration * -1383636399 == 0) {
            this.speedChangeDuration = 666707633;
         }

         // Integer division truncates toward zero, so a difference smaller than the step count
         // gives a speedStep of 0; for example, 5 over 10 steps gives 0.
         this.speedStep = (-307970563 * this.speedTarget - (this.minX * 1098416917 + (-1529108473 * this.maxX - this.minX * 1098416917) / 2)) / (-1383636399 * this.speedChangeDuration) * 2097680115;
      }

      if(-1 != 943580257 * this.angleTarget) {
         // fadeIn 50 with speedScale 40 gives 20 angle steps.
         this.angleChangeDuration = -761846493 * (this.fadeIn * -647355797 * (this.speedScale * -56188247) / 100);
         if(this.angleChangeDuration * -797298037 == 0) {
            this.angleChangeDuration = -761846493;
         }

         this.angleStep = (943580257 * this.angleTarget - (this.originX * 1528891639 + (1150288393 * this.baseOffset - 1528891639 * this.originX) / 2)) / (this.angleChangeDuration * -797298037) * 1174447595;
      }

      // Unlike the steps, these two values are computed on every call, whatever the targets hold.
      this.delayMax = this.delayMinA * -1885787793 - this.delayMaxA * 785807891;
      this.delayMin = -1510601079 * this.delayMinB - -416491411 * this.targetX;
   }

   // Returns the cached definition, decoding it from the store on first use.
   public static LookupExecutor getDefinition(int id) {
      // A hit returns the shared instance, so every caller asking for an id gets the same object,
      // and a change to its fields is seen by all of them.
      LookupExecutor definition = (LookupExecutor)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         // store must have been set by now; with a null store this line throws
         // NullPointerException.
         byte[] data = store.getFile(0, id, 1889616218);
         definition = new LookupExecutor();
         // With no data, the definition keeps its constructor and initializer values. It is still
         // derived and cached, so the same id is not fetched again until a clear.
         if(data != null) {
            definition.readOpcodes(new PacketBuffer(data), -777596792);
         }

         // Derivation must follow decoding, because it reads the decoded colour words, percentages
         // and targets.
         definition.computeDerived((byte)-43);
         // Only definitions that have already been derived enter the cache.
         cache.add(definition, id);
         return definition;
      }
   }

   /**
    * Runs the same loop as readAllOpcodesB and readOpcodes; getDefinition goes through
    * readOpcodes.
    */
   void readAllOpcodes(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)67);
         if(opcode == 0) {
            return;
         }

         this.applyOpcode(buffer, opcode, 1542516515);
      }
   }

   // Opcode 0 ends the definition.
   void readOpcodes(PacketBuffer buffer, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-81);
         if(opcode == 0) {
            return;
         }

         // applyOpcode does not read its third argument, so the different constants that the three
         // loops pass make no difference.
         this.applyOpcode(buffer, opcode, 956575360);
      }
   }

   /**
    * Clears the same shared cache as the other two clear methods. Call one of them after replacing
    * store if cached definitions should reflect the new data.
    */
   public static void clearCache() {
      cache.clear(2102748306);
   }

   /**
    * Sets the defaults that stand when an opcode is absent. flagB, flagE, flagG and flagI start
    * true, and their opcodes can only clear them. flagF, flagH and flagA start false, and their
    * opcodes can only set them. invertWindow and looping start true until opcode 16 reads them.
    */
   LookupExecutor() {
      this.fadeIn = -129514964;
      this.flagB = true;
      this.opacityBase = 278153620;
      this.alphaBias = 1824396740;
      this.depthLimit = 316324175;
      this.upperLevel = 322330970;
      this.lowerLevel = -1257613350;
      // gravity and sizeBias start at 0 and change only through opcodes 14 and 19.
      this.gravity = 0;
      this.invertWindow = true;
      this.looping = true;
      this.radiusA = 44347921;
      this.radiusB = -1776814915;
      this.sizeBias = 0;
      this.flagE = true;
      this.overrideId = 1159228815;
      this.delayMaxA = 0;
      this.delayMinA = 0;
      this.delayVariance = 0;
      this.targetX = 0;
      this.delayMinB = 0;
      this.flagF = false;
      this.flagG = true;
      this.flagH = false;
      this.flagI = true;
      this.flagA = false;
      this.clipToLevels = false;
   }

   /**
    * Writes CodecFactory.store, not this class's store, so getDefinition keeps reading from
    * whatever the other setters last set. The second argument is not read.
    */
   public static void setSharedStore(CacheStore newStore, int dummy) {
      CodecFactory.store = newStore;
   }

   /**
    * Pops a string from the object stack, resolves it against the script state, stores it as the
    * component's resultA and marks the component dirty. The config argument is not read.
    */
   static final void runStringOpA(Component2 component, ComponentConfig config, ScriptState state, int dummy) {
      String text = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      if(ResourceLookup.popIntArrayIfFlagged(text, state, (byte)-3) != null) {
         // When popIntArrayIfFlagged returns an array, the last character is dropped first, so
         // "abc" becomes "ab". An empty string at this point would make substring throw
         // StringIndexOutOfBoundsException.
         text = text.substring(0, text.length() - 1);
      }

      // resolveArguments runs after the trim, so the dropped character never reaches it.
      component.resultA = StringResolver.resolveArguments(text, state, -1162104649);
      component.dirty = true;
   }

   static final void pushArrayString(ScriptState state, byte dummy) {
      // The component comes from the secondary path when useSecondary is set, and from the primary
      // path otherwise.
      Component2 component = (state.useSecondary?state.secondaryPath:state.primaryPath).component;
      // The popped index is one-based, so 3 selects strings[2]; it is expected to be at least 1.
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      --index;
      // A null array, an index at or past the end, or a null entry each push the empty string
      // instead, so exactly one value is pushed in every case.
      if(component.strings != null && index < component.strings.length && component.strings[index] != null) {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = component.strings[index];
      } else {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
      }

   }

   /**
    * Replaces the top three ints with one day number. It reads them as day, month and year, from
    * the lowest of the three slots upward.
    */
   static final void pushDateDays(ScriptState state, byte dummy) {
      state.intStackSize -= 819078199;
      int day = state.intStack[state.intStackSize * -117934955];
      int month = state.intStack[-117934955 * state.intStackSize + 1];
      int year = state.intStack[2 + -117934955 * state.intStackSize];
      int dayNumber = DayCounter.millisToDayNumber(CacheKeyImpl.toEpochMillis(0, 0, 12, day, month, year, 1229980847));
      if(year < 1970) {
         --dayNumber;
      }

      // The result goes into the slot that held the day, so the int stack ends two entries shorter
      // than it started.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = dayNumber;
   }

   /**
    * Pops two ints and forwards them, first then second, to the network's dispatch method.
    */
   static final void sendCommand(ScriptState state, int dummy) {
      state.intStackSize -= 1977707898;
      int firstArg = state.intStack[state.intStackSize * -117934955];
      int secondArg = state.intStack[1 + state.intStackSize * -117934955];
      // The two ints are popped before this check, so when there is no network they are dropped
      // and the stack stays balanced.
      if(null == PlayerRef.instance.network) {
         return;
      }

      PlayerRef.instance.network.dispatch(firstArg, secondArg, 290910846);
   }

   /**
    * Pops one int and passes it to PlayerList.setFlag along with whether the state's active entity
    * is the local player. That test compares references, not equals.
    */
   static final void runSetFlag(ScriptState state, byte dummy) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      PlayerList.setFlag(state.activeEntity == PlayerRef.localPlayer, value, -2104371425);
   }

   /**
    * Works like runStringOpA, except that the result goes to resultB.
    */
   static final void runStringOpB(Component2 component, ComponentConfig config, ScriptState state, int dummy) {
      String text = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      if(ResourceLookup.popIntArrayIfFlagged(text, state, (byte) -91) != null) {
         text = text.substring(0, text.length() - 1);
      }

      component.resultB = StringResolver.resolveArguments(text, state, -1162104649);
      component.dirty = true;
   }

   /**
    * Builds a new array on each call, so a caller may reorder or overwrite it without affecting
    * later calls. The order is HOST_A through HOST_H.
    */
   public static GraphicsHost[] getValues(byte dummy) {
      return new GraphicsHost[]{GraphicsHost.HOST_A, GraphicsHost.HOST_B, GraphicsHost.HOST_C, GraphicsHost.HOST_D, GraphicsHost.HOST_E, GraphicsHost.HOST_F, GraphicsHost.HOST_G, GraphicsHost.HOST_H};
   }
}
