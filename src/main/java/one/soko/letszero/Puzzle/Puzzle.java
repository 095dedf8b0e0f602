/*
 * Builds and tracks one grid puzzle in which white cells get random digits from 1 to 9 and each
 * black cell holds the sum of its orthogonal white neighbours. init must run first: it stores the
 * parsed stage data and level and creates the random source. setPuzzle then picks a stage, may
 * transpose and mirror it, builds the value grid and the index lists, and sets life. puzzleTmp
 * holds the cell codes (-1 empty, 0 black, anything else white) read by getColor, getStroke and
 * the size methods, while puzzle holds the cell values. backupPuzzleData rebuilds a saved game
 * from its stage, orientation flags, move count and grid.
 */
package one.soko.letszero.Puzzle;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Random;

import one.soko.letszero.Fragment.GameFragment;

/**
 * パズル本体のクラス
 */
public class Puzzle {
    /**
     * Multiplier on the white cell count that gives the maximum life, truncated to an int.
     */
    private final float MAX_LIFE_CONST = 1.5f;
    /**
     * Cell values indexed [row][column]: -1 for empty cells, random 1 to 9 for white cells, and
     * the neighbour sum for black cells.
     */
    public ArrayList<ArrayList<Integer>> puzzle;                 // パズル用
    /**
     * Cell codes after any transpose or mirroring; the source for every size and colour lookup.
     */
    public int[][] puzzleTmp;                                       // 一時保存用
    /**
     * Each entry is a {row, column} pair, in row-major scan order.
     */
    public ArrayList<int[]> blackPanelIdx;                          // 黒パネルのインデックス
    public ArrayList<int[]> whitePanelIdx;                          // 白パネルのインデックス
    public ArrayList<int[]> emptyPanelIdx;                          // 空パネルのインデックス
    /**
     * D transposes the grid, H mirrors each row left to right, and V reverses the row order.
     */
    public boolean revDFlag, revHFlag, revVFlag;                    // 反転
    public int nowStage = 0;                                        // 面番号
    public boolean eraserFlag = false;                              // 消しゴムモード

    private String nowLevel = "";                                   // レベル
    private JsonNode puzzleData;                                    // パズルのデータ用
    /**
     * move counts moves made; getLife derives the remaining life from it.
     */
    private int life, move = 0;                                     // 残機、手数
    /**
     * Null until init, so setPuzzle and random stage picks need init first.
     */
    private Random rnd;                                             // 乱数

    /**
     * ゲーム初期化
     *
     * @param pData    パズルのデータ
     * @param _level   レベル
     */
    public void init(JsonNode pData, String _level) {
        // Clears any grid and index lists from an earlier game before the new data and level are
        // stored.
        reset();
        puzzleData = pData;
        nowLevel = _level;
        rnd = new Random();
        eraserFlag = false;
    }

    /**
     * ゲームの再初期化
     */
    public void restart() {
        // Keeps the current grid and orientation and only zeroes the move count, so getLife
        // returns the full maximum again.
        initLife();
        initMove();
        eraserFlag = false;
    }

    /**
     * 各種変数を初期化
     */
    private void reset() {
        puzzleTmp = null;
        move = 0;
        puzzle = null;
        blackPanelIdx = null;
        whitePanelIdx = null;
        emptyPanelIdx = null;
        nowStage = 0;
        nowLevel = "";
        rnd = null;
        puzzleData = null;
        life = 0;
        eraserFlag = false;
    }

    private void initMove() {
        move = 0;
    }

    public void setMove(int i) {
        move = i;
    }

    public void incrementMove() {
        setMove(getMove() + 1);
    }

    public int getMove() {
        return move;
    }

    public String getLevel() { return nowLevel; }

    /**
     * データ形式に変換する
     *
     * @param stage 読み込むindex
     */
    public void setPuzzle(int stage) {
        // With the static GameFragment flag set, each flip is chosen at random; otherwise the
        // stage keeps its stored orientation.
        if (GameFragment.gameFragmentFlag) {
            // データの反転
            revHFlag = rnd.nextBoolean();
            revVFlag = rnd.nextBoolean();
            revDFlag = rnd.nextBoolean();
        } else {
            revHFlag = false;
            revVFlag = false;
            revDFlag = false;
        }
        // Order matters: getStageData fills puzzleTmp, createPuzzle reads it to build the index
        // lists, and initLife needs whitePanelIdx.
        getStageData(stage);
        createPuzzle();
        initLife();
    }

