package unnamed;

/** The shadow drawn along a line of a shape path, from (startX, startY) to the line's end. */
public final class LineShadowOperation {
    public final LineOperation line;
    public final float startX;
    public final float startY;

    public LineShadowOperation(LineOperation line, float startX, float startY) {
        this.line = line;
        this.startX = startX;
        this.startY = startY;
    }

    /** Direction of the line in degrees: the arctangent of its slope. */
    public float angle() {
        // atan only spans -90..90, so a line from (0,0) to (-1,-1) gives 45, the same as one to
        // (1,1). A vertical line divides by zero and gives ±90.
        return (float) Math.toDegrees(Math.atan((line.y - startY) / (line.x - startX)));
    }
}
