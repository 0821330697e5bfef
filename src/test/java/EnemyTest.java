/*
 * Tests shots and moving objects. The emulator starts once before all tests, and emptyLevel resets
 * the static Level, World and Hero fields that every test shares before each one. Each test then
 * builds shots with new Enemy and checks what move() returns and what it changes.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EnemyTest {

    @BeforeClass
    public static void device() {
        Emulator.start();
    }

    /**
     * Empties actors and enemies and puts the hero's body at x -500, away from every shot used
     * here, so hits from one test can't reach the next.
     */
    @Before
    public void emptyLevel() {
        Level.actors = new Actor[0];
        Level.actorCount = 0;
        Level.enemies = new Enemy2[0];
        Level.enemyCount = 0;
        World.cameraX = 0;
        World.maxX = 10000;
        World.viewBox.setBounds(0, 0, 240, 320);
        World.invincible = false;
        Hero.body.setBounds(-500, 0, 27, 40);
    }

    /**
     * The body and image use the same position and size, so hits and painting see the same box.
     */
    static Enemy2 object(int state, int x, int y, int width, int height) {
        Enemy2 object = new Enemy2();
        object.state = state;
        object.posX = x;
        object.posY = y;
        object.width = width;
        object.height = height;
        object.body = new Body(x, y, width, height);
        object.image = Image.createImage(width, height);
        return object;
    }

    @Test
    public void theHerosShotUsesTheWeaponInHandAndHurtsTheActorItMeets() {
        Hero.weapon = 0;
        Hero.counts[0] = 5;
        Actor walker = ActorTest.actor(2, 100, 100, 9999);
        Level.actors = new Actor[] {walker};
        Level.actorCount = 1;
        Enemy shot = new Enemy(0, 80, 120, 8, 0);
        // Building the shot spends one unit of the weapon in hand, so the count drops from 5 to 4.
        assertEquals(4, Hero.counts[0]);
        assertTrue(shot.move());
        assertTrue(shot.move());
        // The third move ends the shot. The walker keeps health 100 but takes state 8.
        assertFalse(shot.move());
        assertEquals(100, walker.health);
        assertEquals(8, walker.state);
    }

    @Test
    public void aHomingShotTakesTheNearestActorAheadAsItsTarget() {
        Hero.weapon = 1;
        Hero.counts[1] = 5;
        Hero.level = 6;
        Hero.x = 0;
        Hero.y = 0;
        Actor near = ActorTest.actor(16, 20, 20, 0);
        near.y = 0;
        Actor far = ActorTest.actor(16, 100, 100, 0);
        far.y = 98;
        Level.actors = new Actor[] {near, far};
        Level.actorCount = 2;
        // With near.y at 0 and far.y at 98, a shot starting at the hero's 0,0 picks near.
        assertSame(near, new Enemy(1, 0, 0, 8, 0).target);
    }

    @Test
    public void aShotGivesA0x200ObjectAnEffectThatCosts25WhenItEnds() {
        Hero.weapon = 2;
        Hero.counts[2] = 5;
        Enemy2 crate = object(512, 100, 100, 20, 40);
        crate.values = new int[] {50};
        Level.enemies = new Enemy2[] {crate};
        Level.enemyCount = 1;
        // The type 2 shot at 95,110 meets the 512 (0x200) crate on its first move, so move()
        // returns false and the crate gets an effect.
        assertFalse(new Enemy(2, 95, 110, 8, 0).move());
        assertNotNull(crate.effect);
        // values[0] stays 50 for eight paints; only then does it drop by 25 and the effect clear.
        for (int frame = 0; frame < 8; frame++) {
            assertEquals(50, crate.values[0]);
            crate.paint();
        }
        assertEquals(25, crate.values[0]);
        assertNull(crate.effect);
    }

    @Test
    public void anEnemyShotHurtsTheHeroOnceUntilHisInvincibilityEnds() {
        Hero.health = 500;
        Hero.x = 100;
        Hero.y = 100;
        Hero.body.setBounds(100, 100, 27, 40);
        assertFalse(new Enemy(3, 95, 110, 8, 0).move());
        assertEquals(481, Hero.health);
        assertTrue(World.invincible);
        // World.invincible is still true, so a second hit leaves health at 481, 19 below 500.
        assertFalse(new Enemy(3, 101, 110, 8, 0).move());
        assertEquals(481, Hero.health);
    }

    @Test
    public void aShotOutOfScreenEnds() {
        World.maxX = 240;
        // With maxX 240, x 241 and x -15 each end the shot at once, while x -14 keeps it alive.
        assertFalse(new Enemy(3, 241, 100, 8, 0).move());
        assertFalse(new Enemy(3, -15, 100, 8, 0).move());
        assertTrue(new Enemy(3, -14, 100, 8, 0).move());
    }

    @Test
    public void types4To7FollowTheirPaths() {
        Hero.y = 100;
        Enemy follower = new Enemy(4, 0, 107, 1, 0);
        follower.move();
        assertEquals(108, follower.y);
        follower.move();
        assertEquals(107, follower.y);

        Enemy bomb = new Enemy(5, 0, 0, 1, 0);
        // Each move falls further: by 6, then 12, then 18.
        int[] falls = {6, 18, 36};
        for (int i = 0; i < falls.length; i++) {
            bomb.move();
            assertEquals(falls[i], bomb.y);
        }

        Enemy arc = new Enemy(7, 521, 201, -16, 0);
        arc.target = ActorTest.actor(1, 500, 500, 9999);
        arc.target.targetY = 200;
        arc.move();
        assertEquals(520, arc.x);
        // After 1 move x is 520, and after 16 it is 505: one pixel left per move, while y returns
        // to 201.
        assertEquals(197, arc.y);
        for (int frame = 2; frame <= 16; frame++) {
            arc.move();
        }
        assertEquals(505, arc.x);
        assertEquals(201, arc.y);
    }
}
