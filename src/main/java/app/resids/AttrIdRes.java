/*
 * Groups integer attribute ids into fixed arrays, each paired with int constants that give the
 * position of an id inside that array, so a value read by position can be picked out by name.
 * Every array lists its ids in ascending order, and every index constant equals the position it
 * names. Inserting or removing an id therefore means renumbering each later constant of that
 * array. The same id can sit in several arrays at different positions, so a constant is valid only
 * for its own array.
 */
package app.resids;

/**
 * Styleable attribute arrays and the indexes of attributes within them.
 */
public final class AttrIdRes {
    /**
     * 29 ids, at positions 0 to 28. Eighteen positions have constants; 4, 5, 6, 8, 11, 16, 18, 19,
     * 21, 23 and 24 have none, though their ids still fill those slots and fix the numbering of
     * everything after them.
     */
    public static final int[] attrArray01 = new int[]{2130903102, 2130903109, 2130903110, 2130903289, 2130903290,
            2130903291, 2130903292, 2130903293, 2130903294, 2130903361, 2130903377, 2130903378, 2130903405,
            2130903496, 2130903503, 2130903509, 2130903510, 2130903513, 2130903524, 2130903543, 2130903673,
            2130903762, 2130903809, 2130903818, 2130903819, 2130903933, 2130903936, 2130904033, 2130904048};
    /**
     * Each constant's name ends in the position it holds, so attrArray01Index7 is 7 and selects
     * the eighth id.
     */
    public static final int attrArray01Index0 = 0;
    public static final int attrArray01Index1 = 1;
    public static final int attrArray01Index2 = 2;
    public static final int attrArray01Index3 = 3;
    public static final int attrArray01Index7 = 7;
    public static final int attrArray01Index9 = 9;
    public static final int attrArray01Index10 = 10;
    public static final int attrArray01Index12 = 12;
    public static final int attrArray01Index13 = 13;
    public static final int attrArray01Index14 = 14;
    public static final int attrArray01Index15 = 15;
    public static final int attrArray01Index17 = 17;
    public static final int attrArray01Index20 = 20;
    public static final int attrArray01Index22 = 22;
    public static final int attrArray01Index25 = 25;
    public static final int attrArray01Index26 = 26;
    public static final int attrArray01Index27 = 27;
    /**
     * Position 28 is the final slot of attrArray01, so any constant above 28 would fall outside
     * the array.
     */
    public static final int attrArray01Index28 = 28;
    /**
     * A single id, so position 0 is the only slot; attrArray03 and attrArray11 have the same
     * shape.
     */
    public static final int[] attrArray02 = new int[]{16842931};
    public static final int attrArray02Index0 = 0;
    public static final int[] attrArray03 = new int[]{16843071};
    public static final int attrArray03Index0 = 0;
    /**
     * Six ids; positions 0, 2, 3, 4 and 5 have constants and position 1 has none. Its first two
     * ids and its last three also appear in attrArray01, at positions 0, 1, 13, 26 and 28 there,
     * versus 0, 1, 3, 4 and 5 here.
     */
    public static final int[] attrArray04 = new int[]{2130903102, 2130903109, 2130903249, 2130903496, 2130903936,
            2130904048};
    public static final int attrArray04Index0 = 0;
    public static final int attrArray04Index2 = 2;
    public static final int attrArray04Index3 = 3;
    public static final int attrArray04Index4 = 4;
    public static final int attrArray04Index5 = 5;
    /**
     * Eight ids, with a constant for every position from 0 to 7.
     */
    public static final int[] attrArray05 = new int[]{16842994, 2130903170, 2130903171, 2130903662, 2130903663,
            2130903758, 2130903891, 2130903894};
    public static final int attrArray05Index0 = 0;
    public static final int attrArray05Index1 = 1;
    public static final int attrArray05Index2 = 2;
    public static final int attrArray05Index3 = 3;
    public static final int attrArray05Index4 = 4;
    public static final int attrArray05Index5 = 5;
    public static final int attrArray05Index6 = 6;
    public static final int attrArray05Index7 = 7;
    /**
     * Four ids; position 0 has no constant, while positions 1 to 3 do.
     */
    public static final int[] attrArray06 = new int[]{16843033, 2130903907, 2130904030, 2130904032};
    public static final int attrArray06Index1 = 1;
    public static final int attrArray06Index2 = 2;
    public static final int attrArray06Index3 = 3;
    /**
     * Four ids, each named by a constant.
     */
    public static final int[] attrArray07 = new int[]{16843074, 2130904026, 2130904027, 2130904028};
    public static final int attrArray07Index0 = 0;
    public static final int attrArray07Index1 = 1;
    public static final int attrArray07Index2 = 2;
    public static final int attrArray07Index3 = 3;
    /**
     * Seven ids, all covered by constants 0 to 6. Its first id also opens attrArray09, where
     * position 0 has no constant.
     */
    public static final int[] attrArray08 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    public static final int attrArray08Index0 = 0;
    public static final int attrArray08Index1 = 1;
    public static final int attrArray08Index2 = 2;
    public static final int attrArray08Index3 = 3;
    public static final int attrArray08Index4 = 4;
    public static final int attrArray08Index5 = 5;
    public static final int attrArray08Index6 = 6;
    /**
     * 21 ids, at positions 0 to 20. Constants cover 1 to 14, 17 and 18, leaving 0, 15, 16, 19 and
     * 20 unnamed. The ids at positions 15, 16, 19 and 20 are the last four ids of attrArray22,
     * where they sit at positions 12 to 15. For example, 2130903475 is at 15 here and at 12 there,
     * which shows why one array's constants cannot index another.
     */
    public static final int[] attrArray09 = new int[]{16842804, 2130903095, 2130903096, 2130903097, 2130903098,
            2130903099, 2130903386, 2130903387, 2130903388, 2130903389, 2130903391, 2130903392, 2130903393,
            2130903394, 2130903451, 2130903475, 2130903484, 2130903565, 2130903655, 2130903980, 2130904009};
    /**
     * Numbering starts at 1 because position 0 holds an id without a constant; that id still
     * counts, so every constant here is one higher than it would be without it.
     */
    public static final int attrArray09Index1 = 1;
    public static final int attrArray09Index2 = 2;
    public static final int attrArray09Index3 = 3;
    public static final int attrArray09Index4 = 4;
    public static final int attrArray09Index5 = 5;
    public static final int attrArray09Index6 = 6;
    public static final int attrArray09Index7 = 7;
    public static final int attrArray09Index8 = 8;
    public static final int attrArray09Index9 = 9;
    public static final int attrArray09Index10 = 10;
    public static final int attrArray09Index11 = 11;
    public static final int attrArray09Index12 = 12;
    public static final int attrArray09Index13 = 13;
    public static final int attrArray09Index14 = 14;
    public static final int attrArray09Index17 = 17;
    public static final int attrArray09Index18 = 18;
    /**
     * The largest array, with 127 ids at positions 0 to 126. Only 0, 1, 86 and the run from 116 to
     * 126 have constants. The run ends on the final slot, so appending an id after it changes no
     * constant, while inserting one anywhere earlier shifts 86 or the run or both.
     */
    public static final int[] attrArray10 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042,
            2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050,
            2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059,
            2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067,
            2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903076, 2130903077, 2130903078,
            2130903079, 2130903080, 2130903094, 2130903143, 2130903163, 2130903164, 2130903165, 2130903166,
            2130903167, 2130903172, 2130903173, 2130903197, 2130903206, 2130903257, 2130903258, 2130903259,
            2130903260, 2130903261, 2130903262, 2130903263, 2130903270, 2130903271, 2130903277, 2130903304,
            2130903374, 2130903375, 2130903376, 2130903379, 2130903381, 2130903396, 2130903397, 2130903399,
            2130903400, 2130903401, 2130903509, 2130903522, 2130903658, 2130903659, 2130903660, 2130903661,
            2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671,
            2130903672, 2130903787, 2130903788, 2130903789, 2130903808, 2130903810, 2130903825, 2130903827,
            2130903828, 2130903829, 2130903865, 2130903867, 2130903869, 2130903870, 2130903904, 2130903905,
            2130903947, 2130903991, 2130903993, 2130903994, 2130903995, 2130903997, 2130903998, 2130903999,
            2130904000, 2130904004, 2130904005, 2130904050, 2130904051, 2130904052, 2130904053, 2130904087,
            2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904109, 2130904110, 2130904111,
            2130904112, 2130904113};
    public static final int attrArray10Index0 = 0;
    public static final int attrArray10Index1 = 1;
    /**
     * The only named position between 2 and 115; the 84 ids at positions 2 to 85 come before it,
     * so removing any of them moves the id this constant picks.
     */
    public static final int attrArray10Index86 = 86;
    public static final int attrArray10Index116 = 116;
    public static final int attrArray10Index117 = 117;
    public static final int attrArray10Index118 = 118;
    public static final int attrArray10Index119 = 119;
    public static final int attrArray10Index120 = 120;
    public static final int attrArray10Index121 = 121;
    public static final int attrArray10Index122 = 122;
    public static final int attrArray10Index123 = 123;
    public static final int attrArray10Index124 = 124;
    public static final int attrArray10Index125 = 125;
    /**
     * 126 is the last valid position of attrArray10, because its 127 ids are numbered from 0.
     */
    public static final int attrArray10Index126 = 126;
    /**
     * A single id at position 0.
     */
    public static final int[] attrArray11 = new int[]{2130903082};
    public static final int attrArray11Index0 = 0;
    /**
     * Four ids, all named.
     */
    public static final int[] attrArray12 = new int[]{16843015, 2130903168, 2130903174, 2130903175};
    public static final int attrArray12Index0 = 0;
    public static final int attrArray12Index1 = 1;
    public static final int attrArray12Index2 = 2;
    public static final int attrArray12Index3 = 3;
    /**
     * Nine ids, with constants 0 to 8 naming every one. Its first id also opens attrArray23.
     */
    public static final int[] attrArray13 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903378,
            2130903380, 2130903736, 2130903887};
    public static final int attrArray13Index0 = 0;
    public static final int attrArray13Index1 = 1;
    public static final int attrArray13Index2 = 2;
    public static final int attrArray13Index3 = 3;
    public static final int attrArray13Index4 = 4;
    public static final int attrArray13Index5 = 5;
    public static final int attrArray13Index6 = 6;
    public static final int attrArray13Index7 = 7;
    public static final int attrArray13Index8 = 8;
    /**
     * Two ids, both named.
     */
    public static final int[] attrArray14 = new int[]{16843436, 16843437};
    public static final int attrArray14Index0 = 0;
    public static final int attrArray14Index1 = 1;
    /**
     * Six ids, all named. The ids at positions 0 to 4 recur in attrArray16 at positions 1, 2, 4, 5
     * and 6, because that array places other ids between them.
     */
    public static final int[] attrArray15 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int attrArray15Index0 = 0;
    public static final int attrArray15Index1 = 1;
    public static final int attrArray15Index2 = 2;
    public static final int attrArray15Index3 = 3;
    public static final int attrArray15Index4 = 4;
    public static final int attrArray15Index5 = 5;
    /**
     * 23 ids, with a constant for each position from 0 to 22.
     */
    public static final int[] attrArray16 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073,
            2130903075, 2130903084, 2130903288, 2130903519, 2130903520, 2130903769, 2130903885, 2130904055};
    public static final int attrArray16Index0 = 0;
    public static final int attrArray16Index1 = 1;
    public static final int attrArray16Index2 = 2;
    public static final int attrArray16Index3 = 3;
    public static final int attrArray16Index4 = 4;
    public static final int attrArray16Index5 = 5;
    public static final int attrArray16Index6 = 6;
    public static final int attrArray16Index7 = 7;
    public static final int attrArray16Index8 = 8;
    public static final int attrArray16Index9 = 9;
    public static final int attrArray16Index10 = 10;
    public static final int attrArray16Index11 = 11;
    public static final int attrArray16Index12 = 12;
    public static final int attrArray16Index13 = 13;
    public static final int attrArray16Index14 = 14;
    public static final int attrArray16Index15 = 15;
    public static final int attrArray16Index16 = 16;
    public static final int attrArray16Index17 = 17;
    public static final int attrArray16Index18 = 18;
    public static final int attrArray16Index19 = 19;
    public static final int attrArray16Index20 = 20;
    public static final int attrArray16Index21 = 21;
    public static final int attrArray16Index22 = 22;
    /**
     * Nine ids; only positions 1, 5, 7 and 8 have constants, so the ids at 0, 2, 3, 4 and 6 are
     * present but unnamed.
     */
    public static final int[] attrArray17 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130903814, 2130903931};
    public static final int attrArray17Index1 = 1;
    public static final int attrArray17Index5 = 5;
    public static final int attrArray17Index7 = 7;
    public static final int attrArray17Index8 = 8;
    /**
     * Three ids; positions 0 and 2 have constants, and the middle one does not.
     */
    public static final int[] attrArray18 = new int[]{16843126, 16843465, 2130903778};
    public static final int attrArray18Index0 = 0;
    public static final int attrArray18Index2 = 2;
    /**
     * Two ids, both named.
     */
    public static final int[] attrArray19 = new int[]{2130903780, 2130903786};
    public static final int attrArray19Index0 = 0;
    public static final int attrArray19Index1 = 1;
    /**
     * 17 ids, with every position from 0 to 16 named.
     */
    public static final int[] attrArray20 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903242, 2130903280,
            2130903369, 2130903490, 2130903521, 2130903566, 2130903822, 2130903823, 2130903863, 2130903864,
            2130903932, 2130903940, 2130904089};
    public static final int attrArray20Index0 = 0;
    public static final int attrArray20Index1 = 1;
    public static final int attrArray20Index2 = 2;
    public static final int attrArray20Index3 = 3;
    public static final int attrArray20Index4 = 4;
    public static final int attrArray20Index5 = 5;
    public static final int attrArray20Index6 = 6;
    public static final int attrArray20Index7 = 7;
    public static final int attrArray20Index8 = 8;
    public static final int attrArray20Index9 = 9;
    public static final int attrArray20Index10 = 10;
    public static final int attrArray20Index11 = 11;
    public static final int attrArray20Index12 = 12;
    public static final int attrArray20Index13 = 13;
    public static final int attrArray20Index14 = 14;
    public static final int attrArray20Index15 = 15;
    public static final int attrArray20Index16 = 16;
    /**
     * Five ids, all named. Its second id is also the first id of attrArray18.
     */
    public static final int[] attrArray21 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903809};
    public static final int attrArray21Index0 = 0;
    public static final int attrArray21Index1 = 1;
    public static final int attrArray21Index2 = 2;
    public static final int attrArray21Index3 = 3;
    public static final int attrArray21Index4 = 4;
    /**
     * 16 ids. Constants cover 0 to 5 and 10 to 15, so positions 6 to 9 hold ids that have no
     * constant. Those four ids still count: removing one would move the id named by
     * attrArray22Index10 to position 9.
     */
    public static final int[] attrArray22 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903475, 2130903484, 2130903980,
            2130904009};
    public static final int attrArray22Index0 = 0;
    public static final int attrArray22Index1 = 1;
    public static final int attrArray22Index2 = 2;
    public static final int attrArray22Index3 = 3;
    public static final int attrArray22Index4 = 4;
    public static final int attrArray22Index5 = 5;
    /**
     * Numbering resumes at 10 after the four unnamed slots at positions 6 to 9.
     */
    public static final int attrArray22Index10 = 10;
    public static final int attrArray22Index11 = 11;
    public static final int attrArray22Index12 = 12;
    public static final int attrArray22Index13 = 13;
    public static final int attrArray22Index14 = 14;
    public static final int attrArray22Index15 = 15;
    /**
     * 30 ids, and every position from 0 to 29 has a constant except 1. Positions 5 to 10 hold the
     * same six consecutive ids as positions 3 to 8 of attrArray01.
     */
    public static final int[] attrArray23 = new int[]{16842927, 16843072, 2130903169, 2130903250, 2130903251,
            2130903289, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903673, 2130903674,
            2130903729, 2130903737, 2130903759, 2130903760, 2130903809, 2130903933, 2130903934, 2130903935,
            2130904033, 2130904036, 2130904037, 2130904038, 2130904040, 2130904041, 2130904042, 2130904045,
            2130904046};
    public static final int attrArray23Index0 = 0;
    /**
     * Position 1 has no constant, yet its id keeps this constant at 2.
     */
    public static final int attrArray23Index2 = 2;
    public static final int attrArray23Index3 = 3;
    public static final int attrArray23Index4 = 4;
    public static final int attrArray23Index5 = 5;
    public static final int attrArray23Index6 = 6;
    public static final int attrArray23Index7 = 7;
    public static final int attrArray23Index8 = 8;
    public static final int attrArray23Index9 = 9;
    public static final int attrArray23Index10 = 10;
    public static final int attrArray23Index11 = 11;
    public static final int attrArray23Index12 = 12;
    public static final int attrArray23Index13 = 13;
    public static final int attrArray23Index14 = 14;
    public static final int attrArray23Index15 = 15;
    public static final int attrArray23Index16 = 16;
    public static final int attrArray23Index17 = 17;
    public static final int attrArray23Index18 = 18;
    public static final int attrArray23Index19 = 19;
    public static final int attrArray23Index20 = 20;
    public static final int attrArray23Index21 = 21;
    public static final int attrArray23Index22 = 22;
    public static final int attrArray23Index23 = 23;
    public static final int attrArray23Index24 = 24;
    public static final int attrArray23Index25 = 25;
    public static final int attrArray23Index26 = 26;
    public static final int attrArray23Index27 = 27;
    public static final int attrArray23Index28 = 28;
    public static final int attrArray23Index29 = 29;
    /**
     * Five ids; only the first and the last, at positions 0 and 4, have constants.
     */
    public static final int[] attrArray24 = new int[]{16842752, 16842970, 2130903782, 2130903785, 2130904012};
    public static final int attrArray24Index0 = 0;
    public static final int attrArray24Index4 = 4;
    /**
     * Three ids, all named.
     */
    public static final int[] attrArray25 = new int[]{16842964, 2130903111, 2130903112};
    public static final int attrArray25Index0 = 0;
    public static final int attrArray25Index1 = 1;
    public static final int attrArray25Index2 = 2;
    /**
     * Three ids, all named. Its first id is also at position 1 of attrArray15 and at position 2 of
     * attrArray16.
     */
    public static final int[] attrArray26 = new int[]{16842960, 16842994, 16842995};
    public static final int attrArray26Index0 = 0;
    public static final int attrArray26Index1 = 1;
    public static final int attrArray26Index2 = 2;
}
