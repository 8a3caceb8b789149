public class AttachmentData {
}
