/*
 * Declares four fixed integer resource ids as public constants, named only by their order.
 */
package app.resids;

public final class CommonIdRes {
    public static final int primaryId = 2131689479;
    public static final int secondaryId = 2131689887;
    public static final int tertiaryId = 2131689899;
    public static final int quaternaryId = 2131689900;
}
