/**
 * Holds one definition decoded from a stream of opcode records and answers queries on it.
 * readOpcodes or readAllOpcodes read opcode bytes until a zero and hand each one to decodeOpcode.
 * decodeOpcode fills the scalar fields, the action labels, the bounds point list and the params
 * table, and the decodeOpcodeAlt copies take the same record layout. After decoding,
 * isConditionMet tests up to two variable ranges, and the param getters return typed entries or a
 * caller default. The model getters build a key from a model id and the renderer type, then fill
 * cameraData.modelCache from cameraData.modelArchive on a miss. Many int fields hold the read
 * value times a fixed constant, and each read multiplies by another constant, so every edit must
 * keep each field's pair of constants.
 */
public class ObjectDefinition2 {
   public int maxY;
   /**
    * Five label slots, one for each of opcodes 10 to 14; a slot whose opcode never appears stays
    * null.
    */
   public String[] actions;
   public String name;
   /**
    * Starts true and can only be cleared, by an opcode 7 flag byte whose bit 0 is clear.
    */
   public boolean flagBit1;
   public int[] extraValues;
   public int scratchInt;
   /**
    * Holds one byte per bounds point, so after opcode 15 its length is boundsPoints.length / 2.
    */
   public byte[] byteValues;
   public int animationId;
   /**
    * Interleaved coordinate pairs from opcode 15; the bounds updaters compare even indices with
    * the X bounds and odd indices with the Y bounds. Decoding always sizes it to twice the point
    * count, so it has even length.
    */
   public int[] boundsPoints;
   public String stringValue;
   /**
    * Model id used by the loadSingleModel getters, set by opcode 18.
    */
   int singleModelId;
   public int lightness;
   /**
    * Starts false and can only be set, by an opcode 7 flag byte whose bit 1 is set.
    */
   public boolean flagBit2;
   /**
    * Variable id for the second condition, from opcode 20; isConditionMet reads it only after the
    * first range check passes and only when condition2Varbit decodes to -1.
    */
   int condition2Varp;
   public static int sharedCounter;
   public int width;
   /**
    * Starts true; opcode 16 clears it and no opcode sets it back.
    */
   public boolean flagClip;
   public int thickness;
   int condition1Varbit;
   public static final int DOUBLE_KIND = 2;
   public int offsetZ;
   /**
    * Supplies modelCache and modelArchive to every model getter; each getter dereferences it
    * first, so it has to be set before any of them runs.
    */
   CameraData cameraData;
   int condition2Max;
   public int length;
   /**
    * First condition: opcode 9 fills this id, condition1Varbit and the inclusive range
    * condition1Min to condition1Max.
    */
   int condition1Varp;
   public int modelIdA;
   int condition2Min;
   public int maxX;
   public int minX;
   public int modelIdB;
   public int offsetY;
   public int minY;
   public int animationDelay;
   public int sizeScale;
   public int contourDepth;
   public int ambientBrightness;
   int condition2Varbit;
   public static final int SINGLE_KIND = 1;
   int condition1Max;
   int condition1Min;
   public static final int PLAIN_KIND = 0;
   /**
    * Param entries keyed by id, created by the first opcode 249 record; it stays null when no such
    * record was decoded, and every param getter then returns its default.
    */
   LongHashTable params;
   public int offsetX;

   /**
    * Sets the defaults that decoding then overrides. It creates five null action slots, sets
    * flagBit1 and flagClip true, and puts maxX and maxY at Integer.MIN_VALUE, which stays
    * MIN_VALUE after multiplying by any odd constant. The four condition id fields get the same
    * stored values that the 65535 branches of opcodes 9 and 20 write back.
    */
   ObjectDefinition2() {
      this.modelIdA = 2085369387;
      this.modelIdB = -571704793;
      this.width = 2047010495;
      this.flagBit1 = true;
      this.flagBit2 = false;
      this.actions = new String[5];
      this.singleModelId = -1508534345;
      this.condition1Varp = -329187761;
      this.condition1Varbit = -793176349;
      this.condition2Varp = 678117473;
      this.condition2Varbit = -1774791085;
      this.minX = -462802583;
      this.minY = -329879477;
      this.maxX = Integer.MIN_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.offsetX = -810868979;
      this.offsetY = 1057153559;
      this.offsetZ = -1790792135;
      this.flagClip = true;
      this.ambientBrightness = 1961253711;
   }

