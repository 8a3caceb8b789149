/*
 * Reads a factory slot, a base value and a fade duration from a packet, then applies them to the
 * renderable built by that slot's factory on each lifecycle hook, choosing the instant or the
 * timed path by the duration. Its four readiness checks each ask whether the model set keyed by
 * the base value is fully loaded. The class also hosts unrelated static helpers: placing a widget
 * inside its parent, a lookup of three tracked key states, and a script op that passes an
 * interface component and its config on.
 */
import java.util.Arrays;

public class WidgetSpriteEntry extends CacheEntry2 {

    int spriteIndex;
    int[] values;
    int fadeDuration;
    int baseValue;

    WidgetSpriteEntry(PacketBuffer in) {
        super(in);
        this.spriteIndex = in.readUByte((byte) -5) * 1001319623;
        // The array is created before baseValue is read and filled only afterwards, so all four
        // slots hold the same decoded base value.
        this.values = new int[4];
        this.baseValue = in.readUShort(1262577587) * -1900033357;
        Arrays.fill(this.values, 0, this.values.length, this.baseValue * 1883108475);
        // Read last as a full int; zero selects the instant path in every hook.
        this.fadeDuration = in.readInt(1717175263) * 960068401;
    }

    /**
     * A zero fade duration hands the four values to the actor at once (the call the player update's
     * mask 2 makes). Any other duration plays base value in body slot 0 after that many ticks
     * (EntityEffects.applyEffects, the player update's 1024 block).
     */
    @Override
    public void trigger(short subtype) {
        MobileEntity sprite = AltConfigHolder.factories[this.spriteIndex * -2072636169].getRenderable((byte) 4);
        if(0 == this.fadeDuration * 331611601) {
            EntityRecolourer.applyColours(sprite, this.values, 0, false, -1996554240);
        } else {
            EntityEffects.applyEffects(sprite, new int[]{this.baseValue * 1883108475}, new int[]{0}, new int[]{this.fadeDuration * 331611601}, 45835896);
        }

    }

    @Override
    boolean isReady(byte activeChanged) {
        // True only once the model definition keyed by the base value reports all its models
        // loaded; isDone, isFinished and isActive return the same test.
        return ClientUtils.modelLoader.getDefinition(1883108475 * this.baseValue, 597371643).hasAllModels(110771598);
    }

    @Override
    boolean isDone() {
        return ClientUtils.modelLoader.getDefinition(1883108475 * this.baseValue, -1746593773).hasAllModels(261721348);
    }

    @Override
    public void cancel() {
        // cancel, reactivate and activate repeat trigger's body unchanged.
        MobileEntity sprite = AltConfigHolder.factories[this.spriteIndex * -2072636169].getRenderable((byte) 4);
        if(0 == this.fadeDuration * 331611601) {
            EntityRecolourer.applyColours(sprite, this.values, 0, false, -1996554240);
        } else {
            EntityEffects.applyEffects(sprite, new int[]{this.baseValue * 1883108475}, new int[]{0}, new int[]{this.fadeDuration * 331611601}, 349838114);
        }

    }

    @Override
    public void reactivate() {
        MobileEntity sprite = AltConfigHolder.factories[this.spriteIndex * -2072636169].getRenderable((byte) 4);
        if(0 == this.fadeDuration * 331611601) {
            EntityRecolourer.applyColours(sprite, this.values, 0, false, -1996554240);
        } else {
            EntityEffects.applyEffects(sprite, new int[]{this.baseValue * 1883108475}, new int[]{0}, new int[]{this.fadeDuration * 331611601}, -8254947);
        }

    }

    @Override
    boolean isFinished() {
        return ClientUtils.modelLoader.getDefinition(1883108475 * this.baseValue, 1329224778).hasAllModels(-1852520142);
    }

    @Override
    public void activate() {
        MobileEntity sprite = AltConfigHolder.factories[this.spriteIndex * -2072636169].getRenderable((byte) 4);
        if(0 == this.fadeDuration * 331611601) {
            EntityRecolourer.applyColours(sprite, this.values, 0, false, -1996554240);
        } else {
            EntityEffects.applyEffects(sprite, new int[]{this.baseValue * 1883108475}, new int[]{0}, new int[]{this.fadeDuration * 331611601}, 2132895258);
        }

    }

    @Override
    boolean isActive() {
        return ClientUtils.modelLoader.getDefinition(1883108475 * this.baseValue, -829626402).hasAllModels(-1982659914);
    }