    public void setPuzzle () { setPuzzle(-1); }

    /**
     * The saved flags are set before getStageData so the same orientation is rebuilt (when the
     * GameFragment flag is set). createPuzzle regenerates the index lists, and then its random
     * values are replaced by the saved grid.
     */
    public void backupPuzzleData(int stage, int backupMove, String _level, ArrayList<ArrayList<Integer>> _puzzle, boolean revHFlag, boolean revVFlag, boolean revDFlag) {
        nowStage = stage;
        nowLevel = _level;
        move = backupMove;
        this.revHFlag = revHFlag;
        this.revVFlag = revVFlag;
        this.revDFlag = revDFlag;
        getStageData(stage);
        createPuzzle();
        puzzle = _puzzle;
        // For example, a maximum life of 7 and 3 saved moves stores 7 - 3 = 4.
        setLife(getMaxLife() - move);
    }

    public void setLife(int i) {
        life = i;
    }
    /**
     * ライフを初期化する
     */
    private void initLife() {setLife(getMaxLife());}

    /**
     * 最大ライフを取得する
     *
     * @return 最大ライフ
     */
    public int getMaxLife() {
        // For example, 5 white cells give (int) 7.5 = 7.
        return (int) (whitePanelIdx.size() * MAX_LIFE_CONST);
    }

    /**
     * ライフを取得する
     *
     * @return ライフ
     */
    public int getLife() {
        // Computed from the move counter rather than the stored field, e.g. max 7 with 4 moves
        // gives 3.
        return getMaxLife() - getMove();
    }

    /**
     * 手数に余裕があるか判定する
     *
     * @return 余裕がある; true
     */
    public boolean canContinue() {
        // True until the moves made equal the maximum life.
        return getLife() != 0;
    }

    /**
     * 該当面のデータを取得
     *
     * @param stage: 面を指定 (1未満ならランダム)
     */
    private void getStageData(int stage) {
        // データの取得
        int maxRow, maxCol;

        // Stage keys are 1-based strings; a value below 1 picks uniformly from 1 to the number of
        // stages.
        if (stage >= 1) {
            // 指定された番号を使う
            nowStage = stage;
        } else {
            // ランダムに面を選ぶ
            nowStage = rnd.nextInt(puzzleData.size()) + 1;
        }

        // 該当面をピックアップ
        JsonNode node = puzzleData.path(String.valueOf(nowStage));
        // 行数を取得
        maxRow = node.size();
        // 列数を取得
        maxCol = node.get(0).size();

        // 配列の初期化
        puzzleTmp = new int[maxRow][maxCol];

        // Each cell's JSON text is parsed as an int. Every row is read with the first row's
        // length.
        for (int i = 0; i < maxRow; i++) {
            for (int j = 0; j < maxCol; j++) {
                puzzleTmp[i][j] = Integer.valueOf(node.get(i).get(j).toString());
            }
        }

        // Transpose runs first, then the horizontal and vertical mirrors; the mirrors keep the
        // shape, so their order does not change the result.
        if (GameFragment.gameFragmentFlag) {
            // データの反転
            if (revDFlag) {
                // The copy is needed because a transpose of a non-square grid needs a new array of
                // swapped size.
                int[][] tmp;
                tmp = new int[maxRow][maxCol];
                for (int i = 0; i < maxRow; i++) {
                    for (int j = 0; j < maxCol; j++) {
                        tmp[i][j] = puzzleTmp[i][j];
                    }
                }
                puzzleTmp = new int[maxCol][maxRow];
                // For example, a 2x3 grid becomes 3x2 here.
                revD(tmp, puzzleTmp);
            }

            if (revHFlag) {
                revH(puzzleTmp);
            }

            if (revVFlag) {
                revV(puzzleTmp);
            }
        }
    }

