/**
 * Node that links a TimedTarget to a start time and interval, both stored scaled, along with
 * looping, paused, finished and cancelled flags.
 */
public class TimedEntry extends Node {
    TimedTarget target;
    boolean looping;
    int interval;
    boolean paused;
    int startTime;
    boolean finished;
    boolean cancelled;

    TimedEntry(int time, TimedTarget target, int interval,
                          boolean looping) {
        startTime = time * -1525877479;
        this.target = target;
        this.interval = interval * 1087929647;
        this.looping = looping;
    }
}
