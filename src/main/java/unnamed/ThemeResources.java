/*
 * Fixed integer resource ids, named for two styles, as public constants.
 */
package unnamed;

public final class ThemeResources {
    public static final int AlertDialog = 2131296256;
    public static final int AppBaseTheme = 2131296257;
}
