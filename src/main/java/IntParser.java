import java.util.ArrayList;
import java.util.List;

/**
 * Reads an int from text in a given radix. A leading minus sign is always taken; a leading plus
 * sign only when signs are allowed. Anything else that is not a digit of the radix, an empty
 * number or a value out of the int range throws NumberFormatException.
 */
public class IntParser {

	static int parse(CharSequence text, int radix, boolean allowPlus, int unused) {
		if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
			throw new IllegalArgumentException("" + radix);
		}
		int length = text.length();
		int index = 0;
		boolean negative = false;
		if (length > 0) {
			char first = text.charAt(0);
			if (first == '-') {
				negative = true;
				index = 1;
			} else if (first == '+' && allowPlus) {
				index = 1;
			}
		}
		// Empty text or a lone sign has no digits and fails.
		if (index >= length) {
			throw new NumberFormatException();
		}
		// Accumulated negative, so that the int range's lowest value can be read.
		int value = 0;
		// Lets -2147483648 through while positives stop at -2147483647 before negating.
		int limit = negative ? Integer.MIN_VALUE : -Integer.MAX_VALUE;
		for (; index < length; index++) {
			int digit = Character.digit(text.charAt(index), radix);
			if (digit < 0) {
				throw new NumberFormatException();
			}
			// Checked before multiplying, so value * radix cannot overflow.
			if (value < limit / radix) {
				throw new NumberFormatException();
			}
			value *= radix;
			// In radix 10, "2147483648" fails here on its last digit.
			if (value < limit + digit) {
				throw new NumberFormatException();
			}
			value -= digit;
		}
		return negative ? value : -value;
	}

	/**
	 * SpellEffectManager also names its sound groups IntParser: a group holds the contexts queued
	 * in it, in order.
	 */
	SpellEffectManager manager;
	/**
	 * Kept in queue order; removeEntry drops only the first equal context.
	 */
	List<MoveContext> entries = new ArrayList<>();

	IntParser(SpellEffectManager manager) {
		this.manager = manager;
	}

	List<MoveContext> getEntryList(byte unused) {
		return entries;
	}

	boolean hasEntry(MoveContext context, int unused) {
		return entries.contains(context);
	}

	void queueEntry(MoveContext context, int unused) {
		// Duplicates are allowed; nothing checks hasEntry first.
		entries.add(context);
	}

	void removeEntry(MoveContext context, int unused) {
		entries.remove(context);
	}
}
