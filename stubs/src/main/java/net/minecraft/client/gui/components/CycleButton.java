// Stand-in for Minecraft's CycleButton: shows "<name>: <value>"; a click moves to the next value
// and tells the listener.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final Builder<T> builder;
    private final OnValueChange<T> listener;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder,
                        OnValueChange<T> listener) {
        super(x, y, width, height, name);
        this.name = name;
        this.builder = builder;
        this.listener = listener;
        this.value = builder.initialValue;
        updateMessage();
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        // Plain ON/OFF here; Minecraft shows its translated option on and off texts.
        return new Builder<Boolean>(on -> Component.literal(on ? "ON" : "OFF"), initialValue).withValues(true, false);
    }

    public static <T> Builder<T> builder(Function<T, Component> valueText, T initialValue) {
        return new Builder<>(valueText, initialValue);
    }

    private void updateMessage() {
        setMessage(name.copy().append(": ").append(builder.valueText.apply(value)));
    }

    @Override
    public void onClick(MouseButtonEvent event) {
        // Each click steps forward; Minecraft's CycleButton steps backward while Shift is held.
        value = builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size());
        updateMessage();
        listener.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, Component> valueText;
        private final T initialValue;
        private List<T> values;

        private Builder(Function<T, Component> valueText, T initialValue) {
            this.valueText = valueText;
            this.initialValue = initialValue;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, width, height, name, this, listener);
        }
    }
}
