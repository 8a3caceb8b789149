/**
 * The text of a text entry. A menu row queued with a target (QueuedRequest.body, such as an npc's
 * coloured name) shows its option and then its target, one space apart (the separator is this
 * client's choice; queueSubmission's callers build their targets with spaces the same way).
 */
public class EntryText {
	EntryText() throws Throwable {
		throw new Error();
	}

	static String getText(TextEntry entry, int unused) {
		if (entry instanceof QueuedRequest) {
			String target = ((QueuedRequest) entry).body;
			// A null or empty target shows the option alone, with no trailing space.
			if (target != null && target.length() > 0) {
				return entry.text + " " + target;
			}
		}
		return entry.text;
	}
}
