// Stand-in for the AR engine's frame graph (cn.easyar): the receiving end of a connection.
package cn.easyar;

import java.util.function.Consumer;

public class Sink<T> {
    final Consumer<T> receiver;
    Runnable upstream;

    Sink(Consumer<T> receiver) {
        this.receiver = receiver;
    }

    /** Asks the connected source for its next item. */
    void request() {
        if (upstream != null) {
            upstream.run();
        }
    }
}
