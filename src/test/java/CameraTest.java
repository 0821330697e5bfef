/*
 * Drives Camera on level.txt one frame at a time. Each test builds a fresh Camera, which reloads
 * the level and empties the shots. The test calls tick and paint itself in place of the thread, so
 * frame counts are exact, and keys arrive through keyPressed and keyReleased with the device's key
 * codes.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

/** The frame loop on the shipped level, as the MIDlet runs it once the registration passes. */
public class CameraTest {
    private Camera camera;

    @Before
    public void shippedLevel() throws Exception {
        // The constructor takes the screen size from the emulated 240 by 320 device and reads the
        // level resource.
        Emulator.start();
        camera = new Camera();
    }

    /**
     * Paints into the offscreen Graphics Emulator made, as a repaint from the thread would.
     */
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            camera.tick();
            camera.paint(World.graphics);
        }
    }

    /**
     * Pressed and released before the next tick, the key still acts once, since tick reads pressed
     * as well as held.
     */
    private void tap(int action) {
        camera.keyPressed(camera.getKeyCode(action));
        camera.keyReleased(camera.getKeyCode(action));
    }

    @Test
    public void theHeroWalksTheViewFollowsBringingActorsIntoPlayAndHisShotHits() {
        // Holding RIGHT moves the hero 4 a frame, and the view keeps him heroOffsetX from its left
        // edge; one more frame brings the second actor into play.
        camera.keyPressed(camera.getKeyCode(Canvas.RIGHT));
        frames(44);
        assertEquals(236, Hero.x);
        assertEquals(236 - World.heroOffsetX, World.cameraX);
        assertEquals(1, Level.actorCount);
        frames(1);
        assertEquals(2, Level.actorCount);
        // After 15 more frames he is at 300. With RIGHT released, the frame that fires leaves him
        // there and should use one of weapon 0's shots.
        frames(15);
        camera.keyReleased(camera.getKeyCode(Canvas.RIGHT));
        tap(Canvas.FIRE);
        frames(1);
        assertEquals(300, Hero.x);
        assertEquals(199, Hero.counts[0]);
        assertEquals(1, Camera.shots.size());
        // Within 30 frames the shot should be gone, having left the second actor at 50 health.
        frames(30);
        assertEquals(0, Camera.shots.size());
        assertEquals(50, Level.actors[1].health);
        // UP moves to the next of the three weapons, from 0 to 1.
        tap(Canvas.UP);
        frames(1);
        assertEquals(1, Hero.weapon);
    }

    @Test
    public void theHeroStartsAgainHealedWhenHisHealthRunsOut() {
        // Once his health is 0, the next tick puts him back at the level's start with 500 health.
        frames(1);
        Hero.x = 700;
        Hero.health = 0;
        frames(1);
        assertEquals(World.startX, Hero.x);
        assertEquals(World.startY, Hero.y);
        assertEquals(500, Hero.health);
    }

    @Test
    public void anActorWalksItsPathAndTurnsAtItsEnd() {
        // At hero x 240 the view's right edge reaches the walker, which comes into play and steps
        // once toward targetY, to 421 facing state 3.
        Hero.x = 240;
        frames(1);
        Actor walker = Level.actors[1];
        assertEquals(421, walker.x);
        assertEquals(421, walker.bounds.left);
        assertEquals(3, walker.state);
        // From 519 the next step reaches targetY, so swapTargets changes it to 380 and the state
        // turns to 2. One more frame walks it back to 519.
        walker.x = 519;
        frames(1);
        assertEquals(380, walker.targetY);
        assertEquals(2, walker.state);
        frames(1);
        assertEquals(519, walker.x);
    }

    @Test
    public void anActorFiresItsKindOfShotOnlyWhileTheHeroIsInItsZone() {
        // stateTimer 1 makes the walker try to fire on the next frame, and each try resets it to
        // 20, so the test sets it again. At hero x 370 nothing fires; at 380 one type 3 shot, the
        // kind for actor type 1, is added.
        Hero.x = 370;
        frames(1);
        Actor walker = Level.actors[1];
        walker.stateTimer = 1;
        frames(1);
        assertEquals(0, Camera.shots.size());
        Hero.x = 380;
        walker.stateTimer = 1;
        frames(1);
        assertEquals(1, Camera.shots.size());
        assertEquals(3, ((Enemy) Camera.shots.elementAt(0)).type);
    }

    @Test
    public void aHitActorLeavesPlayWithNoHealthLeftAndWalksAgainWithSome() {
        // A hit holds state 8 or 9 until its sprite finishes, which 9 frames should cover. The
        // walker, with no health left, then leaves play at 255. The gunner walks again, one step
        // from where it stood.
        Hero.x = 480;
        frames(1);
        Actor walker = Level.actors[1];
        Actor gunner = Level.actors[2];
        walker.takeDamage(101, true);
        gunner.takeDamage(50, true);
        int x = gunner.x;
        frames(9);
        assertEquals(255, walker.state);
        assertEquals(x, gunner.x - (gunner.state == 3 ? 1 : -1));
    }
}
