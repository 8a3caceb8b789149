/**
 * The ground items on a tile, kept in client.zoneItems under the tile: the plane in bits 28 and
 * up of the key, then y in bits 14 to 27 and x in bits 0 to 13.
 */
public class ZoneItem extends LinkedNode {

	ZoneItem() {
	}
}
