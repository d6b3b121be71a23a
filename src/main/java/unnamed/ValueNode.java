package unnamed;

/** One link of guava's ToStringHelper value list: a value and the next link. */
public final class ValueNode {
    public final int kind;
    public Object value;
    public ValueNode next;

    /** The char is unused: the head node of a list holds no value. */
    public ValueNode(int kind, char unused) {
        // value and next start null; callers fill them in after construction.
        this.kind = kind;
    }
}
