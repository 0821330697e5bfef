/**
 * Keeps the position, state, health and animations of one level actor, and draws and damages it.
 * init sets size and health by type, registers the actor's range with Level through getBounds and
 * loads sprite set 0. update draws the actor and its attached sprites only while bounds meets
 * World.viewBox, and otherwise only advances sprite. takeDamage and hits from Enemy.move change
 * health and state, and loadSprites swaps in an animation pair copied from World's per-type
 * tables. In state 255 update draws nothing and takeDamage has no effect.
 */
public final class Actor {
    public int type;
    public int x;
    public int y;
    public int height;
    public int width;
    /**
     * Collision box, tested against the view box in update and against shots in Enemy.move; init
     * fills it.
     */
    public Body bounds;
    public int state;
    public int stateTimer;
    public int speedX;
    public int speedY;
    /**
     * In getBounds targetX and targetY are the two horizontal ends of the actor's range, in either
     * order; a targetY of 9999 means a 48-wide range starting at x instead.
     */
    public int targetX;
    public int targetY;
    public int flags;
    public Animation sprite;
    /**
     * Drawn just under sprite with the same mirroring; loadSprites sets it together with sprite
     * for every type but 0.
     */
    private Animation effectSprite;
    public Animation extraSprite;
    public Animation tailSprite; // Sprite for animation after hit
    /**
     * Impact point where types 1 and 20 draw tailSprite; other types are drawn only while anchorX
     * is 0.
     */
    public int anchorX;
    public int anchorY;
    public int health;
    public int top;
    /**
     * Range width times 512, set by getBounds for type 1 only.
     */
    public int pathLength;
    public static int objectCount;
    /**
     * Height at which extraSprite is drawn while in state 8.
     */
    public int hitY;
    public int hitX;
    public int hitCounter;

    public Actor() {
        bounds = new Body();
        stateTimer = 20;
    }

    public final void update() {
        // Off-screen actors only advance their animation
        if (!World.collides(World.viewBox, bounds)) {
            sprite.advance();
        } else {
            if (state != 255 && (anchorX == 0 || type == 1 || type == 20)) {
                // A type 20 actor in state 22 is no longer drawn once stateTimer is past 60.
                if (type == 20 && state == 22 && stateTimer > 60) {
                    return;
                }

                // Update sprite mirroring based on state
                if ((state & 1) == 0 && type != 20) {
                    sprite.mirrored = true;
                } else {
                    sprite.mirrored = false;
                }

                int drawX = x - World.cameraX;
                int drawY = y - World.cameraY;

                // Draw extra sprites
                if (extraSprite != null) {
                    // In state 8 a single extraSprite is drawn at hitY and dropped after its loop
                    // ends.
                    if (state == 8) {
                        extraSprite.draw(drawX + 18, hitY - World.cameraY);
                        if (extraSprite.finished) {
                            extraSprite = null;
                        }
                    } else {
                        // Segments run every 13 pixels from y + 30 while above groundY - 13, and
                        // the do-while draws at least one; with y 100 and groundY 200 they land at
                        // 130, 143, 156, 169 and 182, leaving segmentY at 195.
                        int segmentY = y + 30;

                        do {
                            extraSprite.draw(drawX + 18, segmentY - World.cameraY);
                            segmentY += 13;
                        } while (segmentY < World.groundY - 13);

                        // The hit box covers the whole column, 18 wide, from y + 30 down to the
                        // last segmentY, so the hero takes 5 wherever he meets it.
                        Body collisionBox = new Body(x + 18, y + 30, 18, segmentY - y - 30);
                        if (World.collides(Hero.body, collisionBox)) {
                            Hero.takeDamage(5, state == 7);
                        }

                        // The segment draws advance the frame only while playing is true, so it is
                        // switched on for one off-screen draw, which advances it one tick, and
                        // then off again so the next update's segment draws do not.
                        extraSprite.playing = true;
                        extraSprite.draw(-100, -100);
                        extraSprite.playing = false;
                        if (extraSprite.finished) {
                            extraSprite = null;
                        }
                    }
                }

                // Draw special effects for specific actor types
                if (type == 2 && sprite.frameIndex < 3) {
                    World.shadowAnims[0].mirrored = sprite.mirrored;
                    if (state == 5) {
                        World.shadowAnims[0].draw(drawX + 6, drawY + 3);
                    }
                    if (state == 4) {
                        World.shadowAnims[0].draw(drawX + 17, drawY + 3);
                    }
                }

                // Type 17 draws its tailSprite at its own position, behind the main sprite.
                if (tailSprite != null && type == 17) {
                    tailSprite.draw(drawX, drawY);
                }

                if (effectSprite != null) {
                    effectSprite.mirrored = sprite.mirrored;
                    effectSprite.draw(drawX, drawY);
                }

                sprite.draw(drawX, drawY);

                if (tailSprite != null) {
                    // Types 1 and 20 draw it over the sprite at the impact point stored in anchorX
                    // and anchorY.
                    if (type == 1 || type == 20) {
                        tailSprite.draw(anchorX - World.cameraX, anchorY - World.cameraY);
                    }
                    // Dropped once its animation wraps, so it plays a single loop.
                    if (tailSprite.finished) {
                        tailSprite = null;
                    }
                }
            }
        }
    }

