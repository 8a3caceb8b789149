/**
 * A prompt entry: its text and target, index, kind and parameters, as the login prompt makes it
 * (VarBaseType.createLoginPrompt).
 */
public class PromptNode extends DualNode {
	String text;
	String target;
	int index;
	int kind;
	int param;
	long key;
	int argA;
	int argB;
	boolean flagA;
	boolean flagB;
	long keyB;
	boolean flagC;

	PromptNode(String text, String target, int index, int kind, int param, long key, int argA, int argB, boolean flagA, boolean flagB, long keyB, boolean flagC) {
		this.text = text;
		this.target = target;
		this.index = index;
		this.kind = kind;
		this.param = param;
		this.key = key;
		this.argA = argA;
		this.argB = argB;
		this.flagA = flagA;
		this.flagB = flagB;
		this.keyB = keyB;
		this.flagC = flagC;
	}
}
