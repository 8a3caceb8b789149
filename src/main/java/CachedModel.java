/**
 * A cached record of a model's info as scripts read it: three ints, five labels and one more
 * int, each int stored scaled by its reader's inverse.
 */
public class CachedModel {
	int anInt10662;
	int anInt10664;
	int anInt10665;
	int anInt10670;
	String label1;
	String label2;
	String label3;
	String label4;
	String label5;
}
