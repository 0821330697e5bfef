import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The shared state of the world: the view, the level's fixed points and the art every actor,
 * shot and object copies its animations from.
 */
public final class World {

    /** What the screen paints with; Camera sets it before each frame's drawing. */
    public static Graphics graphics;

    // The view's top left in world coordinates, the rectangle it covers and its right edge, all
    // moved together by Camera after the hero.
    public static int cameraX;
    public static int cameraY;
    public static final Body viewBox = new Body();
    public static int maxX;
    /**
     * The hero is kept this many pixels from the view's left edge.
     */
    public static int heroOffsetX = 60;

    public static int groundY;

    // Where the hero starts again when his health runs out: the level's start, until the boss
    // first comes into play and moves it (Actor.init).
    public static boolean startSet;
    public static int startX;
    public static int startY;

    /** True for a short time after each hit on the hero; hits then do nothing. */
    public static boolean invincible;

    // The art is missing: every frame is a blank image, sized like what it stands for. Tables
    // of five are read at entry 0 (walking) and 4 (hit) by Actor.loadSprites.
    public static final Animation[] pickupAnims = anims(5, 13, 13);
    public static final Animation[] walkAnims = anims(5, 48, 46);
    public static final Animation[] walkTailAnims = anims(5, 12, 12);
    public static final Animation[] fireAnims = anims(5, 43, 46);
    public static final Animation[] fireTailAnims = anims(5, 12, 12);
    public static final Animation[] flyAnims = anims(5, 25, 36);
    public static final Animation[] flyTailAnims = anims(5, 12, 12);
    public static final Animation[] explodeAnims = anims(5, 39, 39);
    public static final Animation[] explodeTailAnims = anims(5, 12, 12);
    public static final Animation[] bossAnims = anims(2, 69, 112);
    public static final Animation[] shotAnims = anims(2, 8, 3);
    public static final Animation[] shadowAnims = anims(1, 8, 4);
    public static final Animation[] enemyAnims = anims(2, 6, 6);
    public static final Animation[] bulletAnims = anims(1, 6, 6);
    public static final Animation[] effectAnims = anims(2, 16, 16);
    public static final Image propImage = Image.createImage(18, 14);

    // Effects in play, each an Animation followed by its int[] {x, y} in world coordinates.
    static final Vector effects = new Vector();

    private static Animation[] anims(int count, int w, int h) {
        Image blank = Image.createImage(w, h);
        // Each entry is its own Animation, but every frame in the table is the same Image.
        Animation[] table = new Animation[count];
        for (int i = 0; i < count; i++) {
            table[i] = new Animation(4);
            for (int frame = 0; frame < 4; frame++) {
                table[i].frames[frame] = blank;
            }
        }
        return table;
    }

    /** True when the two boxes overlap; boxes that only touch at an edge do not. */
    public static final boolean collides(Body a, Body b) {
        // Touching edges do not overlap: a right of 10 against b left of 10 gives false.
        return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    }

    /**
     * Plays effectAnims[kind] once at world x, y. The source, the object hit or null, changes
     * nothing in how the effect is drawn.
     */
    public static final void spawnEffect(int x, int y, int kind, Enemy2 source) {
        // A copy keeps this effect's frame position apart from the shared table. kind must be 0 or
        // 1, since effectAnims has two entries.
        effects.addElement(effectAnims[kind].copy());
        // Pairs are kept in order: the Animation at an even index, its position right after it.
        effects.addElement(new int[] {x, y});
    }

    /** Draws the effects in play, each until its animation finishes. */
    public static final void drawEffects() {
        // Walks the pairs backwards, so removing one does not shift pairs not yet drawn.
        for (int i = effects.size() - 2; i >= 0; i -= 2) {
            Animation effect = (Animation) effects.elementAt(i);
            int[] at = (int[]) effects.elementAt(i + 1);
            effect.draw(at[0] - cameraX, at[1] - cameraY);
            if (effect.finished) {
                // Removing i + 1 before i keeps index i pointing at the pair's Animation.
                effects.removeElementAt(i + 1);
                effects.removeElementAt(i);
            }
        }
    }
}
