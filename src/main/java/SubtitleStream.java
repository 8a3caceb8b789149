/*
 * Parses subtitle cues from an Ogg stream into the latest start time, end time and text, which the
 * getters return. Packets up to count 8 must be headers. The first of them supplies the time base,
 * a 16-byte language and a 16-byte codec tag. Once any packet has been counted, later packets are
 * parsed only while that tag reads "SUB". Each data packet of type 0 overwrites the cue with its
 * timestamps, scaled by the time base, and its length-prefixed text, decoded through Cp1252Codec.
 * decodePacket and decodePacketQuiet parse the same layout into the same fields.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class SubtitleStream extends MediaStream {
   /**
    * Null until the first header is parsed. The skip test below compares it with "SUB".
    */
   String codecTag;
   static final int NO_FLAGS = 0;
   /**
    * Filled from the first 16-byte name field of the first header. Every language getter returns
    * it unchanged.
    */
   String language;
   /**
    * Start plus duration, scaled by the time base. It stays 0 until a type 0 packet arrives.
    */
   float endTime;
   static final int MAX_TEXT_LENGTH = 128;
   // The two int fields below are stored scrambled by constant multipliers.
   int timeBaseDenominator;
   float startTime;
   int timeBaseNumerator;
   /**
    * Text of the most recent type 0 packet. Each new cue replaces it, and it is null before the
    * first one.
    */
   String text;

   @Override
   void free() {
   }

   /**
    * Both end-time getters return the same field.
    */
   public float getEndTime() {
      return this.endTime;
   }

   String getLanguage(int unused) {
      return this.language;
   }

   public float getStartTime(byte unused) {
      return this.startTime;
   }

   SubtitleStream(OggStreamState state) {
      super(state);
   }

   public String getText(int unused) {
      return this.text;
   }

   @Override
   void releaseResources(int unused) {
   }

   @Override
   void dispose() {
   }

   @Override
   void destroy() {
   }

   public float getEndTimeAt(int unused) {
      return this.endTime;
   }

   @Override
   void decodePacket(OggPacket packet, byte unused) {
      // At count 0 the tag is still null, so this test fails and the first packet is always
      // parsed. After that, a tag other than "SUB" turns every packet into a no-op.
      if(this.packetCount * 347901265 > 0 && !"SUB".equals(this.codecTag)) {
         ;
      } else {
         PacketBuffer buffer = new PacketBuffer(packet.getData());
         int packetType = buffer.readByte((byte) -6);
         // Packets with counts 0 through 8 are treated as header packets. Later packets carry the
         // subtitle data. A header packet's type has its top bit (128) set; a text packet's is 0.
         if(this.packetCount * 347901265 <= 8) {
            if(0 == (packetType & 128)) {
               throw new IllegalStateException();
            }

            // The first header packet carries the time base, the language and the codec tag.
            if(0 == this.packetCount * 347901265) {
               buffer.position += 213195067;
               this.timeBaseNumerator = buffer.readInt(1547246487) * 1352242455;
               this.timeBaseDenominator = buffer.readInt(1547246487) * -1511659371;
               // Each packet time divides by the numerator, so a zero numerator would make that a
               // float division by zero. A zero denominator would turn every time into 0. Both are
               // therefore rejected.
               if(0 == 1981870759 * this.timeBaseNumerator || 0 == 1099014845 * this.timeBaseDenominator) {
                  throw new IllegalStateException();
               }

               PacketBuffer nameBuffer = new PacketBuffer(16);
               buffer.readBytes(nameBuffer.data, 0, 16, -6932117);
               this.language = nameBuffer.readString(1703023179);
               // The same 16-byte buffer is refilled for the codec tag. Without this reset,
               // readString would start after the language string instead of at the tag.
               nameBuffer.position = 0;
               buffer.readBytes(nameBuffer.data, 0, 16, -6932117);
               this.codecTag = nameBuffer.readString(1703023179);
            }
         } else {
            // Only type 0 changes the cue. Any other type in a data packet leaves start, end and
            // text from the previous cue in place.
            if(0 == packetType) {
               long start = buffer.readLong((byte) -78);
               long duration = buffer.readLong((byte) -1);
               long backOffset = buffer.readLong((byte) -47);
               // Rejects negative values and a back offset larger than the start, for example
               // start 100 with back offset 150.
               if(start < 0L || duration < 0L || backOffset < 0L || backOffset > start) {
                  throw new IllegalStateException();
               }

               // Times are packet units multiplied by denominator over numerator. With numerator
               // 1000 and denominator 1, start 2500 and duration 1500 give startTime 2.5 and
               // endTime 4.0.
               this.startTime = (float)(this.timeBaseDenominator * 1099014845 * start) / (float)(this.timeBaseNumerator * 1981870759);
               this.endTime = (float)((start + duration) * (long)(this.timeBaseDenominator * 1099014845)) / (float)(this.timeBaseNumerator * 1981870759);
               int textLength = buffer.readInt(1547246487);
               // The text must fit in the bytes after the read position. With 71 bytes left, a
               // length of 80 throws, while 71 reads exactly to the end of the packet.
               if(textLength < 0 || textLength > buffer.data.length - 126215893 * buffer.position) {
                  throw new IllegalStateException();
               }

               // The text is read from the backing array at the current offset, so the buffer
               // position does not move.
               this.text = Cp1252Codec.decodeRange(buffer.data, 126215893 * buffer.position, textLength);
            }

            if(0 != (packetType & 128)) {
               return;
            }
         }

      }
   }

   @Override
   void releaseResources() {
   }

   String getLanguageName() {
      return this.language;
   }

   String getLanguageCode() {
      return this.language;
   }

   String getLanguageTag() {
      return this.language;
   }

   public float getStartTimeSeconds() {
      return this.startTime;
   }

   @Override
   void decodePacketQuiet(OggPacket packet) {
      // Same layout, checks and fields as decodePacket, so a stream may be fed through either
      // method.
      if(this.packetCount * 347901265 > 0 && !"SUB".equals(this.codecTag)) {
         ;
      } else {
         PacketBuffer buffer = new PacketBuffer(packet.getData());
         int packetType = buffer.readByte((byte) -40);
         // The header range runs from count 0 through 8.
         if(this.packetCount * 347901265 <= 8) {
            if(0 == (packetType & 128)) {
               throw new IllegalStateException();
            }

            // The first header packet carries the time base, the language and the codec tag.
            if(0 == this.packetCount * 347901265) {
               buffer.position += 213195067;
               this.timeBaseNumerator = buffer.readInt(1547246487) * 1352242455;
               this.timeBaseDenominator = buffer.readInt(1547246487) * -1511659371;
               if(0 == 1981870759 * this.timeBaseNumerator || 0 == 1099014845 * this.timeBaseDenominator) {
                  throw new IllegalStateException();
               }

               PacketBuffer nameBuffer = new PacketBuffer(16);
               buffer.readBytes(nameBuffer.data, 0, 16, -6932117);
               this.language = nameBuffer.readString(1703023179);
               nameBuffer.position = 0;
               buffer.readBytes(nameBuffer.data, 0, 16, -6932117);
               this.codecTag = nameBuffer.readString(1703023179);
            }
         } else {
            if(0 == packetType) {
               long start = buffer.readLong((byte) -61);
               long duration = buffer.readLong((byte) 22);
               long backOffset = buffer.readLong((byte) 44);
               if(start < 0L || duration < 0L || backOffset < 0L || backOffset > start) {
                  throw new IllegalStateException();
               }

               this.startTime = (float)(this.timeBaseDenominator * 1099014845 * start) / (float)(this.timeBaseNumerator * 1981870759);
               this.endTime = (float)((start + duration) * (long)(this.timeBaseDenominator * 1099014845)) / (float)(this.timeBaseNumerator * 1981870759);
               int textLength = buffer.readInt(1547246487);
               if(textLength < 0 || textLength > buffer.data.length - 126215893 * buffer.position) {
                  throw new IllegalStateException();
               }

               this.text = Cp1252Codec.decodeRange(buffer.data, 126215893 * buffer.position, textLength);
            }

            if(0 != (packetType & 128)) {
               return;
            }
         }

      }
   }

   public String getTextContent() {
      return this.text;
   }

   // A copy of SceneState.sleep: ConfigUtil.sleep for value milliseconds.
   public static void applyDefaults(int value, int unused) {
      ConfigUtil.sleep(value, (short)22192);
   }
}