    /**
     * Reverses each row in place, e.g. [1, 0, -1] becomes [-1, 0, 1]. The rows are built in a
     * scratch array first so that no value is overwritten before it is read, and the caller's
     * array reference stays valid.
     */
    private void revH(int[][] puz) {
        int[][] tmp;
        int rowMax = puz.length;
        int colMax = puz[0].length;
        tmp = new int[rowMax][colMax];
        for (int i = 0; i < rowMax; i++) {
            for (int j = 0; j < colMax; j++) {
                tmp[i][j] = puz[i][colMax - 1 - j];
            }
        }
        for (int i = 0; i < rowMax; i++) {
            for (int j = 0; j < colMax; j++) {
                puz[i][j] = tmp[i][j];
            }
        }
    }

    /**
     * Reverses the row order in place through a scratch copy, e.g. rows [a, b, c] become [c, b,
     * a].
     */
    private void revV(int[][] puz) {
        int[][] tmp;
        int rowMax = puz.length;
        int colMax = puz[0].length;
        tmp = new int[rowMax][colMax];
        for (int i = 0; i < rowMax; i++) {
            for (int j = 0; j < colMax; j++) {
                tmp[i][j] = puz[rowMax - 1 - i][j];
            }
        }
        for (int i = 0; i < rowMax; i++) {
            for (int j = 0; j < colMax; j++) {
                puz[i][j] = tmp[i][j];
            }
        }

    }

    /**
     * Transposes tmp into puz, which must already be sized [columns][rows]. For example, tmp[0][2]
     * lands in puz[2][0].
     */
    private void revD(int[][] tmp, int[][] puz) {
        int rowMax = tmp.length;
        int colMax = tmp[0].length;
        for (int i = 0; i < rowMax; i++) {
            for (int j = 0; j < colMax; j++) {
                puz[j][i] = tmp[i][j];
            }
        }
    }

    /**
     * ランダムな面のデータを取得
     */
    private void getStageData() {
        getStageData(-1);
    }


    /**
     * Two passes are needed: black sums can only be filled once every white cell has its value,
     * including neighbours later in scan order.
     */
    private void createPuzzle() {
        puzzle = new ArrayList<>();
        blackPanelIdx = new ArrayList<>();
        whitePanelIdx = new ArrayList<>();
        emptyPanelIdx = new ArrayList<>();

        // パズルの配列を作成
        for (int i = 0; i < maxRow(); i++) {
            puzzle.add(new ArrayList<Integer>());
            for (int j = 0; j < maxCol(); j++) {
                // A black cell first gets a placeholder 0 and is overwritten by setZeroPanel.
                if (puzzleTmp[i][j] == -1) {
                    // 空のパネル
                    puzzle.get(i).add(-1);
                    emptyPanelIdx.add(new int[2]);
                    emptyPanelIdx.get(emptyPanelIdx.size() - 1)[0] = i;
                    emptyPanelIdx.get(emptyPanelIdx.size() - 1)[1] = j;
                } else if (puzzleTmp[i][j] == 0) {
                    // 黒パネル
                    puzzle.get(i).add(0);
                    blackPanelIdx.add(new int[2]);
                    blackPanelIdx.get(blackPanelIdx.size() - 1)[0] = i;
                    blackPanelIdx.get(blackPanelIdx.size() - 1)[1] = j;
                } else {
                    // 白のパネル
                    // 1 - 9で初期化
                    puzzle.get(i).add(getRandomNumber());
                    // Index pairs are recorded in scan order; their count sets the maximum life.
                    whitePanelIdx.add(new int[2]);
                    whitePanelIdx.get(whitePanelIdx.size() - 1)[0] = i;
                    whitePanelIdx.get(whitePanelIdx.size() - 1)[1] = j;
                }
            }

        }

        // パネルに合わせて数字を入れる
        for (int i = 0; i < blackPanelIdx.size(); i++) {
            // For each black cell, stores the sum of its white neighbours.
            setZeroPanel(blackPanelIdx.get(i));
        }
    }

    /**
     * ランダムな数値を取得
     *
     * @return: 1～9の数字を返す
     */
    private int getRandomNumber() {
        // nextInt(9) gives 0 to 8, so the result is 1 to 9.
        return rnd.nextInt(9) + 1;
    }

