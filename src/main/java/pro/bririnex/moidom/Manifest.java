/*
 * Holds the C2D_MESSAGE permission string scoped to this app's package.
 */
package pro.bririnex.moidom;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "pro.bririnex.moidom.permission.C2D_MESSAGE";
    }
}
