public class VarTypeProvider {
}
