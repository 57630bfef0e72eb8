package com.zenvaro.widget;

/**
 * Holds attribute id arrays and the positions of entries inside them; each ATTR_IDS_n_INDEX_k
 * constant is the slot k of array ATTR_IDS_n, so it is only meaningful when used against that same
 * array.
 */
public final class ResourceIds {
    /**
     * Index values are plain zero-based offsets; for example 0x0000000d is 13, the fourteenth
     * entry of ATTR_IDS_3.
     */
    public static final int ATTR_IDS_3_INDEX_13 = 0x0000000d;
    public static final int ATTR_IDS_8_INDEX_9 = 0x00000009;
    public static final int ATTR_IDS_3_INDEX_14 = 0x0000000e;
    public static final int ATTR_IDS_8_INDEX_10 = 0x0000000a;
    public static final int ATTR_IDS_3_INDEX_15 = 0x0000000f;
    public static final int ATTR_IDS_3_INDEX_16 = 0x00000010;
    public static final int ATTR_IDS_3_INDEX_17 = 0x00000011;
    public static final int ATTR_IDS_3_INDEX_18 = 0x00000012;
    public static final int ATTR_IDS_3_INDEX_19 = 0x00000013;
    public static final int ATTR_IDS_3_INDEX_20 = 0x00000014;
    public static final int ATTR_IDS_3_INDEX_21 = 0x00000015;
    public static final int ATTR_IDS_3_INDEX_22 = 0x00000016;
    public static final int ATTR_IDS_3_INDEX_23 = 0x00000017;
    public static final int ATTR_IDS_3_INDEX_24 = 0x00000018;
    public static final int ATTR_IDS_3_INDEX_25 = 0x00000019;
    public static final int ATTR_IDS_3_INDEX_26 = 0x0000001a;
    public static final int ATTR_IDS_3_INDEX_27 = 0x0000001b;
    public static final int ATTR_IDS_4_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_4_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_4_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_4_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_4_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_4_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_4_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_5_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_5_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_5_INDEX_2 = 0x00000002;
    /**
     * ATTR_IDS_1 has nine entries, indices 0 to 8; only 1 through 8 have named constants.
     */
    public static final int ATTR_IDS_1_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_1_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_6_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_1_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_6_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_1_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_6_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_1_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_6_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_1_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_1_INDEX_7 = 0x00000007;
    public static final int ATTR_IDS_7_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_1_INDEX_8 = 0x00000008;
    public static final int ATTR_IDS_7_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_7_INDEX_2 = 0x00000002;
    /**
     * ATTR_IDS_2 has four entries, so its indices stop at 3.
     */
    public static final int ATTR_IDS_2_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_7_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_2_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_7_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_2_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_7_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_2_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_7_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_7_INDEX_7 = 0x00000007;
    public static final int ATTR_IDS_3_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_7_INDEX_8 = 0x00000008;
    public static final int ATTR_IDS_3_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_3_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_8_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_3_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_8_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_3_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_8_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_3_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_8_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_3_INDEX_7 = 0x00000007;
    public static final int ATTR_IDS_8_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_3_INDEX_8 = 0x00000008;
    public static final int ATTR_IDS_8_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_3_INDEX_10 = 0x0000000a;
    public static final int ATTR_IDS_8_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_3_INDEX_11 = 0x0000000b;
    public static final int ATTR_IDS_8_INDEX_7 = 0x00000007;
    public static final int ATTR_IDS_3_INDEX_12 = 0x0000000c;
    public static final int ATTR_IDS_8_INDEX_8 = 0x00000008;
    /**
     * The order of ids here fixes every ATTR_IDS_1_INDEX_k value; inserting, removing or sorting
     * an entry shifts the indices below it and silently changes which attribute a lookup returns.
     */
    public static final int[] ATTR_IDS_1 = {
            0x7f03011b, 0x7f03011c, 0x7f03011d, 0x7f03011e, 0x7f03011f,
            0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123
    };
    public static final int[] ATTR_IDS_2 = {
            0x7f03003d, 0x7f03004e, 0x7f03005d, 0x7f03030c
    };
    /**
     * ATTR_IDS_3 has 28 entries, so its valid indices run 0 to 27; there is no ATTR_IDS_3_INDEX_1
     * or ATTR_IDS_3_INDEX_9 constant, so slots 1 and 9 are reachable only by a literal index.
     */
    public static final int[] ATTR_IDS_3 = {
            0x7f0301c5, 0x7f030257, 0x7f030259, 0x7f03025b, 0x7f03025c,
            0x7f03025d, 0x7f03025e, 0x7f03025f, 0x7f030260, 0x7f030261,
            0x7f030262, 0x7f03031f, 0x7f030321, 0x7f030322, 0x7f030323,
            0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328,
            0x7f030329, 0x7f03032a, 0x7f0303e2, 0x7f0303e7, 0x7f0303eb,
            0x7f0303ec, 0x7f0303ee, 0x7f0303ef
    };
    public static final int[] ATTR_IDS_4 = {
            0x7f03003f, 0x7f03004c, 0x7f030178, 0x7f030352, 0x7f03036b,
            0x7f0303c3, 0x7f0303ca
    };
    public static final int[] ATTR_IDS_5 = {
            0x7f0302e1, 0x7f030344, 0x7f0303df
    };
    public static final int[] ATTR_IDS_6 = {
            0x7f0301c6, 0x7f030371, 0x7f030372, 0x7f030375
    };
    public static final int[] ATTR_IDS_7 = {
            0x7f0301ee, 0x7f0302d7, 0x7f030307, 0x7f030308, 0x7f03033c,
            0x7f030385, 0x7f030386, 0x7f030387, 0x7f030410
    };
    /**
     * Several ids here also appear in ATTR_IDS_7 and ATTR_IDS_3, but at different positions, so an
     * index constant from one array must not be reused on another even for the same id.
     */
    public static final int[] ATTR_IDS_8 = {
            0x7f03006e, 0x7f03025b, 0x7f0302d7, 0x7f030307, 0x7f030308,
            0x7f030321, 0x7f03033c, 0x7f030386, 0x7f030387, 0x7f0303fa,
            0x7f030410
    };
}
