/*
 * An immutable pair of an int kind and an owner object, both set once in the constructor.
 */
package handlers;

/**
 * Carries the screen that map clicks act on; kind tells the handlers of one owner apart.
 */
public final class MapClickHandler {
    public final int kind;
    public final Object owner;

    public MapClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
