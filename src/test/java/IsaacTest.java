import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * Buffers with ISAAC (net): the client's IsaacRandom gives, for the login's four seeds, the same key
 * stream as the stand-in server's Isaac (a plain ISAAC), across several 256-word blocks, so both
 * ends agree on every ciphered opcode.
 */
public class IsaacTest {

	/**
	 * The array is cloned so the server's generator never shares the array the client's generator
	 * was given.
	 */
	static Object serverIsaac(int[] seeds) throws Exception {
		Constructor<?> constructor = Class.forName("server.Isaac").getDeclaredConstructor(int[].class);
		constructor.setAccessible(true);
		return constructor.newInstance((Object) seeds.clone());
	}

	@Test
	public void keyStreamAgreesWithTheServer() throws Exception {
		int[] seeds = {12345678, 23456789, 34567890, 45678901};
		IsaacRandom client = new IsaacRandom(seeds);
		Object server = serverIsaac(seeds);
		Method next = server.getClass().getDeclaredMethod("next");
		next.setAccessible(true);
		// A thousand words run past three 256-word refills, so regenerating a block is compared as
		// well as the first block.
		for (int i = 0; i < 1000; i++) {
			assertEquals("word " + i, (int) next.invoke(server), client.nextInt((byte) 0));
		}
	}

	@Test
	public void peekDoesNotConsume() {
		IsaacRandom random = new IsaacRandom(new int[] {1, 2, 3, 4});
		// Three hundred peeks cross the first 256-word refill, so a peek made just before a refill
		// must not consume a word either.
		for (int i = 0; i < 300; i++) {
			int peeked = random.peekInt(0);
			assertEquals(peeked, random.nextInt((byte) 0));
		}
	}
}
