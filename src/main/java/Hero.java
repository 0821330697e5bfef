/**
 * The player's hero. He has no art: the screen draws him as a filled rectangle, 27 wide.
 */
public final class Hero {
    public static int x;
    public static int y;
    /**
     * His box is 40 tall unless something sets height.
     */
    public static int height = 40;
    /** His box, 27 wide and height tall at x, y; the screen moves it with him each frame. */
    public static final Body body = new Body();
    public static int health;
    /** Where a vertical platform puts him when set; 9999 leaves him where it snapped him. */
    public static int landingY = 9999;
    /** Shots left for each of the three weapons, Enemy types 0 to 2. */
    public static final int[] counts = new int[3];
    /** The weapon in hand. */
    public static int weapon;
    public static int level;
    /** 4 while something stands him, so he does not fall this frame; the screen clears it. */
    static int state;
    /** Frames left of World.invincible. */
    static int invincibleTimer;
    static boolean facingLeft;

    public static final void setState(int s) {
        state = s;
    }

    /** Puts him at x, y, healed. */
    static final void start(int atX, int atY) {
        x = atX;
        y = atY;
        // Restores health only. Shot counts are set only by Level.load.
        health = 500;
    }

    /**
     * Health floors at 0. Each hit pushes him 6 away and blocks further hits for 15 frames, about
     * a second.
     */
    public static final void takeDamage(int damage, boolean fromLeft) {
        if (World.invincible) {
            return;
        }
        health -= damage;
        if (health < 0) {
            health = 0;
        }
        // Pushed away from the side hit.
        x += fromLeft ? 6 : -6;
        body.setBounds(x, y, 27, height);
        World.invincible = true;
        invincibleTimer = 15;
    }
}
