/*
 * Empty public class with no fields or methods.
 */
package one.soko.letszero.Layout;

public class CommonLayout {
}
