public class VarConfigReader {
}
