/**
 * Has no members, and its only constructor throws an Error, so no instance can be made.
 */
public class Queue {

	Queue() throws Throwable {
		throw new Error();
	}
}
