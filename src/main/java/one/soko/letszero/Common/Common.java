/*
 * String constants and process-wide mutable flags shared by the game code. Each level is named by
 * a .json file name, and each of easy, normal, hard and challenge has its own keys for tries, wins
 * and score. The three getStageData methods map a level file name to the matching key. Any name
 * other than EASY, NORMAL or HARD, TUTORIAL included, gets the challenge key.
 */
package one.soko.letszero.Common;

public class Common {
    /**
     * Public and static, so one counter is shared by every caller in the process; nothing here
     * resets it.
     */
    public static int gameCnt = 0;

    public static final String IS_FIRST_LAUNCH_DATA = "one.soko.letszero.is_first_launch_data";
    public static final String STAGE_DATA = "one.soko.letszero.stage_data";
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    public static final String NORMAL = "normal.json";
    public static final String NORMAL_TRY = "normal_try";
    public static final String NORMAL_WIN = "normal_win";
    public static final String NORMAL_SCORE = "normal_score";
    public static final String EASY = "easy.json";
    public static final String EASY_TRY = "easy_try";
    public static final String EASY_WIN = "easy_win";
    public static final String EASY_SCORE = "easy_score";
    public static final String HARD = "hard.json";
    public static final String HARD_TRY = "hard_try";
    public static final String HARD_WIN = "hard_win";
    public static final String HARD_SCORE = "hard_score";
    public static final String CHALLENGE = "challenge.json";
    public static final String CHALLENGE_TRY = "challenge_try";
    public static final String CHALLENGE_WIN = "challenge_win";
    public static final String CHALLENGE_SCORE = "challenge_score";
    public static final String TUTORIAL = "tutorial.json";
    public static final String LEVEL = "level";

    /**
     * Colour as a #RRGGBB hex string.
     */
    public static final String ZERO_COLOR = "#FFEAA7";

    public static boolean savedFlag = false;

    public static boolean backupFlag = false;

    public static boolean isChallenge = false;

    /**
     * Compares with equals on level, so level must not be null. Example: getStageDataTry(TUTORIAL)
     * falls through all three tests and returns CHALLENGE_TRY.
     */
    public static String getStageDataTry(String level) {

        if (level.equals(EASY))
            return EASY_TRY;
        else if (level.equals(NORMAL))
            return NORMAL_TRY;
        else if (level.equals(HARD))
            return HARD_TRY;
        else
            return CHALLENGE_TRY;

    }

    /**
     * Same mapping as getStageDataTry, but to the win keys.
     */
    public static String getStageDataWin(String level) {

        if (level.equals(EASY))
            return EASY_WIN;
        else if (level.equals(NORMAL))
            return NORMAL_WIN;
        else if (level.equals(HARD))
            return HARD_WIN;
        else
            return CHALLENGE_WIN;

    }

    /**
     * Same mapping again, to the score keys.
     */
    public static String getStageDataScore(String level) {

        if (level.equals(EASY))
            return EASY_SCORE;
        else if (level.equals(NORMAL))
            return NORMAL_SCORE;
        else if (level.equals(HARD))
            return HARD_SCORE;
        else
            return CHALLENGE_SCORE;

    }


}
