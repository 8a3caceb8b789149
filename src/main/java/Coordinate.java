/**
 * Represents a position as level, x, height and y. It can be built from four arguments, from
 * another instance, from a packed int or from a buffer, and it can be written back to a buffer.
 * Fields are stored multiplied by fixed constants, and every reader multiplies them by another
 * constant, so direct field access sees scaled values. The static obtain methods share one pool
 * array under a lock: they allocate a fresh instance when the pool count reads zero, and otherwise
 * take and refill a pooled one. All the encode, export, pack, store, writeData and serialize
 * overrides delegate to writeTo, and decode and deserialize read the same four values in the same
 * order.
 */
public class Coordinate extends Node implements Encodable {
   public int level;
   public int x;
   public int height;
   public int y;
   static int poolSize;
   static Coordinate[] pool = new Coordinate[0];

   @Override
   public int getTypeId() {
      // The type id comes from RandomHelper.getSkillIndex rather than a constant, and
      // getSerialType returns the same call.
      return RandomHelper.getSkillIndex((byte)24);
   }

   /**
    * Overwrites all four fields, so a pooled instance keeps nothing of its earlier position. It
    * uses the same constants as the four-argument constructor.
    */
   void reset(int level, int x, int height, int y, byte unused) {
      this.level = level * -654434867;
      this.x = x * -1463622961;
      this.height = height * -506497027;
      this.y = y * 66896451;
   }

   public String describe() {
      // x and y are each split three ways: the value shifted right by 15, bits 9 to 14 via >>9&63,
      // and the low nine bits via &511. An x of 2560 prints as 0, 5 and 0.
      return "Level: " + this.level * -338946299 + " Coord: " + this.x * -666311633 + "," + this.height * -1261200043 + "," + this.y * 635443819 + " Coord Split: " + (this.x * -666311633 >> 15) + "," + (this.y * 635443819 >> 15) + "," + (-666311633 * this.x >> 9 & 63) + "," + (635443819 * this.y >> 9 & 63) + "," + (this.x * -666311633 & 511) + "," + (635443819 * this.y & 511);
   }

   // Packed layout: level in bits 28-29, x in bits 14-27, y in bits 0-13; -1 means no position.
   void unpack(int packed, boolean offset, int unused) {
      // A packed value of -1 sets only level and leaves x, height and y untouched, so a reused
      // instance keeps its old coordinates.
      if(-1 == packed) {
         this.level = 654434867;
      } else {
         // Each packed coordinate is shifted left by 9 before scaling. Packed (1<<28)|(5<<14)|7
         // gives level 1, x 5<<9 = 2560 and y 7<<9 = 3584.
         this.level = (packed >> 28 & 3) * -654434867;
         this.x = ((packed >> 14 & 16383) << 9) * -1463622961;
         this.height = 0;
         this.y = ((packed & 16383) << 9) * 66896451;
         // The offset subtraction acts on the already scaled x and y fields.
         if(offset) {
            this.x -= 1025323264;
            this.y -= 54377728;
         }

      }
   }

   /**
    * Copies the scaled fields directly, so a copy needs no unscaling.
    */
   Coordinate(Coordinate other) {
      this.level = 1 * other.level;
      this.x = other.x * 1;
      this.height = 1 * other.height;
      this.y = 1 * other.y;
   }

   public Position getCoords(int unused) {
      // Builds a new Position from the read-back x, height and y; level is left out.
      return new Position(this.x * -666311633, this.height * -1261200043, this.y * 635443819);
   }

   /**
    * Writes level as a byte, then x, height and y as ints; decode and deserialize must read them
    * in this same order.
    */
   void writeTo(Buffer buffer, int unused) {
      buffer.writeByte(this.level * -338946299, 1136216297);
      buffer.writeInt(this.x * -666311633, 735483131);
      buffer.writeInt(this.height * -1261200043, 735483131);
      buffer.writeInt(this.y * 635443819, 735483131);
   }

   @Override
   public void encode(Buffer buffer) {
      this.writeTo(buffer, -1371378383);
   }

   /**
    * Unpacks into a new instance the same way unpack does; for -1 only level is set and the other
    * fields stay zero.
    */
   Coordinate(int packed, boolean offset) {
      if(packed == -1) {
         this.level = 654434867;
      } else {
         this.level = (packed >> 28 & 3) * -654434867;
         this.x = ((packed >> 14 & 16383) << 9) * -1463622961;
         this.height = 0;
         this.y = ((packed & 16383) << 9) * 66896451;
         if(offset) {
            this.x -= 1025323264;
            this.y -= 54377728;
         }

      }
   }

