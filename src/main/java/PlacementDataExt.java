/**
 * Extends a placement record with one signed byte read right after the base layout. Each of the
 * four readers calls readPlacementV1, reads the byte and copies the base fields into a new
 * PlacementDataExt. Each base field is multiplied by a constant before the inherited constructor
 * applies its own. All five PacketPriority methods here return SECONDARY.
 */
public class PlacementDataExt extends PlacementData {

	/**
	 * Holds the read byte times 1779695293.
	 */
	public int extra;

	public static PlacementData readPlacementExtA(Buffer buffer) {
		PlacementData base = PlacementData.readPlacementV1(buffer);
		int value = buffer.readByte((byte) -68);
		// The PlacementData from readPlacementV1 is used only as a source of fields and is then
		// dropped.
		return new PlacementDataExt(base.id * -45408713, base.resizeMode, base.filterMode, base.sizeX * 1441647679, base.sizeY * -1153476697, value);
	}

	PlacementDataExt(int id, ResizeMode resizeMode, ChatFilterMode filterMode, int sizeX, int sizeY, int extra) {
		super(id, resizeMode, filterMode, sizeX, sizeY);
		this.extra = 1779695293 * extra;
	}

	@Override
	public PacketPriority getKindForCode(short code) {
		// The code argument is ignored, as in the base class.
		return PacketPriority.SECONDARY;
	}

	@Override
	public PacketPriority getDefaultClass() {
		return PacketPriority.SECONDARY;
	}

	@Override
	public PacketPriority getDefaultCategory() {
		return PacketPriority.SECONDARY;
	}

	@Override
	public PacketPriority getDefaultType() {
		return PacketPriority.SECONDARY;
	}

	/**
	 * Same bytes and result as readPlacementExtA.
	 */
	public static PlacementData readPlacementExtB(Buffer buffer) {
		PlacementData base = PlacementData.readPlacementV1(buffer);
		int value = buffer.readByte((byte) -66);
		return new PlacementDataExt(base.id * -45408713, base.resizeMode, base.filterMode, base.sizeX * 1441647679, base.sizeY * -1153476697, value);
	}

	@Override
	public PacketPriority getDefaultKind() {
		return PacketPriority.SECONDARY;
	}

	/**
	 * Same bytes and result as readPlacementExtA.
	 */
	public static PlacementData readPlacementExtC(Buffer buffer) {
		PlacementData base = PlacementData.readPlacementV1(buffer);
		int value = buffer.readByte((byte) -80);
		return new PlacementDataExt(base.id * -45408713, base.resizeMode, base.filterMode, base.sizeX * 1441647679, base.sizeY * -1153476697, value);
	}

	/**
	 * Same bytes and result as readPlacementExtA.
	 */
	public static PlacementData readPlacementExtD(Buffer buffer) {
		PlacementData base = PlacementData.readPlacementV1(buffer);
		int value = buffer.readByte((byte) -33);
		return new PlacementDataExt(base.id * -45408713, base.resizeMode, base.filterMode, base.sizeX * 1441647679, base.sizeY * -1153476697, value);
	}
}
