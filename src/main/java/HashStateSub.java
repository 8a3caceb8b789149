public class HashStateSub {
}
