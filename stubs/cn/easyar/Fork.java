// Stand-in for the AR engine's forks (cn.easyar): each item on the input goes to every output.
package cn.easyar;

import java.util.ArrayList;

public class Fork<T> {
    private final ArrayList<Source<T>> outputs = new ArrayList<>();
    private final Sink<T> input = new Sink<>(item -> {
        for (Source<T> output : outputs) {
            output.send(item);
        }
    });

    Fork(int outputCount) {
        for (int i = 0; i < outputCount; i++) {
            outputs.add(new Source<>());
        }
    }

    public Sink<T> input() {
        return input;
    }

    public Source<T> output(int index) {
        return outputs.get(index);
    }
}
