/**
 * An axis-aligned box in world coordinates: left and top inclusive, right and bottom exclusive.
 */
public final class Body {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Body() {
    }

    public Body(int x, int y, int w, int h) {
        setBounds(x, y, w, h);
    }

    /**
     * Right and bottom are exclusive: a box at x 10 that is 5 wide covers 10 to 14, so right is
     * 15.
     */
    public final void setBounds(int x, int y, int w, int h) {
        left = x;
        top = y;
        right = x + w;
        bottom = y + h;
    }
}
