/*
 * Checks the level objects' behaviour for each state number, with each object built by
 * EnemyTest.object. The hero stands at 110, 240 with his 27 by 40 box, and the view starts at 0.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class Enemy2Test {

    @BeforeClass
    public static void device() {
        Emulator.start();
    }

    /**
     * Resets every static these tests change, so they can run in any order.
     */
    @Before
    public void heroOnTheGround() {
        World.invincible = false;
        World.viewBox.setBounds(0, 0, 240, 320);
        World.cameraX = 0;
        Hero.x = 110;
        Hero.y = 240;
        Hero.state = 0;
        Hero.body.setBounds(110, 240, 27, 40);
    }

    @Test
    public void theHurtingObjectTakesHealthDownTo0AtTheLeast() {
        // While invincible is set the object takes nothing. With it clear, health 7 drops to 2 and
        // then should stop at 0, not go below it.
        Enemy2 spikes = EnemyTest.object(162, 100, 272, 24, 8);
        Hero.health = 7;
        World.invincible = true;
        spikes.update();
        assertEquals(7, Hero.health);
        World.invincible = false;
        spikes.update();
        assertEquals(2, Hero.health);
        spikes.update();
        assertEquals(0, Hero.health);
    }

    @Test
    public void theHorizontalPlatformRests3FramesAtEachEndAndCarriesTheHero() {
        // Expected positions frame by frame: the platform steps 3 to 106, rests there, then starts
        // back at 103. The hero on it is carried 3 a frame up to 119.
        Enemy2 platform = EnemyTest.object(97, 100, 276, 48, 8);
        platform.values = new int[] {106, 100};
        int[] xs = {103, 106, 106, 106, 106, 106, 103};
        int[] heroXs = {113, 116, 119, 119, 119, 119, 116};
        for (int frame = 0; frame < xs.length; frame++) {
            platform.update();
            assertEquals(xs[frame], platform.posX);
            assertEquals(heroXs[frame], Hero.x);
        }
    }

    @Test
    public void theVerticalPlatformStandsTheHeroOnItsTop() {
        // The lift steps 3 a frame, and the hero's bottom should sit 4 below its top. State 4
        // stops Camera.tick from dropping him that frame. At 270 values[0] should become 276 and
        // timer 3.
        Enemy2 lift = EnemyTest.object(96, 100, 276, 40, 16);
        lift.values = new int[] {270, 276};
        lift.update();
        assertEquals(273, lift.posY);
        assertEquals(273 + 4 - Hero.height, Hero.y);
        assertEquals(4, Hero.state);
        lift.update();
        lift.update();
        assertEquals(270, lift.posY);
        assertEquals(276, lift.values[0]);
        assertEquals(3, lift.timer);
    }

    @Test
    public void theRisingObjectRisesInSingleAndDoubleStepsThenStops() {
        // The rise goes 219, 217, 216 and then stops. It should end with height 56, values[1] 0
        // and the body still spanning 220 to 275.
        Enemy2 rising = EnemyTest.object(18, 100, 220, 20, 60);
        rising.values = new int[] {0, 1, 3};
        int[] ys = {219, 217, 216, 216};
        for (int frame = 0; frame < ys.length; frame++) {
            rising.update();
            assertEquals(ys[frame], rising.posY);
        }
        assertEquals(56, rising.height);
        assertEquals(0, rising.values[1]);
        assertEquals(220, rising.body.top);
        assertEquals(275, rising.body.bottom);
    }

    @Test
    public void theGateOpensAndLowersTheObjectsItNamesThroughPool() {
        // Level.enemies holds just these two, so Pool finds them by index. Nine updates should
        // count values[0] up to 8. The next two paints should lower the box from 215 to 217 and
        // set values[1] to 1. A third should leave the box and set values[1] to 9999.
        Enemy2 gate = EnemyTest.object(273, 100, 200, 48, 55);
        gate.values = new int[] {0, 1, 9999, 9999};
        Enemy2 box = EnemyTest.object(14, 112, 215, 12, 20);
        Level.enemies = new Enemy2[] {gate, box};
        Level.enemyCount = 2;
        for (int frame = 0; frame < 9; frame++) {
            gate.update();
        }
        assertEquals(8, gate.values[0]);
        gate.paint();
        gate.paint();
        assertEquals(217, box.posY);
        assertEquals(1, gate.values[1]);
        gate.paint();
        assertEquals(217, box.posY);
        assertEquals(9999, gate.values[1]);
    }

    @Test
    public void takeDamageRemovesAnObjectWhenItsHealthRunsOut() {
        // values[0] is expected to work as health: 30 survives a 25 hit in state 512, and the
        // second hit sets state 256. A state 13 object should go to 256 on a hit of 1.
        Enemy2 crate = EnemyTest.object(512, 100, 100, 20, 40);
        crate.values = new int[] {30};
        crate.takeDamage(25);
        assertEquals(512, crate.state);
        crate.takeDamage(25);
        assertEquals(256, crate.state);
        Enemy2 barrel = EnemyTest.object(13, 100, 100, 20, 30);
        barrel.takeDamage(1);
        assertEquals(256, barrel.state);
    }
}