    /**
     * Swaps the range ends and reloads sprite set 0, restarting the animations; getBounds sorts
     * the ends, so the swap alone leaves the range unchanged.
     */
    public final void swapTargets() {
        int temp = targetX;
        targetX = targetY;
        targetY = temp;
        loadSprites(0);
    }

    public final void takeDamage(int damage, boolean fromLeft) {
        // No effect in states 10, 11 and 255; in states 6 and 7 a hit lands only while sprite is
        // on frame 3 or earlier and has not finished a loop.
        if (state != 10 && state != 11 && state != 255
                && (sprite.frameIndex <= 3 && !sprite.finished
                || (state != 6 && state != 7))) {
            Effects.play(2, false, false);
            health -= damage;
            // Types above 1 other than 20 enter state 9, or 8 when fromLeft is set, and load
            // sprite set 4 whatever their health; type 0 only loses health.
            if (type > 1 && type != 20) {
                state = 9;
                if (fromLeft) {
                    state = 8;
                }
                loadSprites(4);
            } else if (type == 1 && health < 0) {
                state = 9;
            } else if (type == 20) {
                // Both checks can pass on one hit: a boss at 1050 health in state 17 taking 1100
                // goes to state 20 and then straight on to 22.
                if (health <= 1000 && state < 19) {
                    state = 20;
                    stateTimer = 40;
                }
                if (health <= 0 && state != 22) {
                    state = 22;
                    stateTimer = 0;
                }
            }
        }
    }

    /**
     * entry indexes the per-type tables, and copying gives this actor its own frame counters over
     * shared frames; type 0 gets no effectSprite and type 20 ignores entry.
     */
    public final void loadSprites(int entry) {
        if (type == 0) {
            sprite = World.pickupAnims[entry].copy();
        } else {
            if (type == 1) {
                sprite = World.walkAnims[entry].copy();
                effectSprite = World.walkTailAnims[entry].copy();
            } else if (type == 2) {
                sprite = World.fireAnims[entry].copy();
                effectSprite = World.fireTailAnims[entry].copy();
            } else if (type == 16) {
                sprite = World.flyAnims[entry].copy();
                effectSprite = World.flyTailAnims[entry].copy();
            } else if (type == 17) {
                sprite = World.explodeAnims[entry].copy();
                effectSprite = World.explodeTailAnims[entry].copy();
            } else if (type == 20) {
                sprite = World.bossAnims[1].copy();
                effectSprite = World.bossAnims[0].copy();
            }

            if (type != 20) {
                sprite.reset();
            } else {
                // The boss body is stopped, so draw shows a still frame and finished reads true.
                sprite.stop();
            }
            effectSprite.reset();
        }
    }

    final void init() {
        // The range is registered with Level first, from y, targetX and targetY, so the sizes set
        // below and the type 20 targets set later do not affect it.
        getBounds();
        height = 46;
        if (type == 0) {
            width = 13;
            height = 13;
            // Type 0 gets a box 5 pixels wider on each side and starting 4 lower: x - 5, y + 4, 23
            // by 9.
            bounds.setBounds(x - 5, y + 4, width + 10, height - 4);
        }
        if (type == 1) {
            health = 100;
            state = 2;
            // A targetX of 9999 starts type 1 in state 16 instead of 2.
            if (targetX == 9999) {
                state = 16;
            }
            width = 48;
        }
        if (type == 2) {
            health = 150;
            width = 43;
        }
        if (type == 16) {
            health = 50;
            width = 25;
            height = 36;
        }
        if (type == 17) {
            health = 50;
            width = 39;
            height = 39;
        }
        if (type == 20) {
            // The start point is taken from the hero only the first time a boss runs init.
            if (!World.startSet) {
                World.startSet = true;
                World.startX = Hero.x - 30;
                World.startY = Hero.y;
            }
            World.cameraX = Hero.x - World.heroOffsetX;
            // Places the boss its 69-pixel width in from cameraX + Camera.offsetX, after the
            // camera has been lined up on the hero.
            x = World.cameraX + Camera.offsetX - 69;
            targetX = x;
            targetY = y;
            health = 2000;
            width = 69;
            height = 112;
            state = 17;
        }
        if (type != 0) {
            bounds.setBounds(x, y, width, height);
        }
        loadSprites(0);
    }

    /**
     * Builds a 46-tall rectangle from y between the two range ends, sorted and widened to at least
     * 48, and passes it to Level.addRect with this actor.
     */
    public final Body getBounds() {
        Body path = new Body();
        path.top = y;
        if (targetY != 9999) {
            path.left = targetX;
            path.right = targetY;
        } else {
            path.left = x;
            path.right = x + 48;
        }
        if (path.left > path.right) {
            int tempX = path.left;
            path.left = path.right;
            path.right = tempX;
        }
        // targetX 300 and targetY 280 give left 280 and right 300, widened to 328; a type 1 actor
        // then gets pathLength 48 << 9 = 24576.
        if (path.right - path.left < 48) {
            path.right = path.left + 48;
        }
        Level.addRect(path.left, path.top, path.right - path.left, 46, 1, this);
        if (type == 1) {
            // Shift binds looser than minus, so this is the width times 512.
            pathLength = path.right - path.left << 9;
        }
        return path;
    }
}
