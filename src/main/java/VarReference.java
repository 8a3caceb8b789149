public class VarReference {
	ScriptVarType varType;
	int id;
}
