public interface ShaderParam {

	ModelKind getKind(byte arg0);
}
