import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * The level: its actors and objects, read from a plain text resource of whole numbers, where #
 * starts a comment that runs to the end of the line.
 */
public final class Level {
    /** All the level's actors in the file's order; the first actorCount are in play. */
    public static Actor[] actors;
    /**
     * Reset to 0 by each load, so no actor is in play until the view reaches it.
     */
    public static int actorCount;
    public static Enemy2[] enemies;
    public static int enemyCount;
    /**
     * The zone each actor registered with addRect: kind 1, its path, the only kind recorded. The
     * actor attacks while the hero is in it.
     */
    static final Hashtable zones = new Hashtable();
    private static InputStream in;

    /**
     * Only the box is kept; kind is not stored. A second call for the same owner replaces its
     * zone.
     */
    public static final void addRect(int x, int y, int w, int h, int kind, Actor owner) {
        zones.put(owner, new Body(x, y, w, h));
    }

    /** Reads the level and puts the hero at its start with all his shots, healed. */
    public static final void load(String name) throws IOException {
        in = Level.class.getResourceAsStream(name);
        Hero.level = nextInt();
        World.startX = nextInt();
        World.startY = nextInt();
        World.groundY = nextInt();
        World.startSet = false;
        World.invincible = false;
        World.effects.removeAllElements();
        Hero.start(World.startX, World.startY);
        for (int i = 0; i < Hero.counts.length; i++) {
            Hero.counts[i] = nextInt();
        }
        Hero.weapon = 0;

        zones.clear();
        actorCount = 0;
        // A negative count throws NegativeArraySizeException.
        actors = new Actor[nextInt()];
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i] = new Actor();
            actor.type = nextInt();
            actor.x = nextInt();
            actor.y = nextInt();
            actor.targetX = nextInt();
            actor.targetY = nextInt();
        }

        enemyCount = nextInt();
        enemies = new Enemy2[enemyCount];
        for (int i = 0; i < enemyCount; i++) {
            Enemy2 object = enemies[i] = new Enemy2();
            object.state = nextInt();
            object.posX = nextInt();
            object.posY = nextInt();
            object.width = nextInt();
            object.height = nextInt();
            object.columns = nextInt();
            object.rows = nextInt();
            object.stepX = nextInt();
            object.timer = nextInt();
            int count = nextInt();
            // A count of 0 or less leaves values null.
            if (count > 0) {
                object.values = new int[count];
                for (int v = 0; v < count; v++) {
                    object.values[v] = nextInt();
                }
            }
            object.body = new Body(object.posX, object.posY, object.width, object.height);
            // A tiled object's image is one tile, stepX by timer; the others' is the whole
            // object. The art is missing: each is a blank placeholder.
            boolean tiled = object.columns > 1 || object.rows > 1;
            // Image.createImage throws IllegalArgumentException when a width or height is 0 or
            // less.
            object.image = Image.createImage(tiled ? object.stepX : object.width,
                    tiled ? object.timer : object.height);
        }
        in.close();
    }

    private static int nextInt() throws IOException {
        int c;
        do {
            c = in.read();
            if (c == '#') {
                while (c != '\n' && c != -1) {
                    c = in.read();
                }
            }
            if (c == -1) {
                throw new EOFException("the level ends early");
            }
        } while (c != '-' && (c < '0' || c > '9'));
        // A '-' with no digits after it reads as 0.
        boolean negative = c == '-';
        if (negative) {
            c = in.read();
        }
        int value = 0;
        while (c >= '0' && c <= '9') {
            value = value * 10 + c - '0';
            c = in.read();
        }
        return negative ? -value : value;
    }
}
