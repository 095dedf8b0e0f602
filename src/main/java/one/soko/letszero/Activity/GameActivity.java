/*
 * Hosts one puzzle session. onCreate reads the level from the launching intent and picks the
 * matching puzzle tree from the static per-level fields. It installs GameFragment only after
 * puzzleData is set, because these static fields are shared state that other classes read.
 * onDestroy clears puzzleData when the screen goes away.
 */
package one.soko.letszero.Activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Objects;

import one.soko.letszero.Common.Common;
import one.soko.letszero.Common.FullScreen;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.R;

public class GameActivity extends FullScreen {

    public static String puzzleLevel;
    public static boolean completeFlag;
    public static JsonNode puzzleData;
    public static JsonNode easyPuzzle;
    public static JsonNode normalPuzzle;
    public static JsonNode hardPuzzle;
    public static JsonNode challengePuzzle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        puzzleLevel = getIntent().getStringExtra(Common.LEVEL);

        // If the level's tree was never assigned, the result is null, the transaction is skipped
        // and the container stays empty.
        puzzleData = getPuzzleData(puzzleLevel);
        if (Objects.nonNull(GameActivity.puzzleData)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.game_fragment_container, new GameFragment());
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Only puzzleData is cleared; the per-level trees stay in their static fields for the next
        // game.
        puzzleData = null;
        onLowMemory();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Compares the level against the Common constants in order, and any string matching none of
     * EASY, NORMAL or HARD falls through to the challenge puzzle. A null level throws here,
     * because equals is called on it.
     */
    private JsonNode getPuzzleData(String puzzleLevel) {
        if (puzzleLevel.equals(Common.EASY)) {
            return GameActivity.easyPuzzle;
        } else if (puzzleLevel.equals(Common.NORMAL)) {
            return GameActivity.normalPuzzle;
        } else if (puzzleLevel.equals(Common.HARD)) {
            return GameActivity.hardPuzzle;
        } else {
            return GameActivity.challengePuzzle;
        }
    }
}
