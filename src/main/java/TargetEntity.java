public class TargetEntity {
}