    /**
     * 数字0のパネルの設定
     *   隣接する白パネルの数字の合計を入れる
     *
     * @param i: 対象のパネルのindex
     */
    private void setZeroPanel(int[] i) {
        // A neighbour adds its value only when its code in puzzleTmp marks it white; an edge, an
        // empty cell or a black cell adds 0. For example, a white 3 to the left, a white 5 below,
        // a black cell above and the grid edge on the right give 8.
        int num1 = 0, num2 = 0, num3 = 0, num4 = 0;
        int row = i[0];
        int col = i[1];

        // Each bound check comes before the array read, so edge cells never index outside the
        // grid.
        if(col !=0) {
            if(puzzleTmp[row][col - 1] != 0 && puzzleTmp[row][col - 1] != -1) {
                num1 = puzzle.get(row).get(col - 1);
            }
        }
        if(row != 0) {
            if(puzzleTmp[row - 1][col] != 0 && puzzleTmp[row - 1][col] != -1) {
                num2 = puzzle.get(row - 1).get(col);
            }
        }
        if(col != maxCol() - 1) {
            if(puzzleTmp[row][col + 1] != 0 && puzzleTmp[row][col + 1] != -1) {
                num3 = puzzle.get(row).get(col + 1);
            }
        }
        if(row != maxRow() - 1) {
            if(puzzleTmp[row + 1][col] != 0 && puzzleTmp[row + 1][col] != -1) {
                num4 = puzzle.get(row + 1).get(col);
            }
        }

        // Replaces the placeholder 0 with the sum.
        puzzle.get(row).set(col, num1 + num2 + num3 + num4);
    }

    /**
     * 最大行の取得
     */
    public int maxRow() {
        // Read from puzzleTmp, so it is valid only after getStageData, and it reflects any
        // transpose.
        return puzzleTmp.length;
    }

    /**
     * 最大列の取得
     */
    public int maxCol() {
        // Uses the first row's length; all rows are built with this width.
        return puzzleTmp[0].length;
    }

    /**
     * パネルの色の取得
     * @param i 行
     * @param j 列
     * @return -1:空き 0:黒 1:白
     */
    public int getColor(int i, int j) {
        // 空き
        if (puzzleTmp[i][j] == -1)
            return -1;
        // 黒
        else if (puzzleTmp[i][j] == 0)
            return 0;
            // 白
        else
            return 1;
    }

    /**
     * 線のスタイルを取得する
     * @param x 行
     * @param y 列
     * @param stroke 線のスタイル配列の格納先
     */
    public void getStroke (int x, int y, int[] stroke) {
        // 線のスタイルを決める
        stroke[0] = 1;
        // stroke needs at least four slots: [0] left (column y-1), [1] top (row x-1), [2] right
        // (column y+1) and [3] bottom (row x+1). By default left and top are 1 and right and
        // bottom are 0, and any side of a non-empty cell that faces the grid edge or an empty cell
        // becomes 2.
        stroke[1] = 1;
        stroke[2] = 0;
        stroke[3] = 0;
        // For example, a non-empty top-left cell with non-empty cells to its right and below gets
        // {2, 2, 0, 0}.
        if (puzzleTmp[x][y] != -1) {
            if (y == 0) {
                // 端
                stroke[0] = 2;
            } else if (puzzleTmp[x][y-1] == -1) {
                // 隣に空間が
                stroke[0] = 2;
            }

            // Row x is compared with the top edge and row x-1 with the cell above.
            if (x == 0) {
                // 端
                stroke[1] = 2;
            } else if (puzzleTmp[x-1][y] == -1) {
                // 隣に空間が
                stroke[1] = 2;
            }

            // Bounds come from the current, possibly transposed, puzzleTmp.
            if (y == maxCol() - 1) {
                // 端
                stroke[2] = 2;
            } else if (puzzleTmp[x][y+1] == -1) {
                // 隣に空間が
                stroke[2] = 2;
            }

            if (x == maxRow() - 1) {
                // 端
                stroke[3] = 2;
            } else if (puzzleTmp[x+1][y] == -1) {
                // 隣に空間が
                stroke[3] = 2;
            }
        } else {
            // 空間の場合の線
            stroke[0] = 0;
            // An empty cell ends with all four values at 0.
            stroke[1] = 0;
        }
    }
}