    /**
     * Sets x and y from each axis's mode and offset, relative to the parent's size. Modes 0, 1 and
     * 2 place the widget by a pixel offset from the left or top, from the centre, or back from the
     * right or bottom. Modes 3, 4 and 5 do the same with the offset taken as a fraction of the
     * parent in units of 1/16384 (the >> 14). Any mode above 4 takes the last branch. Example:
     * xMode 4, parentWidth 512, width 100, offset 4096 gives (512-100)/2 + (4096*512 >> 14) = 206
     * + 128 = 334.
     */
    static void computeWidgetPosition(Component2 widget, int parentWidth, int parentHeight, byte flags) {
        if(widget.xMode == 0) {
            widget.x = -1096207695 * widget.xOffset;
        } else if(widget.xMode == 1) {
            widget.x = 1905236581 * ((parentWidth - widget.width * -719017229) / 2 + widget.xOffset * 796257373);
        } else if(widget.xMode == 2) {
            widget.x = (parentWidth - widget.width * -719017229 - widget.xOffset * 796257373) * 1905236581;
        } else if(3 == widget.xMode) {
            widget.x = (parentWidth * (widget.xOffset * 796257373) >> 14) * 1905236581;
        } else if(widget.xMode == 4) {
            widget.x = ((parentWidth - widget.width * -719017229) / 2 + (widget.xOffset * 796257373 * parentWidth >> 14)) * 1905236581;
        } else {
            widget.x = (parentWidth - widget.width * -719017229 - (widget.xOffset * 796257373 * parentWidth >> 14)) * 1905236581;
        }

        if(0 == widget.yMode) {
            widget.y = widget.yOffset * 1865858257;
        } else if(widget.yMode == 1) {
            widget.y = -551825027 * ((parentHeight - 908189925 * widget.height) / 2 + -1017825051 * widget.yOffset);
        } else if(widget.yMode == 2) {
            widget.y = (parentHeight - widget.height * 908189925 - -1017825051 * widget.yOffset) * -551825027;
        } else if(widget.yMode == 3) {
            widget.y = -551825027 * (widget.yOffset * -1017825051 * parentHeight >> 14);
        } else if(4 == widget.yMode) {
            widget.y = ((parentHeight - widget.height * 908189925) / 2 + (parentHeight * (-1017825051 * widget.yOffset) >> 14)) * -551825027;
        } else {
            widget.y = (parentHeight - widget.height * 908189925 - (parentHeight * (widget.yOffset * -1017825051) >> 14)) * -551825027;
        }

        // Keep the widget inside its parent's bounds
        if(client.layoutEnabled && (client.getLayoutData(widget).flags * -1114002871 != 0 || 0 == -1371795959 * widget.type)) {
            // The clamp runs only when layout is on and the widget has nonzero layout flags or is
            // type 0. The left or top test wins first: a widget wider than its parent that starts
            // at x 0 or more is set to parentWidth minus width, which is negative. The same holds
            // for height.
            if(1320191853 * widget.x < 0) {
                widget.x = 0;
            } else if(widget.width * -719017229 + widget.x * 1320191853 > parentWidth) {
                widget.x = 1905236581 * (parentWidth - widget.width * -719017229);
            }

            if(-1928073259 * widget.y < 0) {
                widget.y = 0;
            } else if(widget.height * 908189925 + -1928073259 * widget.y > parentHeight) {
                widget.y = (parentHeight - widget.height * 908189925) * -551825027;
            }

        }
    }

    /**
     * Returns 1 or 0 for the held state of the tracked key whose index equals key, testing Z, then
     * A, then C; returns -1 when none match. If two tracked indices are equal, the first in that
     * order wins.
     */
    public static int matchCachedSlot(int key, byte activeChanged) {
        return -1675015413 * ClockStateKeys.keyIndexZ == key?(ClockStateKeys.keyStateZ?1:0):(-719190519 * ClockStateKeys.keyIndexA == key?(ClockStateKeys.keyStateA?1:0):(213380895 * ClockStateKeys.keyIndexC == key?(ClockStateKeys.keyStateC?1:0):-1));
    }

    /**
     * Pops a component id; the whole id finds the component, and its upper 16 bits pick the
     * interface's config. Both go to MathUtil.clearStringArray together with the script state.
     */
    static final void pushScriptResult(ScriptState state, int flags) {
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        MathUtil.clearStringArray(ComponentLookup.getInterfaceComponent(componentId, (byte) 92), CacheEntry.configs[componentId >> 16], state, 1112370531);
    }
}
