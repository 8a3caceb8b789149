public class SlotEvent {
}
