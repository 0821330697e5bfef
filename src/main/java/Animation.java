/*
 * Plays a looping frame animation on World.graphics, with a pixel offset for each frame. Each draw
 * moves it on through advance, which steps one frame every ticksPerFrame calls. copy gives a new
 * instance its own counters over the same frame and offset arrays, and a mirrored instance draws
 * its linked one instead. The static paused flag holds every instance still.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Animation {

    public Image[] frames;
    public int[] offsetX;
    public int[] offsetY;
    public Animation linked;
    public boolean playing;
    public boolean mirrored;
    public boolean finished;
    public static boolean paused = false;
    public int frameCount;
    public int frameIndex;
    public int tickCounter;
    public int ticksPerFrame = 2;

    public Animation(int count) {
        this.frameCount = count;
        frames = new Image[count];
        offsetX = new int[count];
        offsetY = new int[count];
    }

    public Animation() {
    }

    /**
     * The arrays are shared, not cloned, so changing one of their elements changes every copy.
     */
    public final Animation copy() {
        Animation clone = new Animation();
        clone.frames = frames;
        clone.offsetX = offsetX;
        clone.offsetY = offsetY;
        clone.frameCount = frameCount;
        clone.playing = true;
        clone.ticksPerFrame = ticksPerFrame;
        if (linked != null) {
            clone.linked = linked.copy();
        }
        return clone;
    }

    public final void draw(int x, int y) {
        // The linked animation is shown at this frame index; its own counters also advance.
        if (mirrored && linked != null) {
            linked.frameIndex = frameIndex;
            linked.draw(x, y);
        } else {
            Image currentFrame = frames[frameIndex];
            if (currentFrame != null) {
                World.graphics.drawImage(currentFrame,
                        x + offsetX[frameIndex],
                        y + offsetY[frameIndex],
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        advance();
    }

    public final void reset() {
        playing = true;
        frameIndex = 0;
        finished = false;
    }

    /**
     * With ticksPerFrame 2 and three frames, the frame changes on every second call; after frame 2
     * it wraps to 0, and finished stays true until the next call.
     */
    public final void advance() {
        if (paused) {
            return;
        }
        if (playing) {
            ++tickCounter;
            finished = false;
            if (tickCounter == ticksPerFrame) {
                if (frameIndex != frameCount - 1) {
                    ++frameIndex;
                } else {
                    frameIndex = 0;
                    finished = true;
                }
                tickCounter = 0;
            }
        }
    }

    public final void stop() {
        playing = false;
        finished = true;
    }
}
