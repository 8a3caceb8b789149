/**
 * The loading screen's turning sprite (ViewFactory, the EXTENDED_TIMING kind): Timing's sprite,
 * turned about its centre as the client cycles. The definition's extra signed byte is the turn
 * per client cycle in 1/256 turns (negative turns the other way): a choice of this client, no
 * reader of the byte is left in the sources.
 */
public class ExtendedTiming extends Timing {

	ExtendedTiming(CacheStore store, PlacementDataExt placement) {
		super(store, placement);
	}

	@Override
	void draw() {
		// extra is stored scaled; this product is the signed turn per cycle.
		int step = ((PlacementDataExt) placement).extra * 1531538581;
		// Times 256 turns 1/256 turns into 1/65536 units. The mask wraps the angle to one full
		// turn, and int overflow wraps in multiples of that, so it does no harm. Example: step 4
		// at cycle 10 gives 10240.
		int angle = (client.cycle * -1041861617) * step * 256 & 0xffff;
		slot.drawRotatedSpriteAtCenter(spriteX() + slot.getWidth() / 2.0F, spriteY() + slot.getHeight() / 2.0F, 4096, angle);
	}
}
