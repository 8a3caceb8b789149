public class VarProvider {
}
