package com.talviren.ttzc.util;

/**
 * The position of the category whose grid made the last pick, on the mall tab and on the
 * purchase tab. Both start at 0, the category each tab opens first.
 */
public class Dimens {
    public static int mallPickedCategory = 0;
    public static int purchasePickedCategory = 0;
}
