import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen and its frame loop: about 15 frames a second it reads the keys, steps the hero,
 * moves the view after him, brings actors into play, steps the actors and the objects and moves
 * the shots, then draws it all.
 */
public final class Camera extends Canvas implements Runnable {
    public static int screenWidth;
    public static int screenHeight;
    /** The view's right edge measured from cameraX: where the boss enters. */
    public static int offsetX;
    /** The shots in flight, the hero's and the actors'. */
    public static final Vector shots = new Vector();

    /** The loop runs until the MIDlet is destroyed. */
    volatile boolean running = true;
    // Game actions held down, and those pressed since the last frame, as bits 1 << action.
    private int held;
    private int pressed;

    public Camera() throws IOException {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // The boss enters at the view's right edge, one screen width from cameraX.
        offsetX = screenWidth;
        // Shots are static, so a new screen drops any left from an earlier one.
        shots.removeAllElements();
        Level.load("/level.txt");
    }

    protected final void keyPressed(int keyCode) {
        // Keys with no game action give 0, so they set bit 0, which no check in tick reads.
        int action = 1 << getGameAction(keyCode);
        held |= action;
        pressed |= action;
    }

    protected final void keyReleased(int keyCode) {
        held &= ~(1 << getGameAction(keyCode));
    }

    public final void run() {
        while (running) {
            tick();
            repaint();
            serviceRepaints();
            try {
                // A 66 ms sleep gives about 15 frames a second. An interrupt ends the loop just as
                // running going false does.
                Thread.sleep(66);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One frame of play. */
    final synchronized void tick() {
        // A key pressed and released between two frames still counts once.
        int keys = held | pressed;
        // Only fresh presses switch or fire, so holding a key does it once, not every frame.
        int struck = pressed;
        pressed = 0;
        if ((keys & 1 << LEFT) != 0) {
            Hero.x -= 4;
            Hero.facingLeft = true;
        }
        if ((keys & 1 << RIGHT) != 0) {
            Hero.x += 4;
            Hero.facingLeft = false;
        }
        if ((struck & 1 << UP) != 0) {
            // Cycles through the weapons 0, 1, 2, then back to 0.
            Hero.weapon = (Hero.weapon + 1) % Hero.counts.length;
        }
        // Fires only while the weapon in hand has shots left.
        if ((struck & 1 << FIRE) != 0 && Hero.counts[Hero.weapon] > 0) {
            int speed = Hero.facingLeft ? -8 : 8;
            // The shot starts 8 left of him, or at his right edge (he is 27 wide), and 14 below
            // his top.
            shots.addElement(new Enemy(Hero.weapon, Hero.facingLeft ? Hero.x - 8 : Hero.x + 27,
                    Hero.y + 14, speed, 0));
        }
        // He falls to the ground unless something stood him there last frame.
        if (Hero.state != 4) {
            // Clamps his bottom to groundY, so he never sinks below the ground.
            Hero.y = Math.min(Hero.y + 6, World.groundY - Hero.height);
        }
        // Cleared after the fall check, so whatever stands him must set 4 again every frame.
        Hero.state = 0;
        if (Hero.health <= 0) {
            Hero.start(World.startX, World.startY);
        }
        if (World.invincible && --Hero.invincibleTimer <= 0) {
            World.invincible = false;
        }
        Hero.body.setBounds(Hero.x, Hero.y, 27, Hero.height);

        // He stays heroOffsetX from the view's left edge: at x 236 with offset 60, cameraX is 176.
        World.cameraX = Hero.x - World.heroOffsetX;
        World.viewBox.setBounds(World.cameraX, World.cameraY, screenWidth, screenHeight);
        World.maxX = World.viewBox.right;

        // Actors come into play in the file's order as the view's right edge reaches them.
        while (Level.actorCount < Level.actors.length
                && Level.actors[Level.actorCount].x <= World.maxX) {
            // actorCount only grows, so each actor is set up once. An actor listed after one
            // further right waits until that one enters.
            Level.actors[Level.actorCount++].init();
        }
        for (int i = 0; i < Level.actorCount; i++) {
            act(Level.actors[i]);
        }
        for (int i = 0; i < Level.enemyCount; i++) {
            Level.enemies[i].update();
        }
        // Walks backwards so that removing a shot does not skip the next one.
        for (int i = shots.size() - 1; i >= 0; i--) {
            if (!((Enemy) shots.elementAt(i)).move()) {
                shots.removeElementAt(i);
            }
        }
    }

    /** One frame of an actor in play: it leaves after its last hit, walks its path and attacks. */
    private static void act(Actor actor) {
        // 255 marks an actor that has left play for good.
        if (actor.state == 255) {
            return;
        }
        // A hit (states 8 and 9) lasts until its sprite finishes.
        if ((actor.state == 8 || actor.state == 9) && actor.sprite.finished) {
            if (actor.health <= 0) {
                actor.state = 255;
                return;
            }
            actor.state = 2;
            actor.loadSprites(0);
        }
        int type = actor.type;
        // Types 0 and 20 never walk, and targetY 9999 means no path. A hit actor holds still.
        if (type != 0 && type != 20 && actor.targetY != 9999 && actor.state != 8
                && actor.state != 9) {
            // Moves one pixel a frame toward targetY.
            actor.x += actor.x < actor.targetY ? 1 : -1;
            if (actor.x == actor.targetY) {
                // At the path's end the targets swap, so it walks back.
                actor.swapTargets();
            }
            // Even states face left, odd ones right.
            actor.state = actor.x < actor.targetY ? 3 : 2;
            actor.bounds.setBounds(actor.x, actor.y, actor.width, actor.height);
        }
        // A boss in state 22 only counts up, and never fires.
        if (type == 20 && actor.state == 22) {
            actor.stateTimer++;
        } else if (type != 0 && --actor.stateTimer <= 0) {
            // Fires at most once every 20 frames.
            actor.stateTimer = 20;
            // Every actor that reaches this line needs a zone registered through Level.addRect.
            Body zone = (Body) Level.zones.get(actor);
            if (Hero.x >= zone.left && Hero.x < zone.right) {
                // Actor types 1, 2, 16 and 17 fire shot types 3 to 6. Any other type, the boss,
                // fires type 7.
                int shotType = type == 1 ? 3 : type == 2 ? 4 : type == 16 ? 5 : type == 17 ? 6 : 7;
                // Type 7 arcs from the boss and comes down where the hero stood when it fired.
                int speed = shotType == 7 ? (Hero.x - actor.x) / 2 : Hero.x < actor.x ? -6 : 6;
                Enemy shot = new Enemy(shotType, actor.x + actor.width / 2,
                        actor.y + actor.height / 2, speed, 0);
                // Type 7 flies from its target, the boss; the other types do not read it.
                shot.target = actor;
                shots.addElement(shot);
            }
        }
    }

    /**
     * Synchronized with tick, so a frame is never drawn halfway through an update. Layers go from
     * back to front, ending with the hero and the text.
     */
    protected final synchronized void paint(Graphics g) {
        World.graphics = g;
        g.setColor(0x203048);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < Level.enemyCount; i++) {
            Level.enemies[i].paint();
        }
        for (int i = 0; i < Level.actorCount; i++) {
            Level.actors[i].update();
        }
        for (int i = 0; i < shots.size(); i++) {
            ((Enemy) shots.elementAt(i)).render();
        }
        World.drawEffects();
        g.setColor(0xff0000);
        // World coordinates become screen coordinates by subtracting the view's top left.
        g.fillRect(Hero.x - World.cameraX, Hero.y - World.cameraY, 27, Hero.height);
        g.setColor(0xffffff);
        g.drawString("Health " + Hero.health + "  Shots " + Hero.counts[Hero.weapon], 2, 2,
                Graphics.TOP | Graphics.LEFT);
    }
}
