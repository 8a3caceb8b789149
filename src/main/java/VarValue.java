public class VarValue {
	int id;
	Object value;
}
