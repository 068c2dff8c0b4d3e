package deque;

import app.airport.cutout.EventDispatcher;

import java.util.ArrayList;

/** The dispatcher's callback list; size mirrors the element count. */
public class CallbackDeque extends ArrayList<EventDispatcher> {
    public int size;

    public void addLast(EventDispatcher e) {
        add(e);
        size = super.size();
    }
}
