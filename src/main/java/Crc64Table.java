/**
 * The CRC-64 step table that model hashes use; the same table as Buffer's.
 */
public class Crc64Table {
	/**
	 * The same array object as Buffer.crcTable, so a write through either changes both.
	 */
	public static long[] table = Buffer.crcTable;

	Crc64Table() throws Throwable {
		throw new Error();
	}
}
