public class VarReference {
	ScriptVarType varType;
}
