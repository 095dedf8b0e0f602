/*
 * Shared integer codes: LEFT to BOTTOM index stroke arrays, and BLACK and WHITE also index
 * CreatePanel's colour arrays.
 */
package one.soko.letszero.CreateView;

public class CreateViewConst {

    public final static int LEFT = 0;
    public final static int TOP = 1;
    public final static int RIGHT = 2;
    public final static int BOTTOM = 3;

    public final static int BLACK = 0;
    public final static int WHITE = 1;
    public final static int EMPTY = -1;

    public final static int HINT = -2;

}