   @Override
   public int getSerialType(int unused) {
      return RandomHelper.getSkillIndex((byte)24);
   }

   @Override
   public void export(Buffer buffer, int unused) {
      this.writeTo(buffer, -535797013);
   }

   @Override
   public void decode(Buffer buffer, int unused) {
      // Reads in the order writeTo writes: an unsigned byte for level, then three ints.
      this.level = buffer.readUnsignedByte((byte)52) * -654434867;
      this.x = buffer.readInt(1320125601) * -1463622961;
      this.height = buffer.readInt(2042043878) * -506497027;
      this.y = buffer.readInt(1828035942) * 66896451;
   }

   static int getVersion() {
      return 13;
   }

   /**
    * Copies the scaled fields as they are, exactly as copyFrom does.
    */
   void copyFromAlt(Coordinate other, byte unused) {
      this.level = other.level * 1;
      this.x = other.x * 1;
      this.height = other.height * 1;
      this.y = 1 * other.y;
   }

   void copyFrom(Coordinate other) {
      this.level = other.level * 1;
      this.x = other.x * 1;
      this.height = other.height * 1;
      this.y = 1 * other.y;
   }

   /**
    * Same unpacking as unpack, without the trailing int argument.
    */
   void unpackAlt(int packed, boolean offset) {
      if(-1 == packed) {
         this.level = 654434867;
      } else {
         this.level = (packed >> 28 & 3) * -654434867;
         this.x = ((packed >> 14 & 16383) << 9) * -1463622961;
         this.height = 0;
         this.y = ((packed & 16383) << 9) * 66896451;
         if(offset) {
            this.x -= 1025323264;
            this.y -= 54377728;
         }

      }
   }

   void unpackAlt2(int packed, boolean offset) {
      if(-1 == packed) {
         this.level = 654434867;
      } else {
         this.level = (packed >> 28 & 3) * -654434867;
         this.x = ((packed >> 14 & 16383) << 9) * -1463622961;
         this.height = 0;
         this.y = ((packed & 16383) << 9) * 66896451;
         if(offset) {
            this.x -= 1025323264;
            this.y -= 54377728;
         }

      }
   }

   void unpackAlt3(int packed, boolean offset) {
      if(-1 == packed) {
         this.level = 654434867;
      } else {
         this.level = (packed >> 28 & 3) * -654434867;
         this.x = ((packed >> 14 & 16383) << 9) * -1463622961;
         this.height = 0;
         this.y = ((packed & 16383) << 9) * 66896451;
         if(offset) {
            this.x -= 1025323264;
            this.y -= 54377728;
         }

      }
   }

   public String describeAlt() {
      return "Level: " + this.level * -338946299 + " Coord: " + this.x * -666311633 + "," + this.height * -1261200043 + "," + this.y * 635443819 + " Coord Split: " + (this.x * -666311633 >> 15) + "," + (this.y * 635443819 >> 15) + "," + (-666311633 * this.x >> 9 & 63) + "," + (635443819 * this.y >> 9 & 63) + "," + (this.x * -666311633 & 511) + "," + (635443819 * this.y & 511);
   }

   // Reuses a pooled instance when one is available.
   public static Coordinate obtain(int level, int x, int height, int y) {
      // Locks the shared pool array so that two threads cannot take the same pooled instance.
      synchronized(pool) {
         if(0 == poolSize * -431357587) {
            return new Coordinate(level, x, height, y);
         } else {
            // The count is reduced first, then the slot at the new count is reset and returned, so
            // pooled objects are taken from the top like a stack.
            pool[((poolSize -= -1173540763) * -431357587)].reset(level, x, height, y, (byte)44);
            return pool[poolSize * -431357587];
         }
      }
   }

   public Position getCoordsAlt() {
      return new Position(this.x * -666311633, this.height * -1261200043, this.y * 635443819);
   }

   public Position getCoordsAlt2() {
      return new Position(this.x * -666311633, this.height * -1261200043, this.y * 635443819);
   }

