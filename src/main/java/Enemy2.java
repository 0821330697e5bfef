/*
 * Game object whose integer state code picks both its per-tick behaviour in update() and its
 * drawing in paint(). The values array means something different in each state: a rise step and
 * count, an opening counter with pool ids, platform endpoints, or hit points that takeDamage()
 * lowers. When they run out, state becomes 256, which paint() skips. Behaviour works through
 * static state shared with World, Hero, Camera, Pool and Effects. After each clipped draw, paint()
 * resets the clip to the full screen, because clipRect only narrows the current clip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy2 {

    /**
     * Shared by every instance and read only by state 16, where it chooses between two part
     * layouts.
     */
    public static boolean mirrored = false;

    public int state;
    public int direction;
    public int posX;
    public int posY;
    public Image image;
    public Animation effect;
    public int width;
    public int height;
    public int columns;
    public int rows;
    /**
     * Used two ways: the pause after a platform reaches an endpoint, and the row pitch when
     * paint() tiles the image.
     */
    public int timer;
    /**
     * Column pitch for tiled painting; zero stops paint() from skipping off-screen columns.
     */
    public int stepX;
    public Body body;
    public int[] values;
    public int spare;

    public final void update() {
        // Touching the hero costs it 5 health on every update unless World.invincible is set;
        // health is clamped only once it drops below zero.
        if (state == 162)
            if (World.collides(body, Hero.body)
                    && !World.invincible
                    && (Hero.health -= 5) < 0) {
                Hero.health = 0;
            }

        if (state == 18 && values[1] != 0) {
            // The post-decrement tests the old count, and odd remaining counts double the step.
            // With values {_,2,3} the object rises 2, then 4, then 2, and on the fourth call
            // values[1] becomes 0.
            if (values[2]-- > 0) {
                int step = values[1];
                if ((values[2] & 1) > 0)
                    step <<= 1;
                posY -= step;
                height -= step;
                // posY and height shrink by the same step, so the top offset posY+60-height stays
                // fixed while the bottom rises.
                body.setBounds(posX, posY + (60 - height), width, height - 1);
            } else
                values[1] = 0;
        }

        // Opening counter for state 273; it climbs by one per update and stops at 8, widening the
        // gap that paint() draws.
        if (state == 273 && values[0] != 8)
            values[0]++;

        // Moving platforms (state 96=vertical, state 97=horizontal)
        if ((state == 96 || state == 97) && values != null) {
            if (timer > 0) {
                timer--;
                // Squared distances avoid a square root. On a 240x320 screen the radius is
                // (560>>2)=140, so the sound plays within 19600 squared pixels.
                if (timer == 0 && (posX - Hero.x) * (posX - Hero.x)
                        + (posY - Hero.y) * (posY - Hero.y) < ((Camera.screenWidth
                                + Camera.screenHeight) >> 2) * ((Camera.screenWidth + Camera.screenHeight) >> 2)) {
                    Effects.play(6, false, false);
                }
                return;
            }

            // values[0] is the endpoint being approached and values[1] the other one; the larger
            // of the two sets the direction of travel.
            int pos = state == 96 ? posY : posX;
            int target = values[0];
            int limit = values[1];
            // True when the coordinate decreases, which for a horizontal platform means moving
            // left.
            boolean movingUp = false;

            if (target > limit) {
                pos += 3;
                // On overshoot, pos is clamped and the endpoints are swapped, then the platform
                // pauses for 3 ticks. With {100,40} and pos 98, pos becomes 100 and values become
                // {40,100}.
                if (pos > target) {
                    pos = target;
                    int swap = target;
                    target = limit;
                    limit = swap;
                    timer = 3;
                }
            } else {
                pos -= 3;
                movingUp = true;
                if (pos < target) {
                    pos = target;
                    int swap = target;
                    target = limit;
                    limit = swap;
                    timer = 3;
                }
            }

            values[0] = target;
            values[1] = limit;

            if (state == 96)
                posY = pos;
            else
                posX = pos;

            body.setBounds(posX, posY + 4, width, height);

            if (state == 96) {
                // Check if hero is standing on top of us
                if (posX + width > Hero.x && posX < Hero.body.right
                        && posY + height > Hero.y + Hero.height
                        && posY - 2 < Hero.y + Hero.height) {
                    Hero.y = posY + 4 - Hero.height;
                    Hero.setState(4);
                    if (Hero.landingY != 9999) {
                        Hero.y = Hero.landingY;
                        // Recentres the hero on the platform. With posX 100, width 40 and center
                        // 110, Hero.x grows by 10; a center off either side snaps the hero to that
                        // edge.
                        int center = (Hero.body.left + Hero.body.right) >> 1;
                        if (center < posX)
                            Hero.x = posX - 27;
                        else if (center <= posX + width)
                            Hero.x -= center - (posX + (width >> 1));
                        else
                            Hero.x = posX + width;
                    }
                }
            } else {
                body.setBounds(posX, posY + 3, width, height);
                if (World.collides(body, Hero.body)
                        && posY == Hero.y + Hero.height - 4) {
                    if (movingUp)
                        Hero.x -= 3;
                    else
                        Hero.x += 3;
                }
                body.setBounds(posX, posY + 4, width, height);
            }
        }
    }

    public final void paint() {
        if (state == 256) return;
        // Culls objects whose body lies outside the current view box.
        if (!World.collides(World.viewBox, body)) return;

        int px = posX - World.cameraX;
        int py = posY - World.cameraY;

        // Pieces of one image are drawn separately through clip windows, together with
        // World.propImage copies.
        if (state == 16) {
            if (mirrored) {
                World.graphics.clipRect(px + 34, py + 52, 13, 43);
                World.graphics.drawImage(image, px + 34, py + 52, Graphics.TOP | Graphics.LEFT);
                World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                World.graphics.drawImage(World.propImage, px + 37, py + 88, Graphics.TOP | Graphics.LEFT);
                World.graphics.drawImage(World.propImage, px + 19, py + 94, Graphics.TOP | Graphics.LEFT);
                World.graphics.clipRect(px + 13, py, 65, 58);
                World.graphics.drawImage(image, px, py, Graphics.TOP | Graphics.LEFT);
                World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
            } else {
                World.graphics.clipRect(px + 15, py + 45, 13, 43);
                World.graphics.drawImage(image, px + 15, py + 45, Graphics.TOP | Graphics.LEFT);
                World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                World.graphics.drawImage(World.propImage, px, py + 81, Graphics.TOP | Graphics.LEFT);
                World.graphics.clipRect(px + 54, py + 48, 13, 43);
                World.graphics.drawImage(image, px + 54, py + 48, Graphics.TOP | Graphics.LEFT);
                World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
            }
        } else if (rows <= 1 && columns <= 1) {
            if (state == 287) {
                World.graphics.setColor(0);
                World.graphics.fillRect(px, py, 4, 54);
                World.graphics.setColor(7035458);
                World.graphics.drawLine(px + 1, py, px + 1, py + 54);
            } else if (state == 273) {
                World.graphics.drawImage(image, px, py, Graphics.TOP | Graphics.LEFT);
                int gap;
                if (values[0] < 9) {
                    // Example: values[0]=8 gives gap 12, so both side halves get width 0 and the
                    // black fill spans 24 pixels from px+12.
                    gap = (values[0] * 3) / 2;
                    World.graphics.clipRect(px + 12, py + 4, 12 - gap, 51);
                    World.graphics.drawImage(image, px, py, Graphics.TOP | Graphics.LEFT);
                    World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                    World.graphics.clipRect(px + 12 + 12 + gap, py + 4, 12 - gap, 51);
                    World.graphics.drawImage(image, px, py, Graphics.TOP | Graphics.LEFT);
                    World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                    World.graphics.setColor(0);
                    World.graphics.fillRect(px + 12 + 12 - gap, py + 4, gap << 1, 51);
                    // values[1..3] hold pool ids of objects being lowered out of the opening. Each
                    // one moves down one pixel per paint until it is 17 pixels below posY, and its
                    // slot is then marked free with 9999.
                    for (int i = 1; i < 4; i++) {
                        if (values[i] != 9999) {
                            Enemy2 lowered = Pool.getObject(values[i]);
                            // A missing pool object stops processing of the remaining slots for
                            // this paint.
                            if (lowered == null) break;
                            // The lowered object updates with direction 0 and then takes this
                            // object's direction until it reaches posY+17.
                            lowered.direction = 0;
                            lowered.update();
                            lowered.direction = direction;
                            if (lowered.posY == posY + 17) {
                                values[i] = 9999;
                                lowered.direction = 0;
                            } else
                                lowered.posY++;
                        }
                    }
                    World.graphics.clipRect(px + 12 + 12 + 12, py + 4, 12, 26);
                    World.graphics.drawImage(image, px, py, Graphics.TOP | Graphics.LEFT);
                    World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                }
            } else {
                // States 18 and 530 show only the window from py+60-height downward, matching the
                // shrinking body set in update().
                if (state == 18 || state == 530)
                    World.graphics.clipRect(px, py + (60 - height), width, height);
                World.graphics.drawImage(image, px, py, Graphics.TOP | Graphics.LEFT);
                if (state == 18 || state == 530)
                    World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                if (effect != null) {
                    effect.draw(px, py);
                    World.graphics.setClip(0, 0, Camera.screenWidth, Camera.screenHeight);
                    // 530 has bit 0x200 set. Once its effect finishes, the effect is dropped and
                    // the object takes 25 damage, once.
                    if ((state & 0x200) != 0 && effect.finished) {
                        effect = null;
                        takeDamage(25);
                    }
                }
            }
        } else {
            int srcX = 0;
            int srcY = 0;
            // Skips whole columns left of the screen. With stepX 16 and px -40, px ends at -8 with
            // srcX 2. The rows loop does the same using timer.
            while (px < -stepX && stepX != 0) {
                px += stepX;
                srcX++;
            }
            while (py < -timer && timer != 0) {
                py += timer;
                srcY++;
            }
            for (; srcX < columns && px <= Camera.screenWidth; srcX++) {
                for (int row = srcY, y = py; row < rows && y <= Camera.screenHeight; row++) {
                    World.graphics.drawImage(image, px, y, Graphics.TOP | Graphics.LEFT);
                    y += timer;
                }
                px += stepX;
            }
        }
    }

    public final void takeDamage(int dmg) {
        // With values {30} two hits of 25 leave -20 and set state 256. A null values array means
        // any damage removes the object.
        if (values == null || (values[0] -= dmg) <= 0)
            state = 256;
    }
}