   /**
    * Each nonzero byte goes to decodeOpcode, which must consume exactly that record's payload so
    * that the next byte read here is again an opcode. Fields whose opcode never appears keep their
    * constructor values.
    */
   void readOpcodes(Buffer buffer, int dummy) {
      while(true) {
         // opcode 0 ends the definition
         int opcode = buffer.readUnsignedByte((byte)-73);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 2144546761);
      }
   }

   /**
    * Widens minX/maxX and minY/maxY to cover every pair in boundsPoints, and does nothing when no
    * opcode 15 record was decoded. Each coordinate is first tested against the minimum, and it is
    * compared with the maximum only if it did not lower the minimum.
    */
   void updateBoundsFast() {
      if (this.boundsPoints != null) {
         for (int i = 0; i < this.boundsPoints.length; i += 2) {
            // Example: with decoded minX 10 and maxX 20, x = 5 lowers minX to 5, x = 25 raises
            // maxX, and x = 15 changes neither.
            if (this.boundsPoints[i] < this.minX * 778473767)
               this.minX = (boundsPoints[i] * -1684681065);
            else if (boundsPoints[i] > this.maxX * -1476342049) {
               this.maxX = 342781215 * boundsPoints[i];
            }

            // The Y check follows the same pattern on the odd index, independently of what
            // happened to X for this pair.
            if (boundsPoints[i + 1] < this.minY * -1883887971)
               this.minY = (boundsPoints[i + 1] * -1817604171);
            else if (boundsPoints[1 + i] > 1002387639 * this.maxY) {
               this.maxY = boundsPoints[i + 1] * 1493509383;
            }
         }
      }
   }

   /**
    * Does the same widening as updateBoundsFast, gated by check. When at least one point exists,
    * any check of -1 or higher returns at the top of the first pass before any bound changes,
    * while -2 or lower runs the whole loop. With no points, check has no effect.
    */
   void updateBounds(byte check) {
      if (this.boundsPoints != null) {
         for (int i = 0; i < this.boundsPoints.length; i += 2) {
            if(check >= -1) {
               return;
            }

            if (this.boundsPoints[i] < 778473767 * this.minX) {
               if(check >= -1) {
                  return;
               }

               this.minX = (boundsPoints[i] * -1684681065);
            } else if (boundsPoints[i] > this.maxX * -1476342049) {
               this.maxX = 342781215 * boundsPoints[i];
            }

            if (boundsPoints[i + 1] < this.minY * -1883887971) {
               if(check >= -1) {
                  return;
               }

               this.minY = (boundsPoints[i + 1] * -1817604171);
            } else if (boundsPoints[1 + i] > 1002387639 * this.maxY) {
               if(check >= -1) {
                  throw new IllegalStateException();
               }

               this.maxY = boundsPoints[i + 1] * 1493509383;
            }
         }
      }
   }

   /**
    * Applies one record's payload, reading the buffer in the order each branch shows. A repeated
    * opcode overwrites the earlier value, except the one-way flags and the params table. An opcode
    * with no branch reads nothing, so the byte after it is taken as the next opcode.
    */
   void decodeOpcode(Buffer buffer, int opcode, int dummy) {
      if (opcode == 1) {
         this.modelIdA = buffer.readBigSmart(1262577587) * -2085369387;
      } else if (opcode == 2) {
         this.modelIdB = buffer.readBigSmart(1262577587) * 571704793;
      } else if (opcode == 3) {
         this.stringValue = buffer.readString(1703023179);
      } else if (opcode == 4) {
         this.length = buffer.readMedium((byte) -13) * 645198161;
      } else if (5 == opcode) {
         this.width = buffer.readMedium((byte) 64) * -2047010495;
      } else if (6 == opcode) {
         this.sizeScale = buffer.readUnsignedByte((byte) 57) * -2032292699;
      } else if (opcode == 7) {
         // Only bits 0 and 1 matter. Example: flags 0 clears flagBit1 and leaves flagBit2, flags 3
         // leaves flagBit1 true and sets flagBit2, and bits above 1 are ignored.
         int flags = buffer.readUnsignedByte((byte) 50);
         if ((flags & 1) == 0) {
            this.flagBit1 = false;
         }

         if (2 == (flags & 2)) {
            this.flagBit2 = true;
         }
      } else if (opcode == 8) {
         // The byte is consumed to keep the stream aligned for the next opcode; no field keeps it.
         buffer.readUnsignedByte((byte) -25);
      } else if (opcode == 9) {
         // 65535 means no variable
         this.condition1Varp = buffer.readUnsignedShort((byte) -38) * 329187761;
         // The test uses the decoded value; the reset stores the constructor's default for this
         // field.
         if (65535 == this.condition1Varp * 427206481) {
            this.condition1Varp = -329187761;
         }

         this.condition1Varbit = buffer.readUnsignedShort((byte) -14) * 793176349;
         if (-1387716299 * this.condition1Varbit == 65535) {
            this.condition1Varbit = -793176349;
         }

         // Both bounds are read even when the ids were reset, so the record length never depends
         // on the ids.
         this.condition1Min = buffer.readInt(1867038103) * 1900497169;
         this.condition1Max = buffer.readInt(1284304894) * -898201847;
      } else if (opcode >= 10 && opcode <= 14) {
         // The opcode minus 10 indexes the five slots: opcode 10 writes actions[0], opcode 12
         // writes actions[2] and opcode 14 writes actions[4].
         this.actions[opcode - 10] = buffer.readString(1703023179);
      } else if (opcode == 15) {
         // Example with count 3: six shorts go into boundsPoints as x0,y0,x1,y1,x2,y2, then one
         // int goes into contourDepth, then a length byte n and n ints, then three bytes into
         // byteValues. With count 0 the arrays are empty, but the int and the length byte are
         // still read.
         int count = buffer.readUnsignedByte((byte) -37);
         this.boundsPoints = new int[2 * count];

         for (int index = 0; index < 2 * count; ++index) {
            this.boundsPoints[index] = buffer.readShort(1891895819);
         }

         this.contourDepth = buffer.readInt(1793840807) * 656335077;
         // This length comes from its own byte and does not depend on the point count.
         this.extraValues = new int[buffer.readUnsignedByte((byte) 18)];

         for (int index = 0; index < this.extraValues.length; ++index) {
            this.extraValues[index] = buffer.readInt(1935640961);
         }

         // Sized by the point count read at the start of the record, although it is filled last.
         this.byteValues = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.byteValues[index] = buffer.readByte(126215893);
         }
      } else if (opcode == 16) {
         this.flagClip = false;
      } else if (opcode == 17) {
         this.name = buffer.readString(1703023179);
      } else if (18 == opcode) {
         this.singleModelId = buffer.readBigSmart(1262577587) * 1508534345;
      } else if (opcode == 19) {
         this.ambientBrightness = buffer.readUnsignedShort((byte) -96) * -1961253711;
      } else if (opcode == 20) {
         // Same layout and 65535 handling as opcode 9, applied to the second condition's fields.
         this.condition2Varp = buffer.readUnsignedShort((byte) -98) * -678117473;
         if (65535 == this.condition2Varp * -1476879265) {
            this.condition2Varp = 678117473;
         }

         this.condition2Varbit = buffer.readUnsignedShort((byte) -50) * 1774791085;
         if (65535 == 208937509 * this.condition2Varbit) {
            this.condition2Varbit = -1774791085;
         }

         this.condition2Min = buffer.readInt(1662289280) * 629280353;
         this.condition2Max = buffer.readInt(1568821165) * 39891219;
      } else if (opcode == 21) {
         this.lightness = buffer.readInt(1805071217) * 351749127;
      } else if (opcode == 22) {
         this.thickness = buffer.readInt(1608253894) * 444988907;
      } else if (23 == opcode) {
         // Three unsigned bytes in X, Y, Z order, each scaled by its field's constant before
         // storing.
         this.offsetX = buffer.readUnsignedByte((byte) 31) * 810868979;
         this.offsetY = buffer.readUnsignedByte((byte) -92) * -1057153559;
         this.offsetZ = buffer.readUnsignedByte((byte) -38) * 1790792135;
      } else if (24 == opcode) {
         // Two signed shorts: the animation id first, then the delay.
         this.animationId = buffer.readShort(1986592494) * -1256319953;
         this.animationDelay = buffer.readShort(2101408241) * -725056601;
      } else if (249 == opcode) {
         // The record is a count byte followed by count entries, each a type byte, a medium key
         // and then a string or int value.
         int count = buffer.readUnsignedByte((byte) 72);
         // The table is built only for the first 249 record. A later 249 record adds to the same
         // table, whose capacity came from the first count.
         if(null == this.params) {
            // The capacity is TextureSizes.nextPowerOfTwo applied to the entry count of this
            // record.
            int capacity = TextureSizes.nextPowerOfTwo(count, (short)851);
            this.params = new LongHashTable(capacity);
         }

         for (int index = 0; index < count; ++index) {
            // Type byte 1 means a string value; every other type value means an int.
            boolean isString = buffer.readUnsignedByte((byte) -51) == 1;
            int key = buffer.readMedium((byte) 2);
            LinkedNode node;
            if(isString) {
               node = new ObjectNode(buffer.readString(1703023179));
            } else {
               node = new Value(buffer.readInt(1291920724));
            }

            // put takes the node first and the key second; a key that repeats is simply passed to
            // put again.
            this.params.put(node, key);
         }
      }

   }

   /**
    * Reads the same records with the same field effects as decodeOpcode but takes no trailing int
    * argument; readOpcodes and readAllOpcodes call decodeOpcode, not this method.
    */
   void decodeOpcodeAlt(Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.modelIdA = buffer.readBigSmart(1262577587) * -2085369387;
      } else if (opcode == 2) {
         this.modelIdB = buffer.readBigSmart(1262577587) * 571704793;
      } else if (opcode == 3) {
         this.stringValue = buffer.readString(1703023179);
      } else if (opcode == 4) {
         this.length = buffer.readMedium((byte) -52) * 645198161;
      } else if (5 == opcode) {
         this.width = buffer.readMedium((byte) -2) * -2047010495;
      } else if (6 == opcode) {
         this.sizeScale = buffer.readUnsignedByte((byte) 32) * -2032292699;
      } else if (opcode == 7) {
         // A flag byte of 1 leaves both flags at their current values, since bit 0 is set and bit
         // 1 is clear.
         int flags = buffer.readUnsignedByte((byte) -34);
         if ((flags & 1) == 0) {
            this.flagBit1 = false;
         }

         if (2 == (flags & 2)) {
            this.flagBit2 = true;
         }
      } else if (opcode == 8) {
         buffer.readUnsignedByte((byte) -22);
      } else if (opcode == 9) {
         this.condition1Varp = buffer.readUnsignedShort((byte) -52) * 329187761;
         if (65535 == this.condition1Varp * 427206481) {
            this.condition1Varp = -329187761;
         }

         this.condition1Varbit = buffer.readUnsignedShort((byte) -62) * 793176349;
         if (-1387716299 * this.condition1Varbit == 65535) {
            this.condition1Varbit = -793176349;
         }

         this.condition1Min = buffer.readInt(1497908329) * 1900497169;
         this.condition1Max = buffer.readInt(1299050381) * -898201847;
      } else if (opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readString(1703023179);
      } else if (opcode == 15) {
         // Order inside this record matters: the point count comes first, and byteValues, also
         // sized by it, is read last, after the extraValues block.
         int count = buffer.readUnsignedByte((byte) -26);
         this.boundsPoints = new int[2 * count];

         for (int index = 0; index < 2 * count; ++index) {
            this.boundsPoints[index] = buffer.readShort(2133326053);
         }

         this.contourDepth = buffer.readInt(1742100802) * 656335077;
         this.extraValues = new int[buffer.readUnsignedByte((byte) 44)];

         for (int index = 0; index < this.extraValues.length; ++index) {
            this.extraValues[index] = buffer.readInt(1229181262);
         }

         this.byteValues = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.byteValues[index] = buffer.readByte(126215893);
         }
      } else if (opcode == 16) {
         this.flagClip = false;
      } else if (opcode == 17) {
         this.name = buffer.readString(1703023179);
      } else if (18 == opcode) {
         this.singleModelId = buffer.readBigSmart(1262577587) * 1508534345;
      } else if (opcode == 19) {
         this.ambientBrightness = buffer.readUnsignedShort((byte) -27) * -1961253711;
      } else if (opcode == 20) {
         this.condition2Varp = buffer.readUnsignedShort((byte) -71) * -678117473;
         if (65535 == this.condition2Varp * -1476879265) {
            this.condition2Varp = 678117473;
         }

         this.condition2Varbit = buffer.readUnsignedShort((byte) -90) * 1774791085;
         if (65535 == 208937509 * this.condition2Varbit) {
            this.condition2Varbit = -1774791085;
         }

         this.condition2Min = buffer.readInt(1846653310) * 629280353;
         this.condition2Max = buffer.readInt(1952980432) * 39891219;
      } else if (opcode == 21) {
         this.lightness = buffer.readInt(1710908016) * 351749127;
      } else if (opcode == 22) {
         this.thickness = buffer.readInt(1922959625) * 444988907;
      } else if (23 == opcode) {
         this.offsetX = buffer.readUnsignedByte((byte) 33) * 810868979;
         this.offsetY = buffer.readUnsignedByte((byte) 16) * -1057153559;
         this.offsetZ = buffer.readUnsignedByte((byte) 25) * 1790792135;
      } else if (24 == opcode) {
         this.animationId = buffer.readShort(1995185278) * -1256319953;
         this.animationDelay = buffer.readShort(2032513937) * -725056601;
      } else if (249 == opcode) {
         // As in decodeOpcode, only a record arriving while params is null decides the table's
         // capacity.
         int count = buffer.readUnsignedByte((byte) -8);
         if(null == this.params) {
            int capacity = TextureSizes.nextPowerOfTwo(count, (short)851);
            this.params = new LongHashTable(capacity);
         }

         for (int index = 0; index < count; ++index) {
            boolean isString = buffer.readUnsignedByte((byte) -23) == 1;
            int key = buffer.readMedium((byte) -65);
            LinkedNode node;
            if(isString) {
               node = new ObjectNode(buffer.readString(1703023179));
            } else {
               node = new Value(buffer.readInt(1792645851));
            }

            this.params.put(node, key);
         }
      }

   }

   /**
    * Another copy of the decodeOpcode record handling. A change to the record format has to be
    * made in every copy so that all readers consume the same bytes.
    */
   void decodeOpcodeAlt2(Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.modelIdA = buffer.readBigSmart(1262577587) * -2085369387;
      } else if (opcode == 2) {
         this.modelIdB = buffer.readBigSmart(1262577587) * 571704793;
      } else if (opcode == 3) {
         this.stringValue = buffer.readString(1703023179);
      } else if (opcode == 4) {
         this.length = buffer.readMedium((byte) -53) * 645198161;
      } else if (5 == opcode) {
         this.width = buffer.readMedium((byte) 27) * -2047010495;
      } else if (6 == opcode) {
         this.sizeScale = buffer.readUnsignedByte((byte) 2) * -2032292699;
      } else if (opcode == 7) {
         int flags = buffer.readUnsignedByte((byte) -4);
         if ((flags & 1) == 0) {
            this.flagBit1 = false;
         }

         if (2 == (flags & 2)) {
            this.flagBit2 = true;
         }
      } else if (opcode == 8) {
         buffer.readUnsignedByte((byte) -31);
      } else if (opcode == 9) {
         // A 65535 id for either variable is turned into the constructor default, and the min and
         // max ints follow in every case.
         this.condition1Varp = buffer.readUnsignedShort((byte) 0) * 329187761;
         if (65535 == this.condition1Varp * 427206481) {
            this.condition1Varp = -329187761;
         }

         this.condition1Varbit = buffer.readUnsignedShort((byte) -122) * 793176349;
         if (-1387716299 * this.condition1Varbit == 65535) {
            this.condition1Varbit = -793176349;
         }

         this.condition1Min = buffer.readInt(1659046707) * 1900497169;
         this.condition1Max = buffer.readInt(1793376291) * -898201847;
      } else if (opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readString(1703023179);
      } else if (opcode == 15) {
         int count = buffer.readUnsignedByte((byte) 50);
         this.boundsPoints = new int[2 * count];

         for (int index = 0; index < 2 * count; ++index) {
            this.boundsPoints[index] = buffer.readShort(1975636684);
         }

         this.contourDepth = buffer.readInt(1683440064) * 656335077;
         this.extraValues = new int[buffer.readUnsignedByte((byte) -40)];

         for (int index = 0; index < this.extraValues.length; ++index) {
            this.extraValues[index] = buffer.readInt(1498927156);
         }

         this.byteValues = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.byteValues[index] = buffer.readByte(126215893);
         }
      } else if (opcode == 16) {
         this.flagClip = false;
      } else if (opcode == 17) {
         this.name = buffer.readString(1703023179);
      } else if (18 == opcode) {
         this.singleModelId = buffer.readBigSmart(1262577587) * 1508534345;
      } else if (opcode == 19) {
         this.ambientBrightness = buffer.readUnsignedShort((byte) -35) * -1961253711;
      } else if (opcode == 20) {
         this.condition2Varp = buffer.readUnsignedShort((byte) -128) * -678117473;
         if (65535 == this.condition2Varp * -1476879265) {
            this.condition2Varp = 678117473;
         }

         this.condition2Varbit = buffer.readUnsignedShort((byte) -123) * 1774791085;
         if (65535 == 208937509 * this.condition2Varbit) {
            this.condition2Varbit = -1774791085;
         }

         this.condition2Min = buffer.readInt(2039774516) * 629280353;
         this.condition2Max = buffer.readInt(1744530604) * 39891219;
      } else if (opcode == 21) {
         this.lightness = buffer.readInt(1686487745) * 351749127;
      } else if (opcode == 22) {
         this.thickness = buffer.readInt(1831703261) * 444988907;
      } else if (23 == opcode) {
         this.offsetX = buffer.readUnsignedByte((byte) -103) * 810868979;
         this.offsetY = buffer.readUnsignedByte((byte) -12) * -1057153559;
         this.offsetZ = buffer.readUnsignedByte((byte) -26) * 1790792135;
      } else if (24 == opcode) {
         this.animationId = buffer.readShort(1971562931) * -1256319953;
         this.animationDelay = buffer.readShort(1932529930) * -725056601;
      } else if (249 == opcode) {
         // With count 0 the table is still created if absent, and no entries are read.
         int count = buffer.readUnsignedByte((byte) -25);
         if(null == this.params) {
            int capacity = TextureSizes.nextPowerOfTwo(count, (short)851);
            this.params = new LongHashTable(capacity);
         }

         for (int index = 0; index < count; ++index) {
            // The key sits between the type byte and the value, so it is read before the value's
            // kind matters.
            boolean isString = buffer.readUnsignedByte((byte) 61) == 1;
            int key = buffer.readMedium((byte) 1);
            LinkedNode node;
            if(isString) {
               node = new ObjectNode(buffer.readString(1703023179));
            } else {
               node = new Value(buffer.readInt(1173328748));
            }

            this.params.put(node, key);
         }
      }

   }

   /**
    * Same record handling as decodeOpcode; no branch checks the values it reads against limits, it
    * only stores them.
    */
   void decodeOpcodeAlt3(Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.modelIdA = buffer.readBigSmart(1262577587) * -2085369387;
      } else if (opcode == 2) {
         this.modelIdB = buffer.readBigSmart(1262577587) * 571704793;
      } else if (opcode == 3) {
         this.stringValue = buffer.readString(1703023179);
      } else if (opcode == 4) {
         this.length = buffer.readMedium((byte) 101) * 645198161;
      } else if (5 == opcode) {
         this.width = buffer.readMedium((byte) -15) * -2047010495;
      } else if (6 == opcode) {
         this.sizeScale = buffer.readUnsignedByte((byte) 22) * -2032292699;
      } else if (opcode == 7) {
         int flags = buffer.readUnsignedByte((byte) -99);
         if ((flags & 1) == 0) {
            this.flagBit1 = false;
         }

         if (2 == (flags & 2)) {
            this.flagBit2 = true;
         }
      } else if (opcode == 8) {
         buffer.readUnsignedByte((byte) 75);
      } else if (opcode == 9) {
         this.condition1Varp = buffer.readUnsignedShort((byte) -77) * 329187761;
         if (65535 == this.condition1Varp * 427206481) {
            this.condition1Varp = -329187761;
         }

         this.condition1Varbit = buffer.readUnsignedShort((byte) -29) * 793176349;
         if (-1387716299 * this.condition1Varbit == 65535) {
            this.condition1Varbit = -793176349;
         }

         this.condition1Min = buffer.readInt(1884586243) * 1900497169;
         this.condition1Max = buffer.readInt(1291717423) * -898201847;
      } else if (opcode >= 10 && opcode <= 14) {
         // The range test keeps opcode minus 10 within 0 to 4, the five slots of actions.
         this.actions[opcode - 10] = buffer.readString(1703023179);
      } else if (opcode == 15) {
         int count = buffer.readUnsignedByte((byte) -20);
         this.boundsPoints = new int[2 * count];

         for (int index = 0; index < 2 * count; ++index) {
            this.boundsPoints[index] = buffer.readShort(2049649193);
         }

         this.contourDepth = buffer.readInt(1365779713) * 656335077;
         this.extraValues = new int[buffer.readUnsignedByte((byte) -14)];

         for (int index = 0; index < this.extraValues.length; ++index) {
            this.extraValues[index] = buffer.readInt(1730457110);
         }

         this.byteValues = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.byteValues[index] = buffer.readByte(126215893);
         }
      } else if (opcode == 16) {
         // No other opcode writes flagClip, so after this record it stays false for the rest of
         // decoding.
         this.flagClip = false;
      } else if (opcode == 17) {
         this.name = buffer.readString(1703023179);
      } else if (18 == opcode) {
         this.singleModelId = buffer.readBigSmart(1262577587) * 1508534345;
      } else if (opcode == 19) {
         this.ambientBrightness = buffer.readUnsignedShort((byte) -9) * -1961253711;
      } else if (opcode == 20) {
         this.condition2Varp = buffer.readUnsignedShort((byte) -60) * -678117473;
         if (65535 == this.condition2Varp * -1476879265) {
            this.condition2Varp = 678117473;
         }

         this.condition2Varbit = buffer.readUnsignedShort((byte) -93) * 1774791085;
         if (65535 == 208937509 * this.condition2Varbit) {
            this.condition2Varbit = -1774791085;
         }

         this.condition2Min = buffer.readInt(1484478902) * 629280353;
         this.condition2Max = buffer.readInt(1974694130) * 39891219;
      } else if (opcode == 21) {
         this.lightness = buffer.readInt(1765197634) * 351749127;
      } else if (opcode == 22) {
         this.thickness = buffer.readInt(1798237520) * 444988907;
      } else if (23 == opcode) {
         this.offsetX = buffer.readUnsignedByte((byte) -55) * 810868979;
         this.offsetY = buffer.readUnsignedByte((byte) -44) * -1057153559;
         this.offsetZ = buffer.readUnsignedByte((byte) -70) * 1790792135;
      } else if (24 == opcode) {
         this.animationId = buffer.readShort(1961512679) * -1256319953;
         this.animationDelay = buffer.readShort(2075638142) * -725056601;
      } else if (249 == opcode) {
         // The count byte decides both the table capacity, when the table is new, and how many
         // entries follow.
         int count = buffer.readUnsignedByte((byte) 23);
         if(null == this.params) {
            int capacity = TextureSizes.nextPowerOfTwo(count, (short)851);
            this.params = new LongHashTable(capacity);
         }

         for (int index = 0; index < count; ++index) {
            boolean isString = buffer.readUnsignedByte((byte) -22) == 1;
            int key = buffer.readMedium((byte) -112);
            LinkedNode node;
            if(isString) {
               node = new ObjectNode(buffer.readString(1703023179));
            } else {
               node = new Value(buffer.readInt(1683836155));
            }

            this.params.put(node, key);
         }
      }

   }

   /**
    * One more copy of decodeOpcode with identical reads and field effects, taking only the buffer
    * and the opcode.
    */
   void decodeOpcodeAlt4(Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.modelIdA = buffer.readBigSmart(1262577587) * -2085369387;
      } else if (opcode == 2) {
         this.modelIdB = buffer.readBigSmart(1262577587) * 571704793;
      } else if (opcode == 3) {
         this.stringValue = buffer.readString(1703023179);
      } else if (opcode == 4) {
         this.length = buffer.readMedium((byte) 31) * 645198161;
      } else if (5 == opcode) {
         this.width = buffer.readMedium((byte) 61) * -2047010495;
      } else if (6 == opcode) {
         this.sizeScale = buffer.readUnsignedByte((byte) -10) * -2032292699;
      } else if (opcode == 7) {
         int flags = buffer.readUnsignedByte((byte) 49);
         if ((flags & 1) == 0) {
            this.flagBit1 = false;
         }

         if (2 == (flags & 2)) {
            this.flagBit2 = true;
         }
      } else if (opcode == 8) {
         buffer.readUnsignedByte((byte) -19);
      } else if (opcode == 9) {
         this.condition1Varp = buffer.readUnsignedShort((byte) -124) * 329187761;
         if (65535 == this.condition1Varp * 427206481) {
            this.condition1Varp = -329187761;
         }

         this.condition1Varbit = buffer.readUnsignedShort((byte) -33) * 793176349;
         if (-1387716299 * this.condition1Varbit == 65535) {
            this.condition1Varbit = -793176349;
         }

         this.condition1Min = buffer.readInt(1496515317) * 1900497169;
         this.condition1Max = buffer.readInt(1531531926) * -898201847;
      } else if (opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readString(1703023179);
      } else if (opcode == 15) {
         // One point count drives both boundsPoints (two shorts per point) and byteValues (one
         // byte per point).
         int count = buffer.readUnsignedByte((byte) 68);
         this.boundsPoints = new int[2 * count];

         for (int index = 0; index < 2 * count; ++index) {
            this.boundsPoints[index] = buffer.readShort(2108932387);
         }

         this.contourDepth = buffer.readInt(1991892649) * 656335077;
         this.extraValues = new int[buffer.readUnsignedByte((byte) -2)];

         for (int index = 0; index < this.extraValues.length; ++index) {
            this.extraValues[index] = buffer.readInt(1589850306);
         }

         this.byteValues = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.byteValues[index] = buffer.readByte(126215893);
         }
      } else if (opcode == 16) {
         this.flagClip = false;
      } else if (opcode == 17) {
         this.name = buffer.readString(1703023179);
      } else if (18 == opcode) {
         this.singleModelId = buffer.readBigSmart(1262577587) * 1508534345;
      } else if (opcode == 19) {
         this.ambientBrightness = buffer.readUnsignedShort((byte) -2) * -1961253711;
      } else if (opcode == 20) {
         this.condition2Varp = buffer.readUnsignedShort((byte) -127) * -678117473;
         if (65535 == this.condition2Varp * -1476879265) {
            this.condition2Varp = 678117473;
         }

         this.condition2Varbit = buffer.readUnsignedShort((byte) -128) * 1774791085;
         if (65535 == 208937509 * this.condition2Varbit) {
            this.condition2Varbit = -1774791085;
         }

         this.condition2Min = buffer.readInt(1834225654) * 629280353;
         this.condition2Max = buffer.readInt(1963732252) * 39891219;
      } else if (opcode == 21) {
         this.lightness = buffer.readInt(1242928128) * 351749127;
      } else if (opcode == 22) {
         this.thickness = buffer.readInt(1493759107) * 444988907;
      } else if (23 == opcode) {
         this.offsetX = buffer.readUnsignedByte((byte) 83) * 810868979;
         this.offsetY = buffer.readUnsignedByte((byte) 37) * -1057153559;
         this.offsetZ = buffer.readUnsignedByte((byte) 13) * 1790792135;
      } else if (24 == opcode) {
         this.animationId = buffer.readShort(1993728079) * -1256319953;
         this.animationDelay = buffer.readShort(2112792115) * -725056601;
      } else if (249 == opcode) {
         // Entries from this record join any entries already in params from an earlier 249 record.
         int count = buffer.readUnsignedByte((byte) -9);
         if(null == this.params) {
            int capacity = TextureSizes.nextPowerOfTwo(count, (short)851);
            this.params = new LongHashTable(capacity);
         }

         for (int index = 0; index < count; ++index) {
            boolean isString = buffer.readUnsignedByte((byte) -89) == 1;
            int key = buffer.readMedium((byte) -44);
            LinkedNode node;
            if(isString) {
               node = new ObjectNode(buffer.readString(1703023179));
            } else {
               node = new Value(buffer.readInt(1501608251));
            }

            this.params.put(node, key);
         }
      }

   }

   /**
    * The same terminator loop as readOpcodes without the extra argument: it stops at the first
    * zero byte and hands every other byte to decodeOpcode.
    */
   void readAllOpcodes(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) 50);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 2144546761);
      }
   }

   /**
    * Returns true when no first variable is set. Otherwise the first value must lie within
    * condition1Min to condition1Max inclusive, and then the second condition is checked the same
    * way, where having no second variable also gives true.
    */
   public boolean isConditionMet(VarTypeProvider lookup, VarProvider values, int dummy) {
      int value;
      // The varbit id is checked first. condition1Varp is read only when condition1Varbit decodes
      // to -1, and if it is -1 too there is no condition.
      if(-1387716299 * this.condition1Varbit != -1) {
         // Resolves the id to a variable model in VarpTable.PLAYER through lookup, then reads its
         // current value from values.
         value = values.getVarValue(lookup.getVarModel(VarpTable.PLAYER, -1387716299 * this.condition1Varbit, 325033394), -1712281767);
      } else {
         if(-1 == this.condition1Varp * 427206481) {
            return true;
         }

         value = values.getVarBitValue(lookup.getVarBitAlt(427206481 * this.condition1Varp, (byte) -117), 818421594);
      }

      // Example: with min 2 and max 5, values 2 and 5 pass, while 1 and 6 return false without
      // touching the second condition.
      if(value >= -1869035535 * this.condition1Min && value <= this.condition1Max * -720292039) {
         int secondValue;
         if(this.condition2Varbit * 208937509 != -1) {
            secondValue = values.getVarValue(lookup.getVarModel(VarpTable.PLAYER, 208937509 * this.condition2Varbit, 325033394), -1600319907);
         } else {
            if(this.condition2Varp * -1476879265 == -1) {
               return true;
            }

            secondValue = values.getVarBitValue(lookup.getVarBitAlt(this.condition2Varp * -1476879265, (byte) -15), 1892966963);
         }

         // Both ends are inclusive; when min is greater than max no value passes.
         return secondValue >= this.condition2Min * 359077281 && secondValue <= -734346981 * this.condition2Max;
      } else {
         return false;
      }
   }

   /**
    * Returns the modelIdB model when female is true and the modelIdA model otherwise. A cache hit
    * returns the cached model. If the archive does not have the file ready, or the load gives no
    * data, the result is null and nothing is cached; otherwise the renderer builds the model and
    * it is cached under the key.
    */
   public Slot getModelByGenderAlt(Renderer renderer, boolean female) {
      int modelId = female?-897799575 * this.modelIdB:-199547011 * this.modelIdA;
      // cache key: model id in the low bits, renderer id from bit 29 up
      int key = modelId | -587811495 * renderer.rendererType << 29;
      // Only the low three bits of the renderer product reach bits 29 to 31, and the rest shift
      // out. Example: model id 100 with product 1 gives key 100 | 536870912 = 536871012.
      Slot model = (Slot) this.cameraData.modelCache.get(key);
      if(null != model) {
         return model;
      } else if(!this.cameraData.modelArchive.requestFile(modelId, 1419827695)) {
         return null;
      } else {
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, modelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            // put takes the model first and the key second; a null data result skips it.
            this.cameraData.modelCache.put(model, key);
         }

         return model;
      }
   }

   /**
    * Performs the same lookup, request, load and cache steps as getModelByGenderAlt, with the same
    * null results when the file is not ready or has no data.
    */
   public Slot getModelByGenderAlt3(Renderer renderer, boolean female) {
      int modelId = female?-897799575 * this.modelIdB:-199547011 * this.modelIdA;
      int key = modelId | -587811495 * renderer.rendererType << 29;
      Slot model = (Slot) this.cameraData.modelCache.get(key);
      if(null != model) {
         return model;
      } else if(!this.cameraData.modelArchive.requestFile(modelId, 2030897462)) {
         return null;
      } else {
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, modelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, key);
         }

         return model;
      }
   }

   /**
    * Returns defaultValue when there is no params table or no entry for paramId. Otherwise the
    * entry is cast to Value, so an id that opcode 249 stored as a string throws ClassCastException
    * here.
    */
   public int getParamInt(int paramId, int defaultValue, int dummy) {
      if(null == this.params) {
         return defaultValue;
      } else {
         Value node = (Value) this.params.get(paramId);
         // The stored int is multiplied by a fixed constant before it is returned.
         return null == node?defaultValue:1627367037 * node.value;
      }
   }

   /**
    * Same lookup and casting as getParamInt, without the extra argument.
    */
   public int getParamIntAlt(int paramId, int defaultValue) {
      if(null == this.params) {
         return defaultValue;
      } else {
         Value node = (Value) this.params.get(paramId);
         return null == node?defaultValue:1627367037 * node.value;
      }
   }

   /**
    * String counterpart of getParamInt. The entry is cast to ObjectNode and its value to String,
    * so an id stored as an int entry throws ClassCastException instead of giving the default.
    */
   public String getParamString(int paramId, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.get(paramId);
         return null == node?defaultValue:(String) node.value;
      }
   }

   /**
    * Same default and casting rules as getParamString.
    */
   public String getStringParamAlt(int paramId, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.get(paramId);
         return null == node?defaultValue:(String) node.value;
      }
   }

   /**
    * Same default and casting rules as getParamString.
    */
   public String getStringParam(int paramId, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.get(paramId);
         return null == node?defaultValue:(String) node.value;
      }
   }

   /**
    * Same default and casting rules as getParamString, with an extra argument that the lookup does
    * not read.
    */
   public String getStringParamWith(int paramId, String defaultValue, int dummy) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.get(paramId);
         return null == node?defaultValue:(String) node.value;
      }
   }

   /**
    * Loads the opcode 18 model. Unlike the gender getters, it ignores the result of requestFile
    * and calls loadModelData anyway; when no data comes back it returns null and caches nothing.
    */
   public Slot loadSingleModel(Renderer renderer) {
      // The key sets bit 17 (131072) on top of the model id and the renderer bits. For ids below
      // 131072 it therefore differs from the key the gender getters build for the same id and
      // renderer.
      Slot model = (Slot) this.cameraData.modelCache.get(131072 | 1051068921 * this.singleModelId | -587811495 * renderer.rendererType << 29);
      if(model != null) {
         return model;
      } else {
         this.cameraData.modelArchive.requestFile(1051068921 * this.singleModelId, 1594565449);
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, 1051068921 * this.singleModelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, 131072 | 1051068921 * this.singleModelId | -587811495 * renderer.rendererType << 29);
         }

         return model;
      }
   }

   /**
    * Picks modelIdB for female and modelIdA otherwise. It returns the cached model, null when the
    * archive request fails or gives no data, or a newly built model that it caches first.
    */
   public Slot getModelByGender(Renderer renderer, boolean female) {
      int modelId = female?-897799575 * this.modelIdB:-199547011 * this.modelIdA;
      int key = modelId | -587811495 * renderer.rendererType << 29;
      Slot model = (Slot) this.cameraData.modelCache.get(key);
      if(null != model) {
         return model;
      } else if(!this.cameraData.modelArchive.requestFile(modelId, 1589094230)) {
         return null;
      } else {
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, modelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, key);
         }

         return model;
      }
   }

   /**
    * Same key, load and cache steps as loadSingleModel; the extra argument plays no part in them.
    */
   public Slot loadSingleModelWithSuffix(Renderer renderer, int dummy) {
      Slot model = (Slot) this.cameraData.modelCache.get(131072 | 1051068921 * this.singleModelId | -587811495 * renderer.rendererType << 29);
      if(model != null) {
         return model;
      } else {
         this.cameraData.modelArchive.requestFile(1051068921 * this.singleModelId, 1904214602);
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, 1051068921 * this.singleModelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, 131072 | 1051068921 * this.singleModelId | -587811495 * renderer.rendererType << 29);
         }

         return model;
      }
   }

   /**
    * Same key, load and cache steps as loadSingleModel, including going on to loadModelData
    * whatever requestFile returns.
    */
   public Slot loadSingleModelAlt(Renderer renderer) {
      Slot model = (Slot) this.cameraData.modelCache.get(131072 | 1051068921 * this.singleModelId | -587811495 * renderer.rendererType << 29);
      if(model != null) {
         return model;
      } else {
         this.cameraData.modelArchive.requestFile(1051068921 * this.singleModelId, 1956510773);
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, 1051068921 * this.singleModelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, 131072 | 1051068921 * this.singleModelId | -587811495 * renderer.rendererType << 29);
         }

         return model;
      }
   }

   /**
    * Same id choice, cache key and load order as getModelByGender; the extra argument plays no
    * part in them.
    */
   public Slot getModelVariantWithFlag(Renderer renderer, boolean female, int dummy) {
      int modelId = female?-897799575 * this.modelIdB:-199547011 * this.modelIdA;
      int key = modelId | -587811495 * renderer.rendererType << 29;
      Slot model = (Slot) this.cameraData.modelCache.get(key);
      if(null != model) {
         return model;
      } else if(!this.cameraData.modelArchive.requestFile(modelId, 1878169655)) {
         return null;
      } else {
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, modelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, key);
         }

         return model;
      }
   }

   /**
    * Same two-stage check as isConditionMet. The varbit id is preferred over the varp id, a
    * missing variable gives true, and each value must lie within its inclusive range.
    */
   public boolean isConditionMetAlt(VarTypeProvider lookup, VarProvider values) {
      int value;
      if(-1387716299 * this.condition1Varbit != -1) {
         value = values.getVarValue(lookup.getVarModel(VarpTable.PLAYER, -1387716299 * this.condition1Varbit, 325033394), 2026004001);
      } else {
         if(-1 == this.condition1Varp * 427206481) {
            return true;
         }

         value = values.getVarBitValue(lookup.getVarBitAlt(427206481 * this.condition1Varp, (byte) -88), 1050552370);
      }

      if(value >= -1869035535 * this.condition1Min && value <= this.condition1Max * -720292039) {
         int secondValue;
         if(this.condition2Varbit * 208937509 != -1) {
            secondValue = values.getVarValue(lookup.getVarModel(VarpTable.PLAYER, 208937509 * this.condition2Varbit, 325033394), -261871510);
         } else {
            if(this.condition2Varp * -1476879265 == -1) {
               return true;
            }

            secondValue = values.getVarBitValue(lookup.getVarBitAlt(this.condition2Varp * -1476879265, (byte) -83), -265216340);
         }

         // The second range is checked only after the first passed, so a false result can come
         // from either stage.
         return secondValue >= this.condition2Min * 359077281 && secondValue <= -734346981 * this.condition2Max;
      } else {
         return false;
      }
   }

   /**
    * Same lookup order as getModelByGender: cache first, then the archive request, then the load,
    * caching only a model the renderer built.
    */
   public Slot getModelByGenderAlt2(Renderer renderer, boolean female) {
      int modelId = female?-897799575 * this.modelIdB:-199547011 * this.modelIdA;
      int key = modelId | -587811495 * renderer.rendererType << 29;
      Slot model = (Slot) this.cameraData.modelCache.get(key);
      if(null != model) {
         return model;
      } else if(!this.cameraData.modelArchive.requestFile(modelId, 1498630453)) {
         return null;
      } else {
         ByteStream data = ArrayUtil.loadModelData(this.cameraData.modelArchive, modelId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.cameraData.modelCache.put(model, key);
         }

         return model;
      }
   }

   /**
    * Sets component.spriteId from the script's top int and runs CameraTools.applyChange only when
    * the value changes.
    */
   static final void handleStackOp(Component2 component, ComponentConfig config, ScriptState state, byte dummy) {
      // pops one int from the script stack
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // An equal value skips both the assignment and CameraTools.applyChange, though the refresh
      // below can still run.
      if(value != -1131801861 * component.spriteId) {
         component.spriteId = 971319347 * value;
         CameraTools.applyChange(component, 1481191054);
      }

      // This refresh runs whether or not the value changed, but only for a component whose
      // childIndex is -1 and only when the config does not set skipRefresh.
      if(-870117321 * component.childIndex == -1 && !config.skipRefresh) {
         ComponentRefresher.refresh(-1982078391 * component.id, (byte) 46);
      }

   }

   /**
    * Chooses secondaryPath when state.useSecondary is set and primaryPath otherwise, then passes
    * that path's component and config with state to PrimaryColourChannels.assignPendingString; the
    * chosen path must not be null.
    */
   static final void updateActiveLayer(ScriptState state, int dummy) {
      CameraPath path;
      if(state.useSecondary) {
         path = state.secondaryPath;
      } else {
         path = state.primaryPath;
      }

      PrimaryColourChannels.assignPendingString(path.component, path.config, state, -453253449);
   }

   /**
    * Runs five calls over the rectangle x, y, width, height: EntitySet.bindRenderer with
    * GraphicsHost.renderer comes first, then the label, overhead and region calls each get the
    * same two 256 arguments, and the minimap dot call comes last without them.
    */
   static final void redrawRegion(int x, int y, int width, int height, int dummy) {
      EntitySet.bindRenderer(GraphicsHost.renderer, 254932756);
      TextCollation.drawFloatingLabels(x, y, width, height, 256, 256, (short)12884);
      OverheadRenderer.drawOverheads(x, y, width, height, 256, 256, 586737187);
      CacheWriter.drawRegion(x, y, width, height, 256, 256, 1273670492);
      StringDispatcher.drawMinimapDot(x, y, width, height, (byte)-35);
   }
}
