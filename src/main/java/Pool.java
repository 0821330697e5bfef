/**
 * Finds level objects by the ids that other objects hold (a gate's values), ids being indices in
 * Level.enemies.
 */
public final class Pool {

    public static final Enemy2 getObject(int id) {
        // Negative ids and ids past enemyCount give null.
        if (id < 0 || id >= Level.enemyCount) {
            return null;
        }
        return Level.enemies[id];
    }
}
