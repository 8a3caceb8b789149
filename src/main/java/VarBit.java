public class VarBit {
	VarReference baseVar;
}
