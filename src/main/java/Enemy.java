/**
 * Moves and draws one projectile whose type picks its animation, sound, path and damage. Types 0
 * to 2 hit Enemy2 objects and actors and use up a hero count; types 3 and up hit Enemy2 objects
 * and the hero. The constructor sets the animations and, for type 1, picks a target actor. Each
 * move sweeps a box from the old to the new position and returns false without moving when the
 * shot leaves the screen or hits something, otherwise it moves and returns true. render draws the
 * optional shadow before the main animation.
 */
final class Enemy {

    public static final int[] THRESHOLDS = {10, 13, 15, 17, 19, 20, 21, 22, 23, 24, 25, 26};
    /**
     * Damage by type, used only for type 0 and types 3 to 7.
     */
    private static int[] ATTACK_POWER = {50, 100, 76, 19, 110, 0, 0, 50};
    /**
     * Added to the sweep box's bottom so even a level shot has some height.
     */
    private static int[] BOTTOM_OFFSETS = {0, 6, 6, 2, 6, 6, 6, 6};
    private Body box;
    public int x, y, type;
    /**
     * Type 1 steers toward it; type 7 starts its arc from its targetX and targetY.
     */
    public Actor target;
    private Animation animation, shadowAnimation;
    /**
     * speed is the horizontal step, and its sign sets mirroring and the hit direction flag; for
     * type 7 verticalSpeed counts steps.
     */
    private int speed, verticalSpeed;

    public Enemy(int enemyType, int startX, int startY, int velX, int velY) {
        type = enemyType;
        x = startX;
        y = startY;
        speed = velX;
        verticalSpeed = velY;
        // Types 0 to 2 use up one unit of the current Hero.counts slot.
        if (enemyType < 3) {
            Hero.counts[Hero.weapon]--;
        }
        if (enemyType == 0) {
            animation = World.shotAnims[0].copy();
            Effects.play(4, false, false);
        }
        if (enemyType == 1) {
            Effects.play(5, false, false);
            animation = World.shotAnims[1].copy();
            shadowAnimation = World.shadowAnims[0].copy();
            target = null;
            boolean hasFoundTarget = false;
            for (int actorIdx = 0; actorIdx < Level.actorCount; actorIdx++) {
                Actor currentActor = Level.actors[actorIdx];
                // From level 6 on, any live actor not of type 0 at or right of the hero's x
                // qualifies; below level 6 only one whose x equals Hero.x does.
                if (currentActor.type != 0 && currentActor.state != 255 && (Hero.level >= 6 || currentActor.x <= Hero.x) && currentActor.x >= Hero.x) {
                    if (target == null) {
                        target = currentActor;
                    }
                    // Compares squared distances to the hero.
                    if ((currentActor.x - Hero.x) * (currentActor.x - Hero.x) + (currentActor.y - Hero.y) * (currentActor.y - Hero.y) < (target.x - Hero.x) * (target.x - Hero.x) + (target.y - Hero.y) * (target.y - Hero.y)) {
                        hasFoundTarget = true;
                    }
                    // The flag stays set once any candidate was nearer than the current target,
                    // after which a candidate replaces it unless both are type 1 or both are type
                    // 2.
                    if (hasFoundTarget && (currentActor.type == 1 ? target.type != 1 : currentActor.type != 2 || target.type != 2)) {
                        target = currentActor;
                    }
                }
            }
        }
        if (enemyType == 2) {
            Effects.play(5, false, false);
            animation = World.enemyAnims[1].copy();
        }
        if (enemyType == 3) {
            animation = World.enemyAnims[0].copy();
        }
        if (enemyType == 4) {
            animation = World.shotAnims[1].copy();
            shadowAnimation = World.shadowAnims[0].copy();
        }
        if (enemyType == 5) {
            animation = World.bulletAnims[0].copy();
        }
        if (enemyType == 6) {
            animation = World.enemyAnims[1].copy();
        }
        if (enemyType == 7) {
            animation = World.bulletAnims[0].copy();
        }
        box = new Body();
    }

