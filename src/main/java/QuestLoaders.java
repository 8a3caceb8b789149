/**
 * The cache of decoded quest definitions, which the cache reset trims.
 */
public class QuestLoaders {
	/**
	 * One static instance, so every quest lookup shares and trims the same entries.
	 */
	static ObjectCache loader = new ObjectCache(64);

	QuestLoaders() throws Throwable {
		throw new Error();
	}
}
