import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * One logical stream of an Ogg file: the packets its state hands out go, in order, to the
 * subclass that decodes them, and packetCount counts those decoded so far.
 */
public abstract class MediaStream {
   OggStreamState state;
   // Stored scaled; read as packetCount * 347901265.
   int packetCount;

   MediaStream(OggStreamState state) {
      this.state = state;
   }

   /**
    * Takes the next packet out of the stream state and decodes it. Returns false when the state
    * holds no whole packet yet.
    */
   boolean decodeNext(OggPacket packet) {
      // Any result but 1 decodes nothing and leaves the count unchanged.
      int result = this.state.packetOut(packet);
      if(result != 1) {
         return false;
      }

      this.decodePacket(packet, (byte)0);
      // Counted only after decodePacket returns; a packet whose decode throws is not counted.
      this.packetCount += -1453401167;
      return true;
   }

   abstract void decodePacket(OggPacket packet, byte unused);

   abstract void decodePacketQuiet(OggPacket packet);

   abstract void releaseResources(int unused);

   abstract void releaseResources();

   abstract void dispose();

   abstract void free();

   abstract void destroy();
}
