public class ScriptComponent {
}
