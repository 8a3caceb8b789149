public class ScriptNode {
}
