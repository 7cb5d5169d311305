package battle.tower.battle;

/**
 * Which battle gimmicks the tower's trainers may use on a floor: each one is unlocked from a fixed
 * floor on (Mega Evolution from 10, Terastallization from 20, Dynamax from 30).
 */
public class GimmickRestrictions {
    /** First floor with Mega Evolution. */
    public static final int MEGA_MIN_FLOOR = 10;
    /** First floor with Terastallization. */
    public static final int TERA_MIN_FLOOR = 20;
    /** First floor with Dynamax. */
    public static final int DYNAMAX_MIN_FLOOR = 30;

    /** The gimmicks the tower controls. */
    public enum Gimmick {
        MEGA,
        TERA,
        DYNAMAX
    }

    /** Whether the gimmick may be used on the floor. */
    public static boolean isGimmickAllowed(int floor, Gimmick gimmick) {
        // The switch covers every Gimmick, so adding a constant fails to compile until it gets a
        // case. Floors below 10 allow none; floor 25 allows MEGA and TERA but not DYNAMAX.
        return switch (gimmick) {
            case MEGA -> floor >= MEGA_MIN_FLOOR;
            case TERA -> floor >= TERA_MIN_FLOOR;
            case DYNAMAX -> floor >= DYNAMAX_MIN_FLOOR;
        };
    }
}
