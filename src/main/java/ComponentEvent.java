/**
 * Public fields carry an event's text, timing values, flags, component, fallback component and
 * arguments.
 */
public class ComponentEvent extends Node {
    public String text;
    public boolean visible;
    public int priority;
    public int delay;
    public int count;
    public int duration;
    int index;
    public int flags;
    public Component2 component;
    public Component2 fallbackComponent;
    public Object[] args;
}
