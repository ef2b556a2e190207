// Stand-in for the AR engine's frame graph (cn.easyar), which no registry serves: the sending end of
// a connection. What is sent reaches every connected sink at once, on the sender's thread.
package cn.easyar;

import java.util.ArrayList;

public class Source<T> {
    private final ArrayList<Sink<T>> sinks = new ArrayList<>();
    private final Runnable request;

    Source() {
        this(null);
    }

    /** request makes the next item, when a connected sink asks for one. */
    Source(Runnable request) {
        this.request = request;
    }

    public void connect(Sink<T> sink) {
        sinks.add(sink);
        sink.upstream = request;
    }

    void send(T item) {
        for (Sink<T> sink : sinks) {
            sink.receiver.accept(item);
        }
    }
}
