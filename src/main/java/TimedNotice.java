public class TimedNotice {
	Object name;
	int status;
	int timestamp;
}