    public final boolean move() {
        // out of screen
        if (x < (World.cameraX - 14) || x > World.maxX) {
            return false;
        }

        int nextX = x + speed;
        if (type == 0) {
            verticalSpeed = 0;
        }

        // Type 1 steers 4 per step toward a band 6 to 12 below target.y and keeps its vertical
        // speed inside it; with target.y 100 and y 95 it moves down 4.
        if (type == 1) {
            if (target != null) {
                if (y < target.y + 6) {
                    verticalSpeed = 4;
                }
                if (y > target.y + 12) {
                    verticalSpeed = -4;
                }
            }
        }

        if (type == 4) { //auto follow hero
            if (y < Hero.y + 8) {
                verticalSpeed = 1;
            } else {
                verticalSpeed = -1;
            }
        }

        // Type 5 falls faster by 6 each step.
        if (type == 5) {
            verticalSpeed += 6;
        }
        int nextY = y + verticalSpeed;

        // parabolic trajectory starting from the target's position
        if (type == 7) {
            // With t the step count, x is 21 + target.targetX + speed·t/16 and y is 1 +
            // target.targetY − 4t + t²/4; at t 8 the shot is 15 above targetY, and at t 16 it is
            // back to 1 below.
            ++verticalSpeed;
            nextX = 21 + target.targetX + (speed * verticalSpeed >> 4);
            nextY = 1 + target.targetY + (verticalSpeed * -64 >> 4) + (4 * verticalSpeed * verticalSpeed >> 4);
        }

        // The box spans both the old and new positions, so a fast shot cannot step over a thin
        // body between calls.
        if (x < nextX) {
            box.left = x;
            box.right = nextX;
        } else {
            box.left = nextX;
            box.right = x;
        }
        if (y < nextY) {
            box.top = y;
            box.bottom = nextY;
        } else {
            box.top = nextY;
            box.bottom = y;
        }

        box.bottom += BOTTOM_OFFSETS[type];

        for (int enemyIdx = 0; enemyIdx < Level.enemyCount; enemyIdx++) {
            Enemy2 currentEnemy = Level.enemies[enemyIdx];
            // Bodies with any of bits 0x1c0 set or in state 16 are skipped, and state 534 is hit
            // only by types 0 to 2.
            if ((currentEnemy.state & 0x1c0) == 0 && currentEnemy.state != 16 && (currentEnemy.state != 534 || type <= 2)
                    && World.collides(box, currentEnemy.body)) {
                if (currentEnemy.state == 13 || currentEnemy.state == 14) {
                    World.spawnEffect(currentEnemy.posX, currentEnemy.posY - 30, 1, currentEnemy);
                }
                // The effect offsets all hold the shot's height relative to the body, cast to
                // byte, so y 80 against posY 100 gives -20.
                if ((currentEnemy.state & 0x200) != 0) {
                    Effects.play(3, false, false);
                    currentEnemy.effect = World.effectAnims[0].copy();
                    // Its own offsets, since a copy shares them with every other copy of the effect.
                    currentEnemy.effect.offsetY = new int[currentEnemy.effect.offsetY.length];
                    for (int effectIdx = 0; effectIdx < currentEnemy.effect.offsetY.length; effectIdx++) {
                        currentEnemy.effect.offsetY[effectIdx] = (byte) (y - currentEnemy.posY);
                    }
                }
                // Types 0 and 3 leave no impact effect here.
                if (type != 0 && type != 3) {
                    World.spawnEffect(nextX, y, 0, null);
                }
                return false;
            }
        }

        if (type < 3) {
            for (int actorIdx = 0; actorIdx < Level.actorCount; actorIdx++) {
                Actor currentActor = Level.actors[actorIdx];
                if (currentActor.state != 255 && currentActor.state != 10 && currentActor.state != 11
                        && World.collides(box, currentActor.bounds)) {
                    // Types 1 and 2 only spawn an effect at the midpoint; type 0 deals 50 with
                    // speed > 0 as the direction flag and gives types 1 and 20 a hit effect at the
                    // impact point.
                    if (type != 0) {
                        World.spawnEffect((nextX + x) >> 1, nextY, 0, null);
                    } else {
                        currentActor.takeDamage(ATTACK_POWER[type], speed > 0);
                        if (currentActor.type == 1 || currentActor.type == 20) {
                            currentActor.tailSprite = World.effectAnims[0].copy();
                            currentActor.anchorX = nextX;
                            currentActor.anchorY = y;
                        }
                    }
                    return false;
                }
            }
        } else if (World.collides(box, Hero.body)) {
            // Type 3 hits without an effect; the damage for every type comes from ATTACK_POWER.
            if (type > 3) {
                World.spawnEffect(nextX, nextY, 0, null);
            }
            Hero.takeDamage(ATTACK_POWER[type], speed > 0);
            return false;
        }

        // Position changes only when nothing was hit.
        y = nextY;
        x = nextX;
        return true;
    }

    public final void render() {
        // Mirrored while speed is negative; the shadow is drawn first so it sits behind.
        animation.mirrored = speed < 0;
        if (shadowAnimation != null) {
            shadowAnimation.mirrored = animation.mirrored;
            shadowAnimation.draw(x - World.cameraX, y - World.cameraY);
        }
        animation.draw(x - World.cameraX, y - World.cameraY);
    }
}
