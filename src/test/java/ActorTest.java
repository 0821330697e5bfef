/*
 * Checks Actor on the emulated device. It covers the size, health and first state that init gives
 * each type, where the boss enters and how that moves the hero's start, which states and types
 * take damage, the path box getBounds widens, and what update does for an actor outside the view.
 * Most tests build the actor through the helper, so each starts fresh. The static World and Hero
 * fields are shared between tests, and each test sets the ones it reads.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActorTest {

    /**
     * World's animation tables are blank Images, which need the emulated device, so the device is
     * started once before any test.
     */
    @BeforeClass
    public static void device() {
        Emulator.start();
    }

    /**
     * Fills the same fields Level.load reads, then calls init as Camera.tick does when the view
     * reaches an actor; y is always 100, so each expected bottom is 100 plus the height.
     */
    static Actor actor(int type, int x, int targetX, int targetY) {
        Actor actor = new Actor();
        actor.type = type;
        actor.x = x;
        actor.y = 100;
        actor.targetX = targetX;
        actor.targetY = targetY;
        actor.init();
        return actor;
    }

    @Test
    public void initSizesEachType() {
        // Parallel tables of the health and box size init should give types 1, 2, 16 and 17; the
        // sizes match World's walk, fire, fly and explode art.
        int[] types = {1, 2, 16, 17};
        int[] health = {100, 150, 50, 50};
        int[] wide = {48, 43, 25, 39};
        int[] tall = {46, 46, 36, 39};
        for (int i = 0; i < types.length; i++) {
            Actor actor = actor(types[i], 500, 500, 9999);
            assertEquals(health[i], actor.health);
            assertEquals(500 + wide[i], actor.bounds.right);
            assertEquals(100 + tall[i], actor.bounds.bottom);
        }
        // Type 0's box is expected 5 left of x and 4 below y: 495 to 518 across (23) and 104 to
        // 113 down (9).
        Actor pickup = actor(0, 500, 0, 9999);
        assertEquals(495, pickup.bounds.left);
        assertEquals(518, pickup.bounds.right);
        assertEquals(104, pickup.bounds.top);
        assertEquals(113, pickup.bounds.bottom);
        // The first state follows targetX: with 500 it is 2, with 9999 it is 16.
        assertEquals(2, actor(1, 500, 500, 600).state);
        assertEquals(16, actor(1, 500, 9999, 600).state);
    }

    @Test
    public void theBossEntersAtTheViewsRightEdgeAndMovesTheStartOnce() {
        // The boss should enter at the view's right edge less its 69-wide art, whatever x the file
        // gave it: cameraX 1000 - 60 = 940, plus offsetX 240 is 1180, less 69 is 1111.
        Camera.offsetX = 240;
        World.startSet = false;
        Hero.x = 1000;
        Hero.y = 200;
        Actor boss = actor(20, 5000, 1350, 1600);
        assertEquals(1000 - World.heroOffsetX + 240 - 69, boss.x);
        assertEquals(boss.x, boss.targetX);
        assertEquals(2000, boss.health);
        assertEquals(17, boss.state);
        // The first boss moves the start to 970; a second one, with the hero now at 1200, leaves
        // it there.
        assertEquals(970, World.startX);
        Hero.x = 1200;
        actor(20, 5000, 1350, 1600);
        assertEquals(970, World.startX);
    }

    @Test
    public void takeDamageFollowsStateAndType() {
        // In states 10, 11 and 255 hits are expected to change nothing; the health is checked
        // against 150 further down.
        Actor walker = actor(2, 500, 500, 9999);
        int[] immune = {10, 11, 255};
        for (int i = 0; i < immune.length; i++) {
            walker.state = immune[i];
            walker.takeDamage(10, true);
        }
        // In state 6 a hit counts only while the sprite is unfinished. With finished set the
        // health stays 150. At frame 3 it drops 10 and the state becomes 8, or 9 when fromLeft is
        // false.
        walker.state = 6;
        walker.sprite.finished = true;
        walker.takeDamage(10, true);
        assertEquals(150, walker.health);
        walker.sprite.finished = false;
        walker.sprite.frameIndex = 3;
        walker.takeDamage(10, true);
        assertEquals(140, walker.health);
        assertEquals(8, walker.state);
        walker.takeDamage(10, false);
        assertEquals(9, walker.state);

        // For this type 1 actor, a hit of 100 is expected to leave state 2, and only the next hit
        // of 1 sets 9.
        Actor first = actor(1, 500, 500, 600);
        first.takeDamage(100, true);
        assertEquals(2, first.state);
        first.takeDamage(1, true);
        assertEquals(9, first.state);

        // The first 1000 on the boss sets state 20 with timer 40, and the second sets state 22
        // with timer 0. In 22 a hit leaves the timer alone; Camera.act counts the timer up in that
        // state.
        Actor boss = actor(20, 5000, 1350, 1600);
        boss.takeDamage(1000, true);
        assertEquals(20, boss.state);
        assertEquals(40, boss.stateTimer);
        boss.takeDamage(1000, true);
        assertEquals(22, boss.state);
        assertEquals(0, boss.stateTimer);
        boss.stateTimer = 5;
        boss.takeDamage(1, true);
        assertEquals(5, boss.stateTimer);
    }

    @Test
    public void pathsAreWidenedTo48AndNoPathSpans48FromX() {
        Actor walker = new Actor();
        walker.type = 1;
        walker.x = 300;
        walker.targetX = 520;
        walker.targetY = 500;
        Body path = walker.getBounds();
        assertEquals(500, path.left);
        assertEquals(548, path.right);
        assertEquals(48 << 9, walker.pathLength);
        walker.targetY = 9999;
        path = walker.getBounds();
        assertEquals(300, path.left);
        assertEquals(348, path.right);
    }

    @Test
    public void anActorOutOfViewOnlyAdvances() {
        // With the view covering 0 to 240, an actor at 1000 is outside it: update should tick its
        // sprite once without mirroring it. Once its box is moved into view, the same call mirrors
        // it.
        World.cameraX = 0;
        World.viewBox.setBounds(0, 0, 240, 320);
        Actor walker = actor(1, 1000, 1000, 9999);
        walker.update();
        assertFalse(walker.sprite.mirrored);
        assertEquals(1, walker.sprite.tickCounter);
        walker.bounds.setBounds(100, 100, 48, 46);
        walker.update();
        assertTrue(walker.sprite.mirrored);
    }
}
