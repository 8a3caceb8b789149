/*
 * Reads a keyed table from a buffer as a run of opcodes ended by 0, then answers lookups by key
 * and by value. Opcodes 7 and 8 fill a dense values array indexed by slot, and opcodes 5 and 6
 * fill a map from int key to value. Every key lookup checks the array first, then the map, and
 * falls back to defaultInt or defaultString when neither holds the key. Value lookups go through a
 * reverse index built on first use and cached, so all entries must be read before the first such
 * lookup.
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigTable2 extends EnumDefinition {
   /**
    * Maps each value to the keys holding it; null until the first value lookup builds it, and not
    * rebuilt afterwards.
    */
   HashMap indexMap;
   public char charValue1;
   public char charValue2;
   /**
    * The value type again (charValue2), under the name the contains-value script op (SceneObject)
    * checks the popped type against before looking the value up.
    */
   public char key;
   int defaultInt;
   /**
    * Int key to String (opcode 5) or Integer (opcode 6); stays null when the table came in as a
    * dense array.
    */
   Map map;
   /**
    * Dense entries by slot for opcodes 7 and 8; slots the buffer never names stay null and read as
    * absent.
    */
   Object[] values;
   /**
    * Entry count, stored scaled; every read here goes through -1448514331 * count, and 0 makes the
    * value lookups answer null or false without building the index.
    */
   int count;
   /**
    * Returned by the string getters for a missing key until opcode 3 replaces it.
    */
   String defaultString = "null";

   /**
    * Keys outside 0 to values.length - 1 give null rather than an exception; before either store
    * is read, every key is absent.
    */
   Object getEntry(int key) {
      if (null != this.values) {
         if (key >= 0 && key < this.values.length) {
            return this.values[key];
         } else {
            return null;
         }
      } else if (null != this.map) {
         return this.map.get(new Integer(key));
      } else {
         return null;
      }
   }

   /**
    * Null both for an empty table and for a value no key holds; a held value yields its keys in
    * ascending order.
    */
   public int[] getIndices(Object value) {
      if (-1448514331 * this.count == 0) {
         return null;
      } else {
         if (this.indexMap == null) {
            this.buildReverseIndex(141566285);
         }

         return (int[]) ((int[])this.indexMap.get(value));
      }
   }

   /**
    * Decodes one opcode's payload; opcodes other than 1 to 8 read nothing from the buffer.
    */
   void readEntry(PacketBuffer buffer, int opcode, byte unused) {
      if (1 == opcode) {
         this.charValue1 = ChatSettings.decodeCp1252Char(buffer.readByte(126215893), (short)28190);
      } else if (2 == opcode) {
         this.key = this.charValue2 = ChatSettings.decodeCp1252Char(buffer.readByte(126215893), (short) -4909);
      } else if (opcode == 3) {
         this.defaultString = buffer.readString(1703023179);
      } else if (opcode == 4) {
         this.defaultInt = buffer.readInt(1982889855) * -1555997549;
      } else if (5 != opcode && opcode != 6) {
         if (opcode == 7 || 8 == opcode) {
            // Capacity sets the array length and count sets how many slot-value pairs follow, so
            // count may be smaller. With capacity 4, count 2 and slots 3 then 0, values becomes
            // {second, null, null, first}. A slot at or past capacity throws
            // ArrayIndexOutOfBoundsException.
            int capacity = buffer.readUnsignedByte((byte) -107);
            this.count = buffer.readUnsignedByte((byte) -30) * 240808173;
            this.values = new Object[capacity];
            if (7 == opcode) {
               this.stringValues = new String[capacity];
            } else {
               this.data = new int[capacity];
            }

            for (int i = 0; i < this.count * -1448514331; ++i) {
               int slot = buffer.readUnsignedByte((byte) -74);
               if (7 == opcode) {
                  // String tables keep each value in both values and stringValues; a slot named
                  // twice keeps the later value.
                  this.values[slot] = this.stringValues[slot] = buffer.readString(1703023179);
               } else {
                  this.values[slot] = new Integer(this.data[slot] = buffer.readInt(1301168880));
               }
            }
         }

      } else {
         // Map form: count pairs of int key and value follow, and a repeated key keeps the last
         // value read.
         this.count = buffer.readUnsignedByte((byte) -6) * 240808173;
         this.map = new HashMap<>(this.count * -1448514331);

         for (int i = 0; i < this.count * -1448514331; ++i) {
            int key = buffer.readInt(1461715572);
            Object value;
            if (5 == opcode) {
               value = buffer.readString(1703023179);
            } else {
               value = new Integer(buffer.readInt(1930213709));
            }

            this.map.put(new Integer(key), value);
         }

      }
   }

   /**
    * Reads opcodes until the 0 terminator; readEntriesWithFlag, readAllEntries and
    * readEntriesUntilEnd loop the same way.
    */
   void readEntries(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readOpcode((byte) 49);
         if (0 == opcode) {
            return;
         }

         this.readEntry(buffer, opcode, (byte) 22);
      }
   }

   public int size() {
      return -1448514331 * this.count;
   }

   /**
    * The lookup every typed getter uses, with the same rules as getEntry and lookupEntry.
    */
   Object getEntryAt(int key, int unused) {
      if (null != this.values) {
         if (key >= 0 && key < this.values.length) {
            return this.values[key];
         } else {
            return null;
         }
      } else if (null != this.map) {
         return this.map.get(new Integer(key));
      } else {
         return null;
      }
   }

   ConfigTable2() {
      this.count = 0;
   }

   public int[] getIndices(Object value, byte unused) {
      if (-1448514331 * this.count == 0) {
         return null;
      } else {
         if (this.indexMap == null) {
            this.buildReverseIndex(-1993303278);
         }

         return (int[]) ((int[])this.indexMap.get(value));
      }
   }

   public int length(byte unused) {
      return -1448514331 * this.count;
   }

   // Maps every stored value to the keys that hold it.
   void buildReverseIndex(int unused) {
      HashMap grouped = new HashMap();
      if (null != this.values) {
         for (int i = 0; i < this.values.length; ++i) {
            if (this.values[i] != null) {
               Object value = this.values[i];
               List keys = (List) grouped.get(value);
               if (null == keys) {
                  keys = new LinkedList<>();
                  grouped.put(value, keys);
               }

               keys.add(new Integer(i));
            }
         }
      } else {
         if (null == this.map) {
            // Reached only if the count is nonzero while neither store is set.
            throw new IllegalStateException();
         }

         for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            Object value = entry.getValue();
            List keys = (List) grouped.get(value);
            if (keys == null) {
               keys = new LinkedList<>();
               grouped.put(value, keys);
            }

            keys.add(entry.getKey());
         }
      }

      this.indexMap = new HashMap<>();
      Iterator iterator = grouped.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         List keys = (List) entry.getValue();
         int[] indices = new int[keys.size()];
         int position = 0;

         for (Integer key : (List<Integer>) keys) {
            indices[position++] = key;
         }

         // Array keys are already gathered in ascending slot order, but map keys come in HashMap
         // order. They are therefore sorted, so a value held at keys 9 and 2 gets the array {2,
         // 9}.
         if (null == this.values) {
            Arrays.sort(indices);
         }

         this.indexMap.put(entry.getKey(), indices);
      }

   }

   void readEntriesWithFlag(PacketBuffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readOpcode((byte) 23);
         if (0 == opcode) {
            return;
         }

         this.readEntry(buffer, opcode, (byte) -63);
      }
   }

   void readAllEntries(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readOpcode((byte) 66);
         if (0 == opcode) {
            return;
         }

         this.readEntry(buffer, opcode, (byte) 50);
      }
   }

   void readEntriesUntilEnd(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readOpcode((byte) -7);
         if (0 == opcode) {
            return;
         }

         this.readEntry(buffer, opcode, (byte) -47);
      }
   }

   /**
    * Missing keys give defaultInt, but a key holding a String throws ClassCastException, so use
    * this, like getIntValue, only on tables read with opcode 6 or 8.
    */
   public int getInt(int key) {
      Object entry = this.getEntryAt(key, -876190961);
      if (null == entry) {
         return 675946907 * this.defaultInt;
      } else {
         Integer value = (Integer) entry;
         return value;
      }
   }

   public int getIntValue(int key) {
      Object entry = this.getEntryAt(key, -972135117);
      if (null == entry) {
         return 675946907 * this.defaultInt;
      } else {
         Integer value = (Integer) entry;
         return value;
      }
   }

   public int count() {
      return -1448514331 * this.count;
   }

   Object lookupEntry(int key) {
      if (null != this.values) {
         if (key >= 0 && key < this.values.length) {
            return this.values[key];
         } else {
            return null;
         }
      } else if (null != this.map) {
         return this.map.get(new Integer(key));
      } else {
         return null;
      }
   }

   /**
    * True when some key holds a value equal to the one given; an empty table answers false without
    * building the index.
    */
   public boolean containsValue(Object value, byte unused) {
      if (this.count * -1448514331 == 0) {
         return false;
      } else {
         if (null == this.indexMap) {
            this.buildReverseIndex(-1224425419);
         }

         return this.indexMap.containsKey(value);
      }
   }

   /**
    * Missing keys give defaultString, which starts as the text null; an Integer entry throws
    * ClassCastException.
    */
   public String getString(int key) {
      Object entry = this.getEntryAt(key, -899513732);
      if (null == entry) {
         return this.defaultString;
      } else {
         String value = (String) entry;
         return value;
      }
   }

   public int[] lookupIndices(Object value) {
      if (-1448514331 * this.count == 0) {
         return null;
      } else {
         if (this.indexMap == null) {
            this.buildReverseIndex(-254879957);
         }

         return (int[]) ((int[])this.indexMap.get(value));
      }
   }

   public int getInt(int key, byte unused) {
      Object entry = this.getEntryAt(key, 1477493886);
      if (null == entry) {
         return 675946907 * this.defaultInt;
      } else {
         Integer value = (Integer) entry;
         return value;
      }
   }

   public String getString(int key, short unused) {
      Object entry = this.getEntryAt(key, -762398219);
      if (null == entry) {
         return this.defaultString;
      } else {
         String value = (String) entry;
         return value;
      }
   }

   /**
    * True only for types 0, 1, 11, 13, 15 and 16.
    */
   static boolean isSimpleType(int type, int unused) {
      return type == 11 || 16 == type || type == 0 || 1 == type || type == 13 || type == 15;
   }

   /**
    * Draws the component's texture clipped to its rectangle at x, y; when the component yields no
    * draw context, nothing is drawn and the clip is left unchanged.
    */
   static void drawWidgetOverlay(Component2 component, int x, int y, int unused) {
      DrawContext context = component.getDrawContext(Rasterizer.toolkit, 258587881);
      if (context == null) {
         return;
      }

      Rasterizer.toolkit.setClip(x, y, x + -719017229 * component.width, component.height * 908189925 + y);
      // Below options mode 3 the texture is drawn rotated about the component's centre; otherwise
      // it goes unrotated through fillMasked.
      if (ServerFlags.optionsMode * -1844035853 < 3) {
         int yaw;
         // Camera mode 3 takes the heading from the camera's own yaw angle, while other modes use
         // the client's float yaw; both are negated.
         if (3 == 1225671807 * CameraMode.mode) {
            yaw = (int) -(ClientFlushHelper.camera.getYawAngleDirect((byte) 36) * 2607.5945876176133);
         } else {
            yaw = (int) -client.yawFloat;
         }

         // Adding the scaled camera yaw and masking with 16383 wraps the sum into 0 to 16383, so
         // 16390 becomes 6, and the shift by two then gives an angle of 24.
         yaw = -602405274 * client.cameraYaw + yaw & 16383;
         int angle = yaw << 2;
         Frame2.slot.drawTexturedCentredAt2((float) x + (float) (component.width * -719017229) / 2.0F, (float) y + (float) (component.height * 908189925) / 2.0F, 4573, angle, context.texture, x, y);
      } else {
         Rasterizer.toolkit.fillMasked(-16777216, context.texture, x, y);
      }

   }

   /**
    * Encodes text to CP1252 bytes, grows the buffer to fit, writes the bytes at the current
    * position through the charset codec and returns how far the position moved.
    */
   public static int writeString(PacketBuffer buffer, String text, int unused) {
      int start = buffer.position * 126215893;
      byte[] bytes = CallbackQueue.toCp1252Bytes(text, (byte) -18);
      buffer.ensureCapacity(bytes.length, 324308066);
      // The position advances by what the codec reports writing, not by bytes.length, so the
      // return value is the codec's count.
      buffer.position += CodecRegistry.charsetCodec.encodeAt(bytes, 0, bytes.length, buffer.data, buffer.position * 126215893, -20373814) * -2044845443;
      return 126215893 * buffer.position - start;
   }
}
