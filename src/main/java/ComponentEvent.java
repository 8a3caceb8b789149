/**
 * Holds event fields only. It declares no methods and no constructor.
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
    public InterfaceComponent component;
    public InterfaceComponent fallbackComponent;
    public Object[] args;
}