   public String describeAlt2() {
      return "Level: " + this.level * -338946299 + " Coord: " + this.x * -666311633 + "," + this.height * -1261200043 + "," + this.y * 635443819 + " Coord Split: " + (this.x * -666311633 >> 15) + "," + (this.y * 635443819 >> 15) + "," + (-666311633 * this.x >> 9 & 63) + "," + (635443819 * this.y >> 9 & 63) + "," + (this.x * -666311633 & 511) + "," + (635443819 * this.y & 511);
   }

   public static Coordinate obtainAlt(int level, int x, int height, int y) {
      synchronized(pool) {
         if(0 == poolSize * -431357587) {
            return new Coordinate(level, x, height, y);
         } else {
            pool[((poolSize -= -1173540763) * -431357587)].reset(level, x, height, y, (byte)11);
            return pool[poolSize * -431357587];
         }
      }
   }

   @Override
   public void pack(Buffer buffer) {
      this.writeTo(buffer, -314082678);
   }

   public Coordinate() {
      // Sets only level, to the same stored value used for the -1 packed case; x, height and y
      // start at zero.
      this.level = 654434867;
   }

   @Override
   public void writeData(Buffer buffer) {
      this.writeTo(buffer, -1642305010);
   }

   @Override
   public void serialize(Buffer buffer) {
      this.writeTo(buffer, -1539880582);
   }

   public static Coordinate obtainAlt2(int level, int x, int height, int y) {
      synchronized(pool) {
         if(0 == poolSize * -431357587) {
            return new Coordinate(level, x, height, y);
         } else {
            pool[((poolSize -= -1173540763) * -431357587)].reset(level, x, height, y, (byte)22);
            return pool[poolSize * -431357587];
         }
      }
   }

   public static Coordinate obtainAlt3(int level, int x, int height, int y) {
      synchronized(pool) {
         if(0 == poolSize * -431357587) {
            return new Coordinate(level, x, height, y);
         } else {
            pool[((poolSize -= -1173540763) * -431357587)].reset(level, x, height, y, (byte)85);
            return pool[poolSize * -431357587];
         }
      }
   }

   @Override
   public void store(Buffer buffer) {
      this.writeTo(buffer, -527257676);
   }

   @Override
   public void deserialize(Buffer buffer) {
      this.level = buffer.readUnsignedByte((byte)13) * -654434867;
      this.x = buffer.readInt(1742670810) * -1463622961;
      this.height = buffer.readInt(1970299922) * -506497027;
      this.y = buffer.readInt(1956074985) * 66896451;
   }

   public static Direction[] getDirections(byte unused) {
      // Returns a new array on each call, with the six directions in this fixed order.
      return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.UP};
   }

   public static Coordinate obtainCopy(Coordinate other) {
      synchronized(pool) {
         if(0 == -431357587 * poolSize) {
            return new Coordinate(other);
         } else {
            // Works like obtain, except the pooled instance copies another coordinate instead of
            // taking four values.
            pool[(poolSize -= -1173540763) * -431357587].copyFromAlt(other, (byte)0);
            return pool[-431357587 * poolSize];
         }
      }
   }

   public static Coordinate obtainPacked(int packed, boolean offset) {
      synchronized(pool) {
         if(0 == poolSize * -431357587) {
            return new Coordinate(packed, offset);
         } else {
            // Pooled version of the packed constructor. Because unpack leaves x, height and y
            // alone for -1, a reused instance keeps its previous position in that case.
            pool[(poolSize -= -1173540763) * -431357587].unpack(packed, offset, -1132329928);
            return pool[poolSize * -431357587];
         }
      }
   }

   @Override
   public String toString() {
      return "Level: " + this.level * -338946299 + " Coord: " + this.x * -666311633 + "," + this.height * -1261200043 + "," + this.y * 635443819 + " Coord Split: " + (this.x * -666311633 >> 15) + "," + (this.y * 635443819 >> 15) + "," + (-666311633 * this.x >> 9 & 63) + "," + (635443819 * this.y >> 9 & 63) + "," + (this.x * -666311633 & 511) + "," + (635443819 * this.y & 511);
   }

   /**
    * Uses the same constants as reset, so a new instance and a pooled instance built from the same
    * arguments hold identical fields.
    */
   public Coordinate(int level, int x, int height, int y) {
      this.level = -654434867 * level;
      this.x = -1463622961 * x;
      this.height = -506497027 * height;
      this.y = 66896451 * y;
   }
}
