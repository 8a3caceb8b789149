/**
 * Which pointer events the input report passes on (ClientStateSync): moves (kind -1) are taken
 * apart; of the others, the kinds MouseState queues - presses 0 to 2, releases 3 to 5 and the
 * wheel 6 - pass. Letting every kind the mouse produces through is a choice: no reader shows a
 * narrower set.
 */
public class InputFilter {

	InputFilter() throws Throwable {
		throw new Error();
	}

	static boolean accepts(int kind, int unused) {
		// Moves (-1), any other negative kind and kinds of 7 or more are refused.
		return kind >= 0 && kind <= 6;
	}
}
