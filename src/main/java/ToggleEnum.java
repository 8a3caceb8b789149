/**
 * Three shared states built from 0, 1 and 2, with all three id getters returning the same value.
 * sendToggle writes one byte over the login connection as a toggle packet, but only while the
 * client's game state reads 1; in any other state nothing is sent.
 */
public class ToggleEnum implements Identifiable, ErrorSource {
   int value;
   public static ToggleEnum OFF = new ToggleEnum(0);
   public static ToggleEnum ON = new ToggleEnum(1);
   public static ToggleEnum ERROR = new ToggleEnum(2);

   @Override
   public int getId() {
      return 1382383993 * this.value;
   }

   @Override
   public int getId2() {
      return value * 1382383993;
   }

   @Override
   public int getId(int i) {
      return 1382383993 * this.value;
   }

   ToggleEnum(int value) {
      this.value = -1426450231 * value;
   }

	public static void sendToggle(int value, byte unused) {
		if (1 == client.gameState * 2033567995) {
			OutgoingPacket packet = PacketBuilder.createCacheNode(
					Opcode.TOGGLE_OPCODE, client.loginConnection.cipher,
					(short) 255);
			packet.buffer.writeByte(value, 590852725);
			client.loginConnection.sendPacket(packet, (byte) 27);
		}
	}
}
