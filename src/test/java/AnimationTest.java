/*
 * Checks Animation's frame timing, its pause and stop, and what a copy shares, mostly on copies of
 * World's effect animations.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnimationTest {

    @BeforeClass
    public static void device() {
        Emulator.start();
    }

    @Test
    public void stepsAFrameEveryTicksPerFrameAndIsFinishedOnlyOnTheWrap() {
        // An effect holds each frame for two advances, so after n advances the frame is n / 2. The
        // eighth advance wraps to 0 and sets finished, which lasts only until the next advance.
        Animation effect = World.effectAnims[0].copy(); // 4 frames, 2 ticks each
        for (int tick = 1; tick < 8; tick++) {
            effect.advance();
            assertEquals(tick / 2, effect.frameIndex);
            assertFalse(effect.finished);
        }
        effect.advance();
        assertEquals(0, effect.frameIndex);
        assertTrue(effect.finished);
        effect.advance();
        assertFalse(effect.finished);
    }

    @Test
    public void pauseAndStopHoldTheFrame() {
        Animation effect = World.effectAnims[0].copy();
        effect.advance();
        effect.advance();
        // paused is static and stops every animation, so it is cleared again before the asserts.
        // The two advances before the pause leave frame 1, and stop keeps that frame and sets
        // finished.
        Animation.paused = true;
        effect.advance();
        effect.advance();
        Animation.paused = false;
        assertEquals(1, effect.frameIndex);
        effect.stop();
        effect.advance();
        effect.advance();
        assertEquals(1, effect.frameIndex);
        assertTrue(effect.finished);
    }

    @Test
    public void copiesShareFramesAndAMirroredOneDrawsItsLinkedAnimation() {
        // A copy should share the frame array but get its own linked animation. Drawing it
        // mirrored should put the linked one on the same frame and tick it once.
        Animation walk = new Animation(2);
        walk.linked = new Animation(2);
        Animation copy = walk.copy();
        assertSame(walk.frames, copy.frames);
        assertNotSame(walk.linked, copy.linked);
        copy.mirrored = true;
        copy.frameIndex = 1;
        copy.draw(0, 0);
        assertEquals(1, copy.linked.frameIndex);
        assertEquals(1, copy.linked.tickCounter);
    }
}
