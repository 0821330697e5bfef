import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

/** The frame loop on the shipped level, as the MIDlet runs it once the registration passes. */
public class CameraTest {
    private Camera camera;

    @Before
    public void shippedLevel() throws Exception {
        Emulator.start();
        camera = new Camera();
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            camera.tick();
            camera.paint(World.graphics);
        }
    }

    private void tap(int action) {
        camera.keyPressed(camera.getKeyCode(action));
        camera.keyReleased(camera.getKeyCode(action));
    }

    @Test
    public void theHeroWalksTheViewFollowsBringingActorsIntoPlayAndHisShotHits() {
        camera.keyPressed(camera.getKeyCode(Canvas.RIGHT));
        frames(44);
        assertEquals(236, Hero.x);
        assertEquals(236 - World.heroOffsetX, World.cameraX);
        assertEquals(1, Level.actorCount);
        frames(1);
        assertEquals(2, Level.actorCount);
        frames(15);
        camera.keyReleased(camera.getKeyCode(Canvas.RIGHT));
        tap(Canvas.FIRE);
        frames(1);
        assertEquals(300, Hero.x);
        assertEquals(199, Hero.counts[0]);
        assertEquals(1, Camera.shots.size());
        frames(30);
        assertEquals(0, Camera.shots.size());
        assertEquals(50, Level.actors[1].health);
        tap(Canvas.UP);
        frames(1);
        assertEquals(1, Hero.index);
    }

    @Test
    public void theHeroStartsAgainHealedWhenHisHealthRunsOut() {
        frames(1);
        Hero.x = 700;
        Hero.health = 0;
        frames(1);
        assertEquals(World.startX, Hero.x);
        assertEquals(World.startY, Hero.y);
        assertEquals(500, Hero.health);
    }
}
