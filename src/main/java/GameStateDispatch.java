public class GameStateDispatch {
}
