/*
 * Defines int arrays of attribute ids and int positions into those arrays. Every one of them is a
 * static final field that gets its value once, in the single static initializer. A lookup takes an
 * array and an INDEX field with the same name prefix and reads array[index]. In every assignment
 * here, an index field holds the number written at the end of its own name, so a field ending
 * INDEX_k selects element k of its array. No field reads another, so the values do not depend on
 * the order of the assignments, and the first read of any field runs the whole initializer and
 * allocates every array.
 */
package app.resources;

/**
 * Attribute id arrays and the indices of entries within them.
 * Each array is named after its first and last attribute id; the two arrays sharing
 * both of those ids also carry their length, and an array identical to an earlier
 * one ends in _SECOND. An index field is named after its array.
 */
public final class ResourceIds {

    /**
     * Declared without an initializer and set in the static block, so it is a blank final rather
     * than a constant variable. Its value is read at run time, is not copied into other classes at
     * compile time, and it cannot serve as a switch case label. The value 4 selects the fifth
     * entry of ATTRS_16842804_2130969547. Its first entries are 16842804, 16842901, 16842904,
     * 16842923 and 16843039, so this lookup yields 16843039.
     */
    public static final int ATTRS_16842804_2130969547_INDEX_4;
    /**
     * Holds 2, the last valid position of the three-entry ATTRS_2130968762_2130969409, so it reads
     * 2130969409. A value of 3 on that array would throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_2130968762_2130969409_INDEX_2;
    /**
     * Holds 6. In ATTRS_16843191_2130969102, positions 0 to 3 hold 16843191 to 16843194, and
     * positions 4 and 5 hold 2130969080 and 2130969089, so position 6 reads 2130969090.
     */
    public static final int ATTRS_16843191_2130969102_INDEX_6;
    /**
     * Holds 2 and reads 2130968845 from ATTRS_2130968843_2130968853. Position and id offset agree
     * only up to position 4: 2130968848 is absent, so position 5 already holds 2130968849.
     */
    public static final int ATTRS_2130968843_2130968853_INDEX_2;
    /**
     * Holds 23. Subtracting the first id gives 2130969511 minus 2130969487, which is 24, one more
     * than the position, because 2130969510 does not appear in ATTRS_2130969487_2130969513.
     * Positions have to come from these fields, not from arithmetic on ids.
     */
    public static final int ATTRS_2130969487_2130969513_INDEX_23;
    /**
     * Holds 32 for the 63-entry ATTRS_16842766_2130969480. Positions 0 to 31 fill the first four
     * initializer rows of eight, so position 32 is the first value of the fifth row, 2130968933.
     */
    public static final int ATTRS_16842766_2130969480_INDEX_32;
    /**
     * Holds 5 and selects 16843087, the sixth of the seven entries below 2130968730 at the head of
     * ATTRS_16842804_2130969547.
     */
    public static final int ATTRS_16842804_2130969547_INDEX_5;
    public static final int ATTRS_16843191_2130969102_INDEX_7;
    public static final int ATTRS_2130968843_2130968853_INDEX_3;
    public static final int ATTRS_2130969487_2130969513_INDEX_24;
    public static final int ATTRS_16842766_2130969480_INDEX_33;
    public static final int ATTRS_16842804_2130969547_INDEX_6;
    public static final int ATTRS_16843191_2130969102_INDEX_8;
    public static final int ATTRS_2130968843_2130968853_INDEX_4;
    public static final int ATTRS_2130969487_2130969513_INDEX_25;
    public static final int ATTRS_16842766_2130969480_INDEX_34;
    /**
     * Holds 0, the first position of ATTRS_2130968643_2130969626, and reads 2130968643. That array
     * has seven entries, and this class sets one index field for each position from 0 through 6.
     */
    public static final int ATTRS_2130968643_2130969626_INDEX_0;
    public static final int ATTRS_16842804_2130969547_INDEX_7;
    public static final int ATTRS_16843191_2130969102_INDEX_9;
    public static final int ATTRS_2130968843_2130968853_INDEX_5;
    public static final int ATTRS_16842766_2130969480_INDEX_35;
    public static final int ATTRS_2130968643_2130969626_INDEX_1;
    public static final int ATTRS_16842804_2130969547_INDEX_8;
    public static final int ATTRS_2130968843_2130968853_INDEX_6;
    /**
     * Holds 0 for ATTRS_16842901_2130969546, whose 16 entries start at 16842901. This lookup reads
     * that first id.
     */
    public static final int ATTRS_16842901_2130969546_INDEX_0;
    public static final int ATTRS_16842766_2130969480_INDEX_36;
    public static final int ATTRS_2130968643_2130969626_INDEX_2;
    public static final int ATTRS_16842804_2130969547_INDEX_9;
    /**
     * Holds 0 and reads 2130969067 from the two-entry ATTRS_2130969067_2130969071. The companion
     * field holding 1 reads 2130969071, and no larger value is in range for that array.
     */
    public static final int ATTRS_2130969067_2130969071_INDEX_0;
    public static final int ATTRS_2130968843_2130968853_INDEX_7;
    public static final int ATTRS_16842901_2130969546_INDEX_1;
    public static final int ATTRS_16842766_2130969480_INDEX_37;
    public static final int ATTRS_2130968643_2130969626_INDEX_3;
    public static final int ATTRS_16842804_2130969547_INDEX_10;
    public static final int ATTRS_2130969067_2130969071_INDEX_1;
    /**
     * Holds 0 for ATTRS_2130968705_2130969619. The _SECOND array has the same two entries in the
     * same order, so positions 0 and 1 read identical ids from either. The two are still separate
     * objects, so == between them is false while Arrays.equals is true.
     */
    public static final int ATTRS_2130968705_2130969619_INDEX_0;
    public static final int ATTRS_2130968843_2130968853_INDEX_8;
    public static final int ATTRS_16842901_2130969546_INDEX_2;
    public static final int ATTRS_16842766_2130969480_INDEX_38;
    public static final int ATTRS_2130968643_2130969626_INDEX_4;
    public static final int ATTRS_16842804_2130969547_INDEX_11;
    public static final int ATTRS_2130968705_2130969619_INDEX_1;
    public static final int ATTRS_2130968843_2130968853_INDEX_9;
    public static final int ATTRS_16842901_2130969546_INDEX_3;
    public static final int ATTRS_16842766_2130969480_INDEX_39;
    public static final int ATTRS_2130968643_2130969626_INDEX_5;
    public static final int ATTRS_16842804_2130969547_INDEX_12;
    public static final int ATTRS_16842901_2130969546_INDEX_4;
    public static final int ATTRS_16842766_2130969480_INDEX_40;
    public static final int ATTRS_2130968643_2130969626_INDEX_6;
    public static final int ATTRS_16842804_2130969547_INDEX_13;
    /**
     * Holds 0 and reads 2130968705 from ATTRS_2130968705_2130969619_SECOND. That array is a
     * different object from ATTRS_2130968705_2130969619, so a write to an element of one leaves
     * the other unchanged.
     */
    public static final int ATTRS_2130968705_2130969619_SECOND_INDEX_0;
    public static final int ATTRS_16842901_2130969546_INDEX_5;
    public static final int ATTRS_16842766_2130969480_INDEX_41;
    public static final int ATTRS_16842804_2130969547_INDEX_14;
    public static final int ATTRS_2130968705_2130969619_SECOND_INDEX_1;
    public static final int ATTRS_16842901_2130969546_INDEX_6;
    public static final int ATTRS_16842766_2130969480_INDEX_42;
    /**
     * Holds 1. ATTRS_16843065_2130969598 has nine entries at positions 0 to 8, and this value
     * picks 2130969041, the entry right after 16843065.
     */
    public static final int ATTRS_16843065_2130969598_INDEX_1;
    public static final int ATTRS_16842804_2130969547_INDEX_15;
    /**
     * Holds 0, the only valid position in the single-entry ATTRS_16843296. The id 16843296 also
     * sits at position 2 of ATTRS_16842970_2130969631, where this field would read 16843039
     * instead.
     */
    public static final int ATTRS_16843296_INDEX_0;
    public static final int ATTRS_16842901_2130969546_INDEX_7;
    public static final int ATTRS_16842766_2130969480_INDEX_43;
    public static final int ATTRS_16843065_2130969598_INDEX_2;
    public static final int ATTRS_16842804_2130969547_INDEX_16;
    /**
     * Holds 0 for ATTRS_2130969410_2130969413 and reads 2130969410. The same two ids sit side by
     * side in several larger arrays, for example at positions 37 and 38 of
     * ATTRS_16842804_2130969547, so this array's index fields cannot stand in for positions there.
     */
    public static final int ATTRS_2130969410_2130969413_INDEX_0;
    /**
     * Holds 0 and reads 16843039 from ATTRS_16843039_2130969258. That array has eight entries, and
     * each position from 0 through 7 has its own field here.
     */
    public static final int ATTRS_16843039_2130969258_INDEX_0;
    public static final int ATTRS_16842901_2130969546_INDEX_8;
    public static final int ATTRS_16842766_2130969480_INDEX_44;
    public static final int ATTRS_16843065_2130969598_INDEX_3;
    public static final int ATTRS_16842804_2130969547_INDEX_17;
    /**
     * Holds 0 for the 21-entry ATTRS_16842964_2130969471 and reads 16842964.
     * ATTRS_16842964_2130968652 and ATTRS_16842964_2130969468 also begin with that id, but they
     * are separate arrays with their own layouts.
     */
    public static final int ATTRS_16842964_2130969471_INDEX_0;
    public static final int ATTRS_2130969410_2130969413_INDEX_1;
    public static final int ATTRS_16843039_2130969258_INDEX_1;
    public static final int ATTRS_16842901_2130969546_INDEX_9;
    public static final int ATTRS_16842766_2130969480_INDEX_45;
    public static final int ATTRS_16843065_2130969598_INDEX_4;
    public static final int ATTRS_16842804_2130969547_INDEX_18;
    public static final int ATTRS_16842964_2130969471_INDEX_1;
    public static final int ATTRS_16843039_2130969258_INDEX_2;
    public static final int ATTRS_16842901_2130969546_INDEX_10;
    public static final int ATTRS_16842766_2130969480_INDEX_46;
    public static final int ATTRS_16843065_2130969598_INDEX_5;
    public static final int ATTRS_16842804_2130969547_INDEX_19;
    /**
     * Holds 0 and reads 2130968662 from ATTRS_2130968662_2130968663. The single-entry
     * ATTRS_2130968662 holds the same id at its position 0 and has its own field,
     * ATTRS_2130968662_INDEX_0.
     */
    public static final int ATTRS_2130968662_2130968663_INDEX_0;
    public static final int ATTRS_16842964_2130969471_INDEX_2;
    /**
     * Holds 0 for ATTRS_16843958_2130969183 and reads 16843958. ATTRS_16842804_2130969183 shares
     * the entries at positions 1 and 2, 16844159 and 2130969183, so only position 0 tells the two
     * arrays apart.
     */
    public static final int ATTRS_16843958_2130969183_INDEX_0;
    public static final int ATTRS_16843039_2130969258_INDEX_3;
    /**
     * Holds 12 in ATTRS_16842901_2130969546. The first row fills positions 0 to 8, and the second
     * row starts with 16843108 at 9, 16843692 at 10 and 16844165 at 11, so position 12 reads
     * 2130969013.
     */
    public static final int ATTRS_16842901_2130969546_INDEX_12;
    public static final int ATTRS_16842766_2130969480_INDEX_47;
    public static final int ATTRS_16843065_2130969598_INDEX_6;
    public static final int ATTRS_16842804_2130969547_INDEX_20;
    public static final int ATTRS_2130968662_2130968663_INDEX_1;
    public static final int ATTRS_16842964_2130969471_INDEX_3;
    public static final int ATTRS_16843958_2130969183_INDEX_1;
    public static final int ATTRS_16843039_2130969258_INDEX_4;
    /**
     * Holds 14 and reads 2130969518, the entry just before the final 2130969546 at position 15 of
     * ATTRS_16842901_2130969546.
     */
    public static final int ATTRS_16842901_2130969546_INDEX_14;
    public static final int ATTRS_16842766_2130969480_INDEX_48;
    public static final int ATTRS_16843065_2130969598_INDEX_7;
    public static final int ATTRS_16842804_2130969547_INDEX_21;
    public static final int ATTRS_16842964_2130969471_INDEX_4;
    public static final int ATTRS_16843958_2130969183_INDEX_2;
    public static final int ATTRS_16843039_2130969258_INDEX_5;
    public static final int ATTRS_16842766_2130969480_INDEX_49;
    public static final int ATTRS_16843065_2130969598_INDEX_8;
    public static final int ATTRS_16842804_2130969547_INDEX_22;
    /**
     * Holds 0 in the 17-entry ATTRS_16842766_2130969618 and reads 16842766. The same id opens
     * ATTRS_16842766_2130969480, ATTRS_16842766_16843232 and ATTRS_16842766_2130969597, but their
     * later positions do not line up with this array's.
     */
    public static final int ATTRS_16842766_2130969618_INDEX_0;
    public static final int ATTRS_16842964_2130969471_INDEX_5;
    public static final int ATTRS_16843039_2130969258_INDEX_6;
    /**
     * Holds 0, the only valid position of the single-entry ATTRS_2130969544, and reads 2130969544.
     */
    public static final int ATTRS_2130969544_INDEX_0;
    public static final int ATTRS_16842766_2130969480_INDEX_50;
    public static final int ATTRS_16842804_2130969547_INDEX_23;
    public static final int ATTRS_16842766_2130969618_INDEX_1;
    public static final int ATTRS_16842964_2130969471_INDEX_6;
    /**
     * Holds 0 and reads 16842804 from ATTRS_16842804_2130969183. At the same position,
     * ATTRS_16843958_2130969183 holds 16843958 instead.
     */
    public static final int ATTRS_16842804_2130969183_INDEX_0;
    public static final int ATTRS_16843039_2130969258_INDEX_7;
    public static final int ATTRS_16842766_2130969480_INDEX_51;
    public static final int ATTRS_16842804_2130969547_INDEX_24;
    public static final int ATTRS_16842766_2130969618_INDEX_2;
    public static final int ATTRS_16842964_2130969471_INDEX_7;
    public static final int ATTRS_16842804_2130969183_INDEX_1;
    /**
     * Holds 0 and reads 16842766, the first of the 63 entries in ATTRS_16842766_2130969480. The
     * largest index value set for that array is 62, its last position.
     */
    public static final int ATTRS_16842766_2130969480_INDEX_0;
    public static final int ATTRS_16842766_2130969480_INDEX_52;
    /**
     * Holds 0 in the twelve-entry ATTRS_2130968651_2130969269 and reads 2130968651. Each position
     * from 0 to 11 of that array has a field.
     */
    public static final int ATTRS_2130968651_2130969269_INDEX_0;
    public static final int ATTRS_16842804_2130969547_INDEX_25;
    public static final int ATTRS_16842766_2130969618_INDEX_3;
    public static final int ATTRS_16842964_2130969471_INDEX_8;
    public static final int ATTRS_16842804_2130969183_INDEX_2;
    public static final int ATTRS_16842766_2130969480_INDEX_1;
    /**
     * Holds 55. Positions 48 to 55 of ATTRS_16842766_2130969480 come from the seventh row,
     * 2130969351 through 2130969456, so this reads 2130969456, while position 54 just before it
     * holds 2130969413.
     */
    public static final int ATTRS_16842766_2130969480_INDEX_55;
    public static final int ATTRS_2130968651_2130969269_INDEX_1;
    public static final int ATTRS_16842804_2130969547_INDEX_26;
    public static final int ATTRS_16842766_2130969618_INDEX_4;
    public static final int ATTRS_16842964_2130969471_INDEX_9;
    public static final int ATTRS_16842766_2130969480_INDEX_2;
    public static final int ATTRS_16842766_2130969480_INDEX_56;
    public static final int ATTRS_2130968651_2130969269_INDEX_2;
    public static final int ATTRS_16842804_2130969547_INDEX_27;
    public static final int ATTRS_16842766_2130969618_INDEX_5;
    public static final int ATTRS_16842964_2130969471_INDEX_10;
    public static final int ATTRS_16842766_2130969480_INDEX_3;
    public static final int ATTRS_16842766_2130969480_INDEX_57;
    public static final int ATTRS_2130968651_2130969269_INDEX_3;
    public static final int ATTRS_16842804_2130969547_INDEX_28;
    public static final int ATTRS_16842766_2130969618_INDEX_6;
    public static final int ATTRS_16842964_2130969471_INDEX_11;
    /**
     * Holds 0 for the single-entry ATTRS_2130969293, the only position at which that array can be
     * read.
     */
    public static final int ATTRS_2130969293_INDEX_0;
    public static final int ATTRS_16842766_2130969480_INDEX_4;
    public static final int ATTRS_16842766_2130969480_INDEX_58;
    public static final int ATTRS_2130968651_2130969269_INDEX_4;
    public static final int ATTRS_16842804_2130969547_INDEX_29;
    public static final int ATTRS_16842766_2130969618_INDEX_7;
    public static final int ATTRS_16842964_2130969471_INDEX_12;
    public static final int ATTRS_16842766_2130969480_INDEX_5;
    public static final int ATTRS_16842766_2130969480_INDEX_59;
    public static final int ATTRS_2130968651_2130969269_INDEX_5;
    public static final int ATTRS_16842804_2130969547_INDEX_30;
    public static final int ATTRS_16842766_2130969618_INDEX_8;
    public static final int ATTRS_16842964_2130969471_INDEX_13;
    public static final int ATTRS_16842766_2130969480_INDEX_6;
    public static final int ATTRS_16842766_2130969480_INDEX_60;
    public static final int ATTRS_2130968651_2130969269_INDEX_6;
    public static final int ATTRS_16842804_2130969547_INDEX_31;
    public static final int ATTRS_16842766_2130969618_INDEX_9;
    public static final int ATTRS_16842964_2130969471_INDEX_14;
    public static final int ATTRS_16842766_2130969480_INDEX_7;
    public static final int ATTRS_16842766_2130969480_INDEX_61;
    public static final int ATTRS_2130968651_2130969269_INDEX_7;
    public static final int ATTRS_16842804_2130969547_INDEX_32;
    public static final int ATTRS_16842766_2130969618_INDEX_10;
    public static final int ATTRS_16842964_2130969471_INDEX_15;
    public static final int ATTRS_16842766_2130969480_INDEX_8;
    public static final int ATTRS_16842766_2130969480_INDEX_62;
    public static final int ATTRS_2130968651_2130969269_INDEX_8;
    public static final int ATTRS_16842804_2130969547_INDEX_33;
    public static final int ATTRS_16842766_2130969618_INDEX_11;
    public static final int ATTRS_16842964_2130969471_INDEX_16;
    /**
     * Holds 0 for ATTRS_2130969487_2130969513, a 26-entry array whose ids climb from 2130969487 to
     * 2130969513. Up to position 22, each entry equals 2130969487 plus its position.
     */
    public static final int ATTRS_2130969487_2130969513_INDEX_0;
    public static final int ATTRS_16842766_2130969480_INDEX_9;
    public static final int ATTRS_2130968651_2130969269_INDEX_9;
    public static final int ATTRS_16842804_2130969547_INDEX_34;
    public static final int ATTRS_16842766_2130969618_INDEX_12;
    /**
     * Holds 19. ATTRS_16842964_2130969471 ends with 2130969410, 2130969413, 2130969470 and
     * 2130969471 at positions 17 to 20, so this reads 2130969470.
     */
    public static final int ATTRS_16842964_2130969471_INDEX_19;
    public static final int ATTRS_2130969487_2130969513_INDEX_1;
    public static final int ATTRS_16842766_2130969480_INDEX_10;
    /**
     * Holds 0 and reads 16842804 from the three-entry ATTRS_16842804_2130968924, whose other two
     * entries are 2130968923 and 2130968924.
     */
    public static final int ATTRS_16842804_2130968924_INDEX_0;
    public static final int ATTRS_2130968651_2130969269_INDEX_10;
    public static final int ATTRS_16842804_2130969547_INDEX_35;
    /**
     * Holds 15. In ATTRS_16842766_2130969618 the second row spans positions 8 to 15 and ends with
     * 2130969421, which this reads; position 16 holds the final 2130969618.
     */
    public static final int ATTRS_16842766_2130969618_INDEX_15;
    public static final int ATTRS_16842964_2130969471_INDEX_20;
    public static final int ATTRS_2130969487_2130969513_INDEX_2;
    public static final int ATTRS_16842766_2130969480_INDEX_11;
    public static final int ATTRS_16842804_2130968924_INDEX_1;
    public static final int ATTRS_2130968651_2130969269_INDEX_11;
    public static final int ATTRS_16842804_2130969547_INDEX_36;
    public static final int ATTRS_16842766_2130969618_INDEX_16;
    public static final int ATTRS_2130969487_2130969513_INDEX_3;
    public static final int ATTRS_16842766_2130969480_INDEX_12;
    public static final int ATTRS_16842804_2130968924_INDEX_2;
    public static final int ATTRS_16842804_2130969547_INDEX_37;
    /**
     * Holds 0 and reads 2130968728 from ATTRS_2130968728_2130969442. That three-entry array shares
     * its last two ids with ATTRS_2130968729_2130969442, where they sit at positions 4 and 6
     * rather than 1 and 2.
     */
    public static final int ATTRS_2130968728_2130969442_INDEX_0;
    public static final int ATTRS_2130969487_2130969513_INDEX_4;
    public static final int ATTRS_16842766_2130969480_INDEX_13;
    /**
     * Holds 0 for the 13-entry ATTRS_16843840_2130969413 and reads 16843840. Positions 11 and 12
     * of that array hold 2130969410 and 2130969413.
     */
    public static final int ATTRS_16843840_2130969413_INDEX_0;
    /**
     * Holds 39. The fifth row of ATTRS_16842804_2130969547 covers positions 33 to 40: 2130969042,
     * 2130969056, 2130969060, 2130969388, 2130969410, 2130969413, 2130969421 and 2130969543. This
     * therefore reads 2130969421.
     */
    public static final int ATTRS_16842804_2130969547_INDEX_39;
    /**
     * Holds 0, the only valid position in the one-entry ATTRS_2130968662.
     */
    public static final int ATTRS_2130968662_INDEX_0;
    public static final int ATTRS_2130968728_2130969442_INDEX_1;
    public static final int ATTRS_2130969487_2130969513_INDEX_5;
    public static final int ATTRS_16842766_2130969480_INDEX_14;
    public static final int ATTRS_16843840_2130969413_INDEX_1;
    public static final int ATTRS_16842804_2130969547_INDEX_40;
    public static final int ATTRS_2130968728_2130969442_INDEX_2;
    public static final int ATTRS_2130969487_2130969513_INDEX_6;
    public static final int ATTRS_16842766_2130969480_INDEX_15;
    public static final int ATTRS_16843840_2130969413_INDEX_2;
    public static final int ATTRS_16842804_2130969547_INDEX_41;
    /**
     * Holds 0 and reads 2130969096 from the two-entry ATTRS_2130969096_2130969184.
     */
    public static final int ATTRS_2130969096_2130969184_INDEX_0;
    public static final int ATTRS_2130969487_2130969513_INDEX_7;
    public static final int ATTRS_16842766_2130969480_INDEX_16;
    /**
     * Holds 0 for ATTRS_16842964_2130969468, an eight-entry array distinct from
     * ATTRS_16842964_2130969471 although both start with 16842964. Each position from 0 through 7
     * of this array has a field.
     */
    public static final int ATTRS_16842964_2130969468_INDEX_0;
    public static final int ATTRS_16843840_2130969413_INDEX_3;
    public static final int ATTRS_2130969096_2130969184_INDEX_1;
    /**
     * Holds 1 and reads 2130968872, the entry after 16843277 in the ten-entry
     * ATTRS_16843277_2130969652.
     */
    public static final int ATTRS_16843277_2130969652_INDEX_1;
    public static final int ATTRS_2130969487_2130969513_INDEX_8;
    public static final int ATTRS_16842766_2130969480_INDEX_17;
    public static final int ATTRS_16842964_2130969468_INDEX_1;
    public static final int ATTRS_16843840_2130969413_INDEX_4;
    /**
     * Holds 0 and reads 2130968729 from the seven-entry ATTRS_2130968729_2130969442.
     */
    public static final int ATTRS_2130968729_2130969442_INDEX_0;
    public static final int ATTRS_16843277_2130969652_INDEX_2;
    public static final int ATTRS_2130969487_2130969513_INDEX_9;
    public static final int ATTRS_16842766_2130969480_INDEX_18;
    public static final int ATTRS_16842964_2130969468_INDEX_2;
    public static final int ATTRS_16843840_2130969413_INDEX_5;
    public static final int ATTRS_2130968729_2130969442_INDEX_1;
    public static final int ATTRS_16843277_2130969652_INDEX_3;
    public static final int ATTRS_2130969487_2130969513_INDEX_10;
    public static final int ATTRS_16842766_2130969480_INDEX_19;
    public static final int ATTRS_16842964_2130969468_INDEX_3;
    public static final int ATTRS_16843840_2130969413_INDEX_6;
    public static final int ATTRS_2130968729_2130969442_INDEX_2;
    public static final int ATTRS_16843277_2130969652_INDEX_4;
    public static final int ATTRS_2130969487_2130969513_INDEX_11;
    public static final int ATTRS_16842766_2130969480_INDEX_20;
    public static final int ATTRS_16842964_2130969468_INDEX_4;
    public static final int ATTRS_16843840_2130969413_INDEX_7;
    public static final int ATTRS_2130968729_2130969442_INDEX_3;
    /**
     * Holds 0 and reads 16843017 from ATTRS_16843017_2130969025, whose three entries are 16843017,
     * 16843264 and 2130969025.
     */
    public static final int ATTRS_16843017_2130969025_INDEX_0;
    public static final int ATTRS_16843277_2130969652_INDEX_6;
    /**
     * Holds 0 for the single-entry ATTRS_2130969252. The same id also sits at position 1 of
     * ATTRS_2130968762_2130969409, so where it is read from decides which index field applies.
     */
    public static final int ATTRS_2130969252_INDEX_0;
    public static final int ATTRS_2130969487_2130969513_INDEX_12;
    public static final int ATTRS_16842766_2130969480_INDEX_21;
    public static final int ATTRS_16842964_2130969468_INDEX_5;
    public static final int ATTRS_16843840_2130969413_INDEX_8;
    public static final int ATTRS_2130968729_2130969442_INDEX_4;
    public static final int ATTRS_16843017_2130969025_INDEX_1;
    public static final int ATTRS_16843277_2130969652_INDEX_7;
    public static final int ATTRS_2130969487_2130969513_INDEX_13;
    public static final int ATTRS_16842766_2130969480_INDEX_22;
    public static final int ATTRS_16842964_2130969468_INDEX_6;
    public static final int ATTRS_16843840_2130969413_INDEX_9;
    public static final int ATTRS_2130968729_2130969442_INDEX_5;
    public static final int ATTRS_16843017_2130969025_INDEX_2;
    public static final int ATTRS_16843277_2130969652_INDEX_8;
    public static final int ATTRS_2130969487_2130969513_INDEX_14;
    public static final int ATTRS_16842766_2130969480_INDEX_23;
    public static final int ATTRS_16842964_2130969468_INDEX_7;
    public static final int ATTRS_16843840_2130969413_INDEX_10;
    public static final int ATTRS_2130968729_2130969442_INDEX_6;
    public static final int ATTRS_16843277_2130969652_INDEX_9;
    public static final int ATTRS_2130969487_2130969513_INDEX_15;
    public static final int ATTRS_16842766_2130969480_INDEX_24;
    public static final int ATTRS_16843840_2130969413_INDEX_11;
    public static final int ATTRS_2130969487_2130969513_INDEX_16;
    public static final int ATTRS_16842766_2130969480_INDEX_25;
    /**
     * Holds 0 and reads 16843191. In ATTRS_16843191_2130969102, positions 0 to 3 carry the
     * consecutive ids 16843191 to 16843194.
     */
    public static final int ATTRS_16843191_2130969102_INDEX_0;
    public static final int ATTRS_2130969487_2130969513_INDEX_17;
    public static final int ATTRS_16842766_2130969480_INDEX_26;
    /**
     * Holds 0 and reads 2130969178 from the two-entry ATTRS_2130969178_2130969179.
     */
    public static final int ATTRS_2130969178_2130969179_INDEX_0;
    /**
     * Holds 0 for ATTRS_2130968761_2130968764, whose two entries are 2130968761 and 2130968764
     * with nothing between them. Position 1 therefore reads 2130968764, not 2130968762.
     */
    public static final int ATTRS_2130968761_2130968764_INDEX_0;
    public static final int ATTRS_16843191_2130969102_INDEX_1;
    /**
     * Holds 0 for the single-entry ATTRS_2130968669, its only readable position.
     */
    public static final int ATTRS_2130968669_INDEX_0;
    public static final int ATTRS_2130969487_2130969513_INDEX_18;
    public static final int ATTRS_16842766_2130969480_INDEX_27;
    public static final int ATTRS_2130969178_2130969179_INDEX_1;
    public static final int ATTRS_2130968761_2130968764_INDEX_1;
    public static final int ATTRS_16843191_2130969102_INDEX_2;
    public static final int ATTRS_2130969487_2130969513_INDEX_19;
    public static final int ATTRS_16842766_2130969480_INDEX_28;
    /**
     * Holds 0 and reads 16842804 from ATTRS_16842804_2130969547. The same id is found at position
     * 0 of ATTRS_16842804_2130969546, ATTRS_16842804_16843667 and ATTRS_16842804_2130968651.
     */
    public static final int ATTRS_16842804_2130969547_INDEX_0;
    public static final int ATTRS_16843191_2130969102_INDEX_3;
    public static final int ATTRS_2130969487_2130969513_INDEX_20;
    public static final int ATTRS_16842766_2130969480_INDEX_29;
    public static final int ATTRS_16842804_2130969547_INDEX_1;
    /**
     * Holds 0 and reads 2130968762 from ATTRS_2130968762_2130969409.
     */
    public static final int ATTRS_2130968762_2130969409_INDEX_0;
    public static final int ATTRS_16843191_2130969102_INDEX_4;
    /**
     * Holds 0 and reads 2130968843 from the ten-entry ATTRS_2130968843_2130968853. Each position
     * from 0 through 9 of that array has a field.
     */
    public static final int ATTRS_2130968843_2130968853_INDEX_0;
    public static final int ATTRS_2130969487_2130969513_INDEX_21;
    public static final int ATTRS_16842766_2130969480_INDEX_30;
    public static final int ATTRS_16842804_2130969547_INDEX_3;
    public static final int ATTRS_2130968762_2130969409_INDEX_1;
    public static final int ATTRS_16843191_2130969102_INDEX_5;
    public static final int ATTRS_2130968843_2130968853_INDEX_1;
    public static final int ATTRS_2130969487_2130969513_INDEX_22;
    public static final int ATTRS_16842766_2130969480_INDEX_31;
    /**
     * Like the index fields, each array field is a blank final set in the static block. The final
     * modifier fixes only the reference, so the elements stay writable and every reader shares one
     * array object; a write to any element would be seen by all of them. This array holds 29 ids,
     * the count its name ends with.
     */
    public static final int[] ATTRS_2130968642_2130969579_29;
    /**
     * One-entry array holding 16842931. That id also starts ATTRS_16842931_2130969176 and
     * ATTRS_16842931_16843137.
     */
    public static final int[] ATTRS_16842931;
    public static final int[] ATTRS_16843071;
    /**
     * Zero-length array. Its length is 0, a loop over it runs no times, and reading any position
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] NO_ATTRS;
    /**
     * Six-entry array that shares its first and last ids with the 29-entry array above. The
     * trailing 6 is the count that tells the two names apart.
     */
    public static final int[] ATTRS_2130968642_2130969579_6;
    public static final int[] ATTRS_2130968934_2130969074;
    public static final int[] ATTRS_16842994_2130969440;
    /**
     * Six-entry array whose contents equal ATTRS_16843036_16843533_SECOND. The two are separate
     * objects, so == compares false between them.
     */
    public static final int[] ATTRS_16843036_16843533;
    public static final int[] ATTRS_16842960_16843161;
    public static final int[] ATTRS_16843161_16843851;
    public static final int[] ATTRS_16842964_2130969468;
    public static final int[] ATTRS_2130969462_2130969466;
    public static final int[] ATTRS_2130969178_2130969179;
    public static final int[] ATTRS_16843033_2130969568;
    public static final int[] ATTRS_16843074_2130969564;
    public static final int[] ATTRS_16842804_16843667;
    /**
     * 21-entry array. Its name shares the first id with ATTRS_16842804_2130969547 but not the
     * last, so neither name carries a length suffix.
     */
    public static final int[] ATTRS_16842804_2130969546;
    public static final int[] ATTRS_16842839_2130969647;
    public static final int[] ATTRS_2130968643_2130969626;
    public static final int[] ATTRS_16843065_2130969598;
    public static final int[] ATTRS_2130968651_2130969313;
    public static final int[] ATTRS_2130968651_2130969269;
    public static final int[] ATTRS_16843840_2130969413;
    public static final int[] ATTRS_2130968617;
    public static final int[] ATTRS_16843071_2130968837;
    /**
     * Holds 42 ids, so valid positions run 0 to 41.
     */
    public static final int[] ATTRS_16842804_2130969547;
    public static final int[] ATTRS_2130968729_2130969442;
    public static final int[] ATTRS_2130969070_2130969073;
    public static final int[] ATTRS_2130968761_2130968764;
    public static final int[] ATTRS_2130968762_2130969409;
    public static final int[] ATTRS_2130968776_2130969580;
    public static final int[] ATTRS_2130969122_2130969123;
    public static final int[] ATTRS_16843173_2130968618;
    public static final int[] ATTRS_16843015_2130968706;
    public static final int[] ATTRS_16842948_2130969630;
    public static final int[] ATTRS_16842948_2130969177;
    public static final int[] ATTRS_2130968823_2130969353;
    public static final int[] ATTRS_16842948_2130969604;
    public static final int[] ATTRS_2130969106_2130969467;
    public static final int[] ATTRS_16842931_2130969176;
    public static final int[] ATTRS_2130968631_2130968871;
    public static final int[] ATTRS_2130968629_2130969550;
    public static final int[] ATTRS_2130968775_2130969438;
    public static final int[] ATTRS_2130968662_2130968663;
    /**
     * Holds 17 ids, starting 16842766, 2130968651, 2130968652.
     */
    public static final int[] ATTRS_16842766_2130969618;
    public static final int[] ATTRS_2130968662;
    public static final int[] ATTRS_2130969096_2130969184;
    public static final int[] ATTRS_2130969014_2130969020;
    public static final int[] ATTRS_16844082_2130969609;
    public static final int[] ATTRS_16843017_2130969025;
    public static final int[] ATTRS_16843165_16844051;
    public static final int[] ATTRS_16843173_16844052;
    public static final int[] ATTRS_2130968620_2130969632;
    public static final int[] ATTRS_2130969310_2130969313;
    public static final int[] ATTRS_16843551_2130969604;
    public static final int[] ATTRS_16843551_2130969637;
    public static final int[] ATTRS_2130968862_2130969602;
    public static final int[] ATTRS_16843551_2130969636;
    public static final int[] ATTRS_2130969028_2130969608;
    public static final int[] ATTRS_16842948_2130969274;
    public static final int[] ATTRS_16842927_2130969419;
    public static final int[] ATTRS_16842931_16843137;
    public static final int[] ATTRS_2130969067_2130969071;
    public static final int[] ATTRS_16843436_16843437;
    public static final int[] ATTRS_2130968644_2130968647;
    public static final int[] ATTRS_2130969229_2130969233;
    public static final int[] ATTRS_16843296;
    public static final int[] ATTRS_16842964_2130969471;
    public static final int[] ATTRS_2130968728_2130969442;
    public static final int[] ATTRS_16843277_2130969652;
    public static final int[] ATTRS_16843191_2130969102;
    public static final int[] ATTRS_16843237_2130969471;
    /**
     * Two-entry array with the same contents as the _SECOND array declared next. Each has its own
     * pair of index fields.
     */
    public static final int[] ATTRS_2130968705_2130969619;
    public static final int[] ATTRS_2130968705_2130969619_SECOND;
    public static final int[] ATTRS_2130969410_2130969413;
    /**
     * Three-entry arrays: this one and the next differ only at position 0.
     */
    public static final int[] ATTRS_16843958_2130969183;
    public static final int[] ATTRS_16842804_2130969183;
    public static final int[] ATTRS_2130968763_2130969105;
    /**
     * One-entry array holding 2130969293.
     */
    public static final int[] ATTRS_2130969293;
    public static final int[] ATTRS_16842766_16843232;
    public static final int[] ATTRS_16842754_2130969587;
    public static final int[] ATTRS_16842926_2130969472;
    public static final int[] ATTRS_2130969275_2130969280;
    public static final int[] ATTRS_2130968622_2130969602;
    public static final int[] ATTRS_2130969302_2130969305;
    public static final int[] ATTRS_2130968627_2130969422;
    public static final int[] ATTRS_2130968876_2130969117;
    public static final int[] ATTRS_2130969515_2130969517;
    public static final int[] ATTRS_16842964_2130969413;
    public static final int[] ATTRS_2130968760_2130969514;
    public static final int[] ATTRS_2130968891_2130969590;
    public static final int[] ATTRS_16843126_2130969307;
    public static final int[] ATTRS_2130969461;
    public static final int[] ATTRS_16842972_2130969630;
    public static final int[] ATTRS_2130969252;
    public static final int[] ATTRS_2130969272_2130969625;
    public static final int[] ATTRS_2130969309_2130969315;
    public static final int[] ATTRS_16842948_2130969454;
    public static final int[] ATTRS_2130969075;
    public static final int[] ATTRS_2130968669;
    public static final int[] ATTRS_16842970_2130969631;
    public static final int[] ATTRS_2130968843_2130968853;
    public static final int[] ATTRS_2130968831_2130969471;
    public static final int[] ATTRS_16842766_2130969597;
    public static final int[] ATTRS_2130969445_2130969447;
    public static final int[] ATTRS_16843039_2130969258;
    public static final int[] ATTRS_16842930_2130969359;
    public static final int[] ATTRS_16842960_2130968822;
    /**
     * Same six ids in the same order as ATTRS_16843036_16843533, held in a separate array object.
     */
    public static final int[] ATTRS_16843036_16843533_SECOND;
    /**
     * One-entry array holding 16843161. That id is the last entry of ATTRS_16842960_16843161 and
     * the first of ATTRS_16843161_16843851.
     */
    public static final int[] ATTRS_16843161;
    public static final int[] ATTRS_2130968878;
    public static final int[] ATTRS_16843044_2130969600;
    /**
     * One-entry array holding 2130969619. That id is at position 1 of both two-entry
     * ATTRS_2130968705_2130969619 arrays.
     */
    public static final int[] ATTRS_2130969619;
    public static final int[] ATTRS_16842754_16843087;
    public static final int[] ATTRS_2130969487_2130969513;
    public static final int[] ATTRS_16842901_2130969546;
    public static final int[] ATTRS_2130969544;
    /**
     * Holds 63 ids, so valid positions run 0 to 62.
     */
    public static final int[] ATTRS_16842766_2130969480;
    public static final int[] ATTRS_16842804_2130968924;
    public static final int[] ATTRS_16842927_2130969578;
    public static final int[] ATTRS_16842804_2130968651;
    public static final int[] ATTRS_16843552_16843840;
    public static final int[] ATTRS_16842960_2130969603;
    public static final int[] ATTRS_2130968822_2130969383;
    public static final int[] ATTRS_16842752_2130969548;
    public static final int[] ATTRS_16842964_2130968652;
    /**
     * One-entry array holding 16842948. That id leads several larger arrays, such as
     * ATTRS_16842948_2130969630.
     */
    public static final int[] ATTRS_16842948;
    public static final int[] ATTRS_16842960_16842995;

    static {
        // The block runs once, when the class is first initialized, for example on the first read
        // of any field here. It assigns the index fields first and then builds the arrays. No
        // assignment reads another field, so reordering them would not change any value. The
        // compiler requires each blank final above to be assigned exactly once in this block.
        ATTRS_16842804_2130969547_INDEX_4 = 4;
        ATTRS_2130968762_2130969409_INDEX_2 = 2;
        ATTRS_16843191_2130969102_INDEX_6 = 6;
        ATTRS_2130968843_2130968853_INDEX_2 = 2;
        ATTRS_2130969487_2130969513_INDEX_23 = 23;
        ATTRS_16842766_2130969480_INDEX_32 = 32;
        ATTRS_16842804_2130969547_INDEX_5 = 5;
        ATTRS_16843191_2130969102_INDEX_7 = 7;
        ATTRS_2130968843_2130968853_INDEX_3 = 3;
        ATTRS_2130969487_2130969513_INDEX_24 = 24;
        ATTRS_16842766_2130969480_INDEX_33 = 33;
        ATTRS_16842804_2130969547_INDEX_6 = 6;
        ATTRS_16843191_2130969102_INDEX_8 = 8;
        ATTRS_2130968843_2130968853_INDEX_4 = 4;
        ATTRS_2130969487_2130969513_INDEX_25 = 25;
        ATTRS_16842766_2130969480_INDEX_34 = 34;
        ATTRS_2130968643_2130969626_INDEX_0 = 0;
        ATTRS_16842804_2130969547_INDEX_7 = 7;
        ATTRS_16843191_2130969102_INDEX_9 = 9;
        ATTRS_2130968843_2130968853_INDEX_5 = 5;
        ATTRS_16842766_2130969480_INDEX_35 = 35;
        ATTRS_2130968643_2130969626_INDEX_1 = 1;
        ATTRS_16842804_2130969547_INDEX_8 = 8;
        ATTRS_2130968843_2130968853_INDEX_6 = 6;
        ATTRS_16842901_2130969546_INDEX_0 = 0;
        ATTRS_16842766_2130969480_INDEX_36 = 36;
        ATTRS_2130968643_2130969626_INDEX_2 = 2;
        ATTRS_16842804_2130969547_INDEX_9 = 9;
        ATTRS_2130969067_2130969071_INDEX_0 = 0;
        ATTRS_2130968843_2130968853_INDEX_7 = 7;
        ATTRS_16842901_2130969546_INDEX_1 = 1;
        ATTRS_16842766_2130969480_INDEX_37 = 37;
        ATTRS_2130968643_2130969626_INDEX_3 = 3;
        ATTRS_16842804_2130969547_INDEX_10 = 10;
        ATTRS_2130969067_2130969071_INDEX_1 = 1;
        ATTRS_2130968705_2130969619_INDEX_0 = 0;
        ATTRS_2130968843_2130968853_INDEX_8 = 8;
        ATTRS_16842901_2130969546_INDEX_2 = 2;
        ATTRS_16842766_2130969480_INDEX_38 = 38;
        ATTRS_2130968643_2130969626_INDEX_4 = 4;
        ATTRS_16842804_2130969547_INDEX_11 = 11;
        ATTRS_2130968705_2130969619_INDEX_1 = 1;
        ATTRS_2130968843_2130968853_INDEX_9 = 9;
        ATTRS_16842901_2130969546_INDEX_3 = 3;
        ATTRS_16842766_2130969480_INDEX_39 = 39;
        ATTRS_2130968643_2130969626_INDEX_5 = 5;
        ATTRS_16842804_2130969547_INDEX_12 = 12;
        ATTRS_16842901_2130969546_INDEX_4 = 4;
        ATTRS_16842766_2130969480_INDEX_40 = 40;
        ATTRS_2130968643_2130969626_INDEX_6 = 6;
        ATTRS_16842804_2130969547_INDEX_13 = 13;
        ATTRS_2130968705_2130969619_SECOND_INDEX_0 = 0;
        ATTRS_16842901_2130969546_INDEX_5 = 5;
        ATTRS_16842766_2130969480_INDEX_41 = 41;
        ATTRS_16842804_2130969547_INDEX_14 = 14;
        ATTRS_2130968705_2130969619_SECOND_INDEX_1 = 1;
        ATTRS_16842901_2130969546_INDEX_6 = 6;
        ATTRS_16842766_2130969480_INDEX_42 = 42;
        ATTRS_16843065_2130969598_INDEX_1 = 1;
        ATTRS_16842804_2130969547_INDEX_15 = 15;
        ATTRS_16843296_INDEX_0 = 0;
        ATTRS_16842901_2130969546_INDEX_7 = 7;
        ATTRS_16842766_2130969480_INDEX_43 = 43;
        ATTRS_16843065_2130969598_INDEX_2 = 2;
        ATTRS_16842804_2130969547_INDEX_16 = 16;
        ATTRS_2130969410_2130969413_INDEX_0 = 0;
        ATTRS_16843039_2130969258_INDEX_0 = 0;
        ATTRS_16842901_2130969546_INDEX_8 = 8;
        ATTRS_16842766_2130969480_INDEX_44 = 44;
        ATTRS_16843065_2130969598_INDEX_3 = 3;
        ATTRS_16842804_2130969547_INDEX_17 = 17;
        ATTRS_16842964_2130969471_INDEX_0 = 0;
        ATTRS_2130969410_2130969413_INDEX_1 = 1;
        ATTRS_16843039_2130969258_INDEX_1 = 1;
        ATTRS_16842901_2130969546_INDEX_9 = 9;
        ATTRS_16842766_2130969480_INDEX_45 = 45;
        ATTRS_16843065_2130969598_INDEX_4 = 4;
        ATTRS_16842804_2130969547_INDEX_18 = 18;
        ATTRS_16842964_2130969471_INDEX_1 = 1;
        ATTRS_16843039_2130969258_INDEX_2 = 2;
        ATTRS_16842901_2130969546_INDEX_10 = 10;
        ATTRS_16842766_2130969480_INDEX_46 = 46;
        ATTRS_16843065_2130969598_INDEX_5 = 5;
        ATTRS_16842804_2130969547_INDEX_19 = 19;
        ATTRS_2130968662_2130968663_INDEX_0 = 0;
        ATTRS_16842964_2130969471_INDEX_2 = 2;
        ATTRS_16843958_2130969183_INDEX_0 = 0;
        ATTRS_16843039_2130969258_INDEX_3 = 3;
        ATTRS_16842901_2130969546_INDEX_12 = 12;
        ATTRS_16842766_2130969480_INDEX_47 = 47;
        ATTRS_16843065_2130969598_INDEX_6 = 6;
        ATTRS_16842804_2130969547_INDEX_20 = 20;
        ATTRS_2130968662_2130968663_INDEX_1 = 1;
        ATTRS_16842964_2130969471_INDEX_3 = 3;
        ATTRS_16843958_2130969183_INDEX_1 = 1;
        ATTRS_16843039_2130969258_INDEX_4 = 4;
        ATTRS_16842901_2130969546_INDEX_14 = 14;
        ATTRS_16842766_2130969480_INDEX_48 = 48;
        ATTRS_16843065_2130969598_INDEX_7 = 7;
        ATTRS_16842804_2130969547_INDEX_21 = 21;
        ATTRS_16842964_2130969471_INDEX_4 = 4;
        ATTRS_16843958_2130969183_INDEX_2 = 2;
        ATTRS_16843039_2130969258_INDEX_5 = 5;
        ATTRS_16842766_2130969480_INDEX_49 = 49;
        ATTRS_16843065_2130969598_INDEX_8 = 8;
        ATTRS_16842804_2130969547_INDEX_22 = 22;
        ATTRS_16842766_2130969618_INDEX_0 = 0;
        ATTRS_16842964_2130969471_INDEX_5 = 5;
        ATTRS_16843039_2130969258_INDEX_6 = 6;
        ATTRS_2130969544_INDEX_0 = 0;
        ATTRS_16842766_2130969480_INDEX_50 = 50;
        ATTRS_16842804_2130969547_INDEX_23 = 23;
        ATTRS_16842766_2130969618_INDEX_1 = 1;
        ATTRS_16842964_2130969471_INDEX_6 = 6;
        ATTRS_16842804_2130969183_INDEX_0 = 0;
        ATTRS_16843039_2130969258_INDEX_7 = 7;
        ATTRS_16842766_2130969480_INDEX_51 = 51;
        ATTRS_16842804_2130969547_INDEX_24 = 24;
        ATTRS_16842766_2130969618_INDEX_2 = 2;
        ATTRS_16842964_2130969471_INDEX_7 = 7;
        ATTRS_16842804_2130969183_INDEX_1 = 1;
        ATTRS_16842766_2130969480_INDEX_0 = 0;
        ATTRS_16842766_2130969480_INDEX_52 = 52;
        ATTRS_2130968651_2130969269_INDEX_0 = 0;
        ATTRS_16842804_2130969547_INDEX_25 = 25;
        ATTRS_16842766_2130969618_INDEX_3 = 3;
        ATTRS_16842964_2130969471_INDEX_8 = 8;
        ATTRS_16842804_2130969183_INDEX_2 = 2;
        ATTRS_16842766_2130969480_INDEX_1 = 1;
        ATTRS_16842766_2130969480_INDEX_55 = 55;
        ATTRS_2130968651_2130969269_INDEX_1 = 1;
        ATTRS_16842804_2130969547_INDEX_26 = 26;
        ATTRS_16842766_2130969618_INDEX_4 = 4;
        ATTRS_16842964_2130969471_INDEX_9 = 9;
        ATTRS_16842766_2130969480_INDEX_2 = 2;
        ATTRS_16842766_2130969480_INDEX_56 = 56;
        ATTRS_2130968651_2130969269_INDEX_2 = 2;
        ATTRS_16842804_2130969547_INDEX_27 = 27;
        ATTRS_16842766_2130969618_INDEX_5 = 5;
        ATTRS_16842964_2130969471_INDEX_10 = 10;
        ATTRS_16842766_2130969480_INDEX_3 = 3;
        ATTRS_16842766_2130969480_INDEX_57 = 57;
        ATTRS_2130968651_2130969269_INDEX_3 = 3;
        ATTRS_16842804_2130969547_INDEX_28 = 28;
        ATTRS_16842766_2130969618_INDEX_6 = 6;
        ATTRS_16842964_2130969471_INDEX_11 = 11;
        ATTRS_2130969293_INDEX_0 = 0;
        ATTRS_16842766_2130969480_INDEX_4 = 4;
        ATTRS_16842766_2130969480_INDEX_58 = 58;
        ATTRS_2130968651_2130969269_INDEX_4 = 4;
        ATTRS_16842804_2130969547_INDEX_29 = 29;
        ATTRS_16842766_2130969618_INDEX_7 = 7;
        ATTRS_16842964_2130969471_INDEX_12 = 12;
        ATTRS_16842766_2130969480_INDEX_5 = 5;
        ATTRS_16842766_2130969480_INDEX_59 = 59;
        ATTRS_2130968651_2130969269_INDEX_5 = 5;
        ATTRS_16842804_2130969547_INDEX_30 = 30;
        ATTRS_16842766_2130969618_INDEX_8 = 8;
        ATTRS_16842964_2130969471_INDEX_13 = 13;
        ATTRS_16842766_2130969480_INDEX_6 = 6;
        ATTRS_16842766_2130969480_INDEX_60 = 60;
        ATTRS_2130968651_2130969269_INDEX_6 = 6;
        ATTRS_16842804_2130969547_INDEX_31 = 31;
        ATTRS_16842766_2130969618_INDEX_9 = 9;
        ATTRS_16842964_2130969471_INDEX_14 = 14;
        ATTRS_16842766_2130969480_INDEX_7 = 7;
        ATTRS_16842766_2130969480_INDEX_61 = 61;
        ATTRS_2130968651_2130969269_INDEX_7 = 7;
        ATTRS_16842804_2130969547_INDEX_32 = 32;
        ATTRS_16842766_2130969618_INDEX_10 = 10;
        ATTRS_16842964_2130969471_INDEX_15 = 15;
        ATTRS_16842766_2130969480_INDEX_8 = 8;
        ATTRS_16842766_2130969480_INDEX_62 = 62;
        ATTRS_2130968651_2130969269_INDEX_8 = 8;
        ATTRS_16842804_2130969547_INDEX_33 = 33;
        ATTRS_16842766_2130969618_INDEX_11 = 11;
        ATTRS_16842964_2130969471_INDEX_16 = 16;
        ATTRS_2130969487_2130969513_INDEX_0 = 0;
        ATTRS_16842766_2130969480_INDEX_9 = 9;
        ATTRS_2130968651_2130969269_INDEX_9 = 9;
        ATTRS_16842804_2130969547_INDEX_34 = 34;
        ATTRS_16842766_2130969618_INDEX_12 = 12;
        ATTRS_16842964_2130969471_INDEX_19 = 19;
        ATTRS_2130969487_2130969513_INDEX_1 = 1;
        ATTRS_16842766_2130969480_INDEX_10 = 10;
        ATTRS_16842804_2130968924_INDEX_0 = 0;
        ATTRS_2130968651_2130969269_INDEX_10 = 10;
        ATTRS_16842804_2130969547_INDEX_35 = 35;
        ATTRS_16842766_2130969618_INDEX_15 = 15;
        ATTRS_16842964_2130969471_INDEX_20 = 20;
        ATTRS_2130969487_2130969513_INDEX_2 = 2;
        ATTRS_16842766_2130969480_INDEX_11 = 11;
        ATTRS_16842804_2130968924_INDEX_1 = 1;
        ATTRS_2130968651_2130969269_INDEX_11 = 11;
        ATTRS_16842804_2130969547_INDEX_36 = 36;
        ATTRS_16842766_2130969618_INDEX_16 = 16;
        ATTRS_2130969487_2130969513_INDEX_3 = 3;
        ATTRS_16842766_2130969480_INDEX_12 = 12;
        ATTRS_16842804_2130968924_INDEX_2 = 2;
        ATTRS_16842804_2130969547_INDEX_37 = 37;
        ATTRS_2130968728_2130969442_INDEX_0 = 0;
        ATTRS_2130969487_2130969513_INDEX_4 = 4;
        ATTRS_16842766_2130969480_INDEX_13 = 13;
        ATTRS_16843840_2130969413_INDEX_0 = 0;
        ATTRS_16842804_2130969547_INDEX_39 = 39;
        ATTRS_2130968662_INDEX_0 = 0;
        ATTRS_2130968728_2130969442_INDEX_1 = 1;
        ATTRS_2130969487_2130969513_INDEX_5 = 5;
        ATTRS_16842766_2130969480_INDEX_14 = 14;
        ATTRS_16843840_2130969413_INDEX_1 = 1;
        ATTRS_16842804_2130969547_INDEX_40 = 40;
        ATTRS_2130968728_2130969442_INDEX_2 = 2;
        ATTRS_2130969487_2130969513_INDEX_6 = 6;
        ATTRS_16842766_2130969480_INDEX_15 = 15;
        ATTRS_16843840_2130969413_INDEX_2 = 2;
        ATTRS_16842804_2130969547_INDEX_41 = 41;
        ATTRS_2130969096_2130969184_INDEX_0 = 0;
        ATTRS_2130969487_2130969513_INDEX_7 = 7;
        ATTRS_16842766_2130969480_INDEX_16 = 16;
        ATTRS_16842964_2130969468_INDEX_0 = 0;
        ATTRS_16843840_2130969413_INDEX_3 = 3;
        ATTRS_2130969096_2130969184_INDEX_1 = 1;
        ATTRS_16843277_2130969652_INDEX_1 = 1;
        ATTRS_2130969487_2130969513_INDEX_8 = 8;
        ATTRS_16842766_2130969480_INDEX_17 = 17;
        ATTRS_16842964_2130969468_INDEX_1 = 1;
        ATTRS_16843840_2130969413_INDEX_4 = 4;
        ATTRS_2130968729_2130969442_INDEX_0 = 0;
        ATTRS_16843277_2130969652_INDEX_2 = 2;
        ATTRS_2130969487_2130969513_INDEX_9 = 9;
        ATTRS_16842766_2130969480_INDEX_18 = 18;
        ATTRS_16842964_2130969468_INDEX_2 = 2;
        ATTRS_16843840_2130969413_INDEX_5 = 5;
        ATTRS_2130968729_2130969442_INDEX_1 = 1;
        ATTRS_16843277_2130969652_INDEX_3 = 3;
        ATTRS_2130969487_2130969513_INDEX_10 = 10;
        ATTRS_16842766_2130969480_INDEX_19 = 19;
        ATTRS_16842964_2130969468_INDEX_3 = 3;
        ATTRS_16843840_2130969413_INDEX_6 = 6;
        ATTRS_2130968729_2130969442_INDEX_2 = 2;
        ATTRS_16843277_2130969652_INDEX_4 = 4;
        ATTRS_2130969487_2130969513_INDEX_11 = 11;
        ATTRS_16842766_2130969480_INDEX_20 = 20;
        ATTRS_16842964_2130969468_INDEX_4 = 4;
        ATTRS_16843840_2130969413_INDEX_7 = 7;
        ATTRS_2130968729_2130969442_INDEX_3 = 3;
        ATTRS_16843017_2130969025_INDEX_0 = 0;
        ATTRS_16843277_2130969652_INDEX_6 = 6;
        ATTRS_2130969252_INDEX_0 = 0;
        ATTRS_2130969487_2130969513_INDEX_12 = 12;
        ATTRS_16842766_2130969480_INDEX_21 = 21;
        ATTRS_16842964_2130969468_INDEX_5 = 5;
        ATTRS_16843840_2130969413_INDEX_8 = 8;
        ATTRS_2130968729_2130969442_INDEX_4 = 4;
        ATTRS_16843017_2130969025_INDEX_1 = 1;
        ATTRS_16843277_2130969652_INDEX_7 = 7;
        ATTRS_2130969487_2130969513_INDEX_13 = 13;
        ATTRS_16842766_2130969480_INDEX_22 = 22;
        ATTRS_16842964_2130969468_INDEX_6 = 6;
        ATTRS_16843840_2130969413_INDEX_9 = 9;
        ATTRS_2130968729_2130969442_INDEX_5 = 5;
        ATTRS_16843017_2130969025_INDEX_2 = 2;
        ATTRS_16843277_2130969652_INDEX_8 = 8;
        ATTRS_2130969487_2130969513_INDEX_14 = 14;
        ATTRS_16842766_2130969480_INDEX_23 = 23;
        ATTRS_16842964_2130969468_INDEX_7 = 7;
        ATTRS_16843840_2130969413_INDEX_10 = 10;
        ATTRS_2130968729_2130969442_INDEX_6 = 6;
        ATTRS_16843277_2130969652_INDEX_9 = 9;
        ATTRS_2130969487_2130969513_INDEX_15 = 15;
        ATTRS_16842766_2130969480_INDEX_24 = 24;
        ATTRS_16843840_2130969413_INDEX_11 = 11;
        ATTRS_2130969487_2130969513_INDEX_16 = 16;
        ATTRS_16842766_2130969480_INDEX_25 = 25;
        ATTRS_16843191_2130969102_INDEX_0 = 0;
        ATTRS_2130969487_2130969513_INDEX_17 = 17;
        ATTRS_16842766_2130969480_INDEX_26 = 26;
        ATTRS_2130969178_2130969179_INDEX_0 = 0;
        ATTRS_2130968761_2130968764_INDEX_0 = 0;
        ATTRS_16843191_2130969102_INDEX_1 = 1;
        ATTRS_2130968669_INDEX_0 = 0;
        ATTRS_2130969487_2130969513_INDEX_18 = 18;
        ATTRS_16842766_2130969480_INDEX_27 = 27;
        ATTRS_2130969178_2130969179_INDEX_1 = 1;
        ATTRS_2130968761_2130968764_INDEX_1 = 1;
        ATTRS_16843191_2130969102_INDEX_2 = 2;
        ATTRS_2130969487_2130969513_INDEX_19 = 19;
        ATTRS_16842766_2130969480_INDEX_28 = 28;
        ATTRS_16842804_2130969547_INDEX_0 = 0;
        ATTRS_16843191_2130969102_INDEX_3 = 3;
        ATTRS_2130969487_2130969513_INDEX_20 = 20;
        ATTRS_16842766_2130969480_INDEX_29 = 29;
        ATTRS_16842804_2130969547_INDEX_1 = 1;
        ATTRS_2130968762_2130969409_INDEX_0 = 0;
        ATTRS_16843191_2130969102_INDEX_4 = 4;
        ATTRS_2130968843_2130968853_INDEX_0 = 0;
        ATTRS_2130969487_2130969513_INDEX_21 = 21;
        ATTRS_16842766_2130969480_INDEX_30 = 30;
        ATTRS_16842804_2130969547_INDEX_3 = 3;
        ATTRS_2130968762_2130969409_INDEX_1 = 1;
        ATTRS_16843191_2130969102_INDEX_5 = 5;
        ATTRS_2130968843_2130968853_INDEX_1 = 1;
        ATTRS_2130969487_2130969513_INDEX_22 = 22;
        ATTRS_16842766_2130969480_INDEX_31 = 31;
        // 29 ids in rows of 8, 8, 8 and 5, ascending from 2130968642 to 2130969579.
        ATTRS_2130968642_2130969579_29 = new int[]{2130968642, 2130968649, 2130968650, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829,
                2130968830, 2130968869, 2130968886, 2130968887, 2130968912, 2130969036, 2130969043, 2130969051,
                2130969052, 2130969055, 2130969068, 2130969087, 2130969202, 2130969294, 2130969359, 2130969366,
                2130969367, 2130969474, 2130969477, 2130969569, 2130969579};
        ATTRS_16842931 = new int[]{16842931};
        ATTRS_16843071 = new int[]{16843071};
        // new int[0] yields a zero-length array; its length is the only thing that can be read
        // from it.
        NO_ATTRS = new int[0];
        // Five of these six ids also appear in the 29-entry array, at positions 0, 1, 13, 26 and
        // 28. The exception is 2130968772 at position 2 here, so a position into one of the pair
        // does not carry over to the other.
        ATTRS_2130968642_2130969579_6 = new int[]{2130968642, 2130968649, 2130968772, 2130969036, 2130969477, 2130969579};
        ATTRS_2130968934_2130969074 = new int[]{2130968934, 2130969074};
        // Eight ids: 16842994 first, then seven ascending ids from 2130968700 to 2130969440.
        ATTRS_16842994_2130969440 = new int[]{16842994, 2130968700, 2130968701, 2130969190, 2130969191, 2130969290, 2130969425, 2130969440};
        ATTRS_16843036_16843533 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_16842960_16843161 = new int[]{16842960, 16843161};
        ATTRS_16843161_16843851 = new int[]{16843161, 16843849, 16843850, 16843851};
        // Positions 0 to 7 read 16842964, 16843919, 16844096, 2130968912, 2130968935, 2130969180,
        // 2130969181 and 2130969468.
        ATTRS_16842964_2130969468 = new int[]{16842964, 16843919, 16844096, 2130968912, 2130968935, 2130969180, 2130969181, 2130969468};
        ATTRS_2130969462_2130969466 = new int[]{2130969462, 2130969463, 2130969465, 2130969466};
        ATTRS_2130969178_2130969179 = new int[]{2130969178, 2130969179};
        ATTRS_16843033_2130969568 = new int[]{16843033, 2130969453, 2130969567, 2130969568};
        ATTRS_16843074_2130969564 = new int[]{16843074, 2130969562, 2130969563, 2130969564};
        ATTRS_16842804_16843667 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 21 ids in rows of 8, 8 and 5. The third row covers positions 16 to 20, so 2130969183
        // sits at position 18 and 2130969546 at position 20.
        ATTRS_16842804_2130969546 = new int[]{16842804, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968895, 2130968896,
                2130968897, 2130968898, 2130968900, 2130968901, 2130968902, 2130968903, 2130968959, 2130969013,
                2130969023, 2130969110, 2130969183, 2130969518, 2130969546};
        ATTRS_16842839_2130969647 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
                2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968610, 2130968613, 2130968614, 2130968615, 2130968616, 2130968632, 2130968675, 2130968693,
                2130968694, 2130968695, 2130968696, 2130968697, 2130968703, 2130968704, 2130968727, 2130968736,
                2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968793,
                2130968794, 2130968801, 2130968840, 2130968883, 2130968884, 2130968885, 2130968888, 2130968890,
                2130968905, 2130968906, 2130968909, 2130968910, 2130968911, 2130969051, 2130969066, 2130969186,
                2130969187, 2130969188, 2130969189, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
                2130969197, 2130969198, 2130969199, 2130969200, 2130969316, 2130969317, 2130969318, 2130969358,
                2130969360, 2130969371, 2130969373, 2130969374, 2130969375, 2130969404, 2130969405, 2130969406,
                2130969407, 2130969450, 2130969451, 2130969485, 2130969529, 2130969531, 2130969532, 2130969533,
                2130969535, 2130969536, 2130969537, 2130969538, 2130969541, 2130969542, 2130969581, 2130969582,
                2130969584, 2130969585, 2130969628, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642,
                2130969643, 2130969644, 2130969645, 2130969646, 2130969647};
        // Seven ids; the index fields for positions 0 to 6 read them in this order.
        ATTRS_2130968643_2130969626 = new int[]{2130968643, 2130968653, 2130968655, 2130969053, 2130969260, 2130969299, 2130969626};
        ATTRS_16843065_2130969598 = new int[]{16843065, 2130969041, 2130969069, 2130969271, 2130969416, 2130969418, 2130969593, 2130969596,
                2130969598};
        ATTRS_2130968651_2130969313 = new int[]{2130968651, 2130968912, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130969044,
                2130969310, 2130969312, 2130969313};
        ATTRS_2130968651_2130969269 = new int[]{2130968651, 2130968912, 2130969079, 2130969082, 2130969084, 2130969085, 2130969088, 2130969100,
                2130969101, 2130969102, 2130969109, 2130969269};
        ATTRS_16843840_2130969413 = new int[]{16843840, 2130968651, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968670,
                2130968671, 2130968672, 2130969030, 2130969410, 2130969413};
        ATTRS_2130968617 = new int[]{2130968617};
        ATTRS_16843071_2130968837 = new int[]{16843071, 16843072, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724,
                2130968831, 2130968832, 2130968834, 2130968835, 2130968837};
        // 42 ids: 9 in the first row, 8 in each of the next four, and 2130969547 alone in the
        // last. Positions therefore run 0 to 41, and ATTRS_16842804_2130969547_INDEX_41 would read
        // the final id.
        ATTRS_16842804_2130969547 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968730, 2130968731,
                2130968734, 2130968735, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743,
                2130968744, 2130968745, 2130968746, 2130968747, 2130968752, 2130968753, 2130968754, 2130968756,
                2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968925,
                2130969042, 2130969056, 2130969060, 2130969388, 2130969410, 2130969413, 2130969421, 2130969543,
                2130969547};
        // Seven ids. 2130969408 sits at position 4 and 2130969442 at position 6, while in
        // ATTRS_2130968728_2130969442 the same ids sit at positions 1 and 2.
        ATTRS_2130968729_2130969442 = new int[]{2130968729, 2130968748, 2130968749, 2130968750, 2130969408, 2130969441, 2130969442};
        ATTRS_2130969070_2130969073 = new int[]{2130969070, 2130969072, 2130969073};
        ATTRS_2130968761_2130968764 = new int[]{2130968761, 2130968764};
        // Three ids; 2130969252 at position 1 is also the sole entry of ATTRS_2130969252.
        ATTRS_2130968762_2130969409 = new int[]{2130968762, 2130969252, 2130969409};
        ATTRS_2130968776_2130969580 = new int[]{2130968776, 2130968777, 2130968838, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941,
                2130968942, 2130968943, 2130969264, 2130969393, 2130969395, 2130969469, 2130969569, 2130969570,
                2130969580};
        ATTRS_2130969122_2130969123 = new int[]{2130969122, 2130969123};
        ATTRS_16843173_2130968618 = new int[]{16843173, 16843551, 2130968618};
        ATTRS_16843015_2130968706 = new int[]{16843015, 2130968698, 2130968705, 2130968706};
        // Positions 0 to 12 read 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        // 16843000, 16843001, 16843002, 16843039, 16843040, 16843071 and 16843072, so 16843551 is
        // at position 13. In ATTRS_16842948_2130969604 the extra 16843189 and 16843190 push that
        // id to position 15.
        ATTRS_16842948_2130969630 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968622, 2130968659,
                2130968660, 2130968661, 2130968726, 2130968820, 2130968821, 2130968894, 2130968993, 2130968994,
                2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002,
                2130969003, 2130969004, 2130969005, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
                2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
                2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
                2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
                2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
                2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
                2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
                2130969173, 2130969174, 2130969284, 2130969285, 2130969324, 2130969349, 2130969602, 2130969604,
                2130969630};
        // Shares its first id with ATTRS_16842948_2130969630, but position 1 here holds 16842965
        // instead of 16842960, so the two layouts diverge at once.
        ATTRS_16842948_2130969177 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
                16843071, 16843072, 16843699, 16843700, 16843840, 2130968659, 2130968660, 2130968661, 2130968726,
                2130968817, 2130968820, 2130968821, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997,
                2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
                2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969116, 2130969124, 2130969125,
                2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
                2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
                2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
                2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
                2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
                2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
                2130969177};
        ATTRS_2130968823_2130969353 = new int[]{2130968823, 2130969353};
        // Close to ATTRS_16842948_2130969630, but it holds the extra 16843189, 16843190 and
        // 2130968882 and ends at 2130969604, which sits just before 2130969630 in that other
        // array.
        ATTRS_16842948_2130969604 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968622, 2130968659, 2130968660, 2130968661, 2130968726, 2130968820, 2130968821, 2130968882,
                2130968894, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999,
                2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969007, 2130969008,
                2130969009, 2130969010, 2130969011, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
                2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
                2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
                2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
                2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160,
                2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169,
                2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969284, 2130969285, 2130969324,
                2130969349, 2130969602, 2130969604};
        ATTRS_2130969106_2130969467 = new int[]{2130969106, 2130969467};
        ATTRS_16842931_2130969176 = new int[]{16842931, 2130969119, 2130969120, 2130969121, 2130969166, 2130969175, 2130969176};
        ATTRS_2130968631_2130968871 = new int[]{2130968631, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968870,
                2130968871};
        ATTRS_2130968629_2130969550 = new int[]{2130968629, 2130968630, 2130968656, 2130968779, 2130968899, 2130969029, 2130969449, 2130969550};
        ATTRS_2130968775_2130969438 = new int[]{2130968775, 2130968912, 2130968944, 2130969042, 2130969421, 2130969438};
        ATTRS_2130968662_2130968663 = new int[]{2130968662, 2130968663};
        // 17 ids in rows of 8, 8 and 1. 2130968651 sits at position 1, and the final 2130969618 at
        // position 16.
        ATTRS_16842766_2130969618 = new int[]{16842766, 2130968651, 2130968652, 2130968674, 2130968912, 2130968925, 2130968951, 2130968952,
                2130969042, 2130969054, 2130969263, 2130969365, 2130969388, 2130969410, 2130969413, 2130969421,
                2130969618};
        // One-entry array whose only element matches position 0 of ATTRS_2130968662_2130968663.
        ATTRS_2130968662 = new int[]{2130968662};
        ATTRS_2130969096_2130969184 = new int[]{2130969096, 2130969184};
        ATTRS_2130969014_2130969020 = new int[]{2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020};
        ATTRS_16844082_2130969609 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969012, 2130969022, 2130969023, 2130969024,
                2130969609};
        ATTRS_16843017_2130969025 = new int[]{16843017, 16843264, 2130969025};
        ATTRS_16843165_16844051 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ATTRS_16843173_16844052 = new int[]{16843173, 16844052};
        ATTRS_2130968620_2130969632 = new int[]{2130968620, 2130968691, 2130968839, 2130968860, 2130969308, 2130969389, 2130969390, 2130969391,
                2130969632};
        ATTRS_2130969310_2130969313 = new int[]{2130969310, 2130969312, 2130969313};
        // 18 ids. Positions 1 to 11 here hold the same ids as positions 0 to 10 of
        // ATTRS_16843552_16843840, so a position in one is the other's plus one.
        ATTRS_16843551_2130969604 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968862, 2130969028, 2130969284, 2130969286, 2130969602, 2130969604};
        // 20 ids, and the first 16 match ATTRS_16843551_2130969636 exactly. Position 16 reads
        // 2130969634 here but 2130969633 there, so each array needs its own positions.
        ATTRS_16843551_2130969637 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968862, 2130969028, 2130969284, 2130969286, 2130969602, 2130969604, 2130969634,
                2130969635, 2130969636, 2130969637};
        ATTRS_2130968862_2130969602 = new int[]{2130968862, 2130968894, 2130969028, 2130969104, 2130969286, 2130969324, 2130969326, 2130969327,
                2130969328, 2130969329, 2130969443, 2130969602};
        // 20 ids ending 2130969633, 2130969634, 2130969635, 2130969636 at positions 16 to 19, one
        // step behind the same tail of ATTRS_16843551_2130969637.
        ATTRS_16843551_2130969636 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968862, 2130969028, 2130969284, 2130969286, 2130969602, 2130969604, 2130969633,
                2130969634, 2130969635, 2130969636};
        ATTRS_2130969028_2130969608 = new int[]{2130969028, 2130969286, 2130969287, 2130969288, 2130969301, 2130969303, 2130969304, 2130969606,
                2130969607, 2130969608};
        ATTRS_16842948_2130969274 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968659, 2130968660, 2130968661, 2130968726, 2130968820, 2130968821, 2130969124, 2130969125,
                2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
                2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
                2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
                2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969156, 2130969157, 2130969158,
                2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167,
                2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969261,
                2130969266, 2130969270, 2130969274};
        ATTRS_16842927_2130969419 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968887, 2130968889, 2130969268, 2130969419};
        ATTRS_16842931_16843137 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_2130969067_2130969071 = new int[]{2130969067, 2130969071};
        ATTRS_16843436_16843437 = new int[]{16843436, 16843437};
        ATTRS_2130968644_2130968647 = new int[]{2130968644, 2130968645, 2130968646, 2130968647};
        ATTRS_2130969229_2130969233 = new int[]{2130969229, 2130969230, 2130969231, 2130969232, 2130969233};
        // One-entry array; 16843296 is also at position 2 of ATTRS_16842970_2130969631.
        ATTRS_16843296 = new int[]{16843296};
        // 21 ids. Positions 0 to 5 are 16842964, 16843191, 16843192, 16843193, 16843194 and
        // 16843237, and 2130968651 follows at position 6.
        ATTRS_16842964_2130969471 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968651, 2130968652, 2130968848,
                2130968912, 2130969055, 2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969388,
                2130969410, 2130969413, 2130969470, 2130969471};
        // Three ids; 2130969408 at position 1 and 2130969442 at position 2.
        ATTRS_2130968728_2130969442 = new int[]{2130968728, 2130969408, 2130969442};
        ATTRS_16843277_2130969652 = new int[]{16843277, 2130968872, 2130968873, 2130968874, 2130968875, 2130969298, 2130969372, 2130969650,
                2130969651, 2130969652};
        // Ten ids, each reached by one of the INDEX_0 to INDEX_9 fields for this array. Position 9
        // holds 2130969102.
        ATTRS_16843191_2130969102 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969080, 2130969089, 2130969090, 2130969097,
                2130969098, 2130969102};
        ATTRS_16843237_2130969471 = new int[]{16843237, 2130968721, 2130968730, 2130968732, 2130968733, 2130968734, 2130969388, 2130969410,
                2130969413, 2130969464, 2130969470, 2130969471};
        // Equal in contents to the _SECOND array on the next line, but built as a separate array.
        ATTRS_2130968705_2130969619 = new int[]{2130968705, 2130969619};
        // Built with its own new expression, so it is a different object from the previous array
        // despite equal elements.
        ATTRS_2130968705_2130969619_SECOND = new int[]{2130968705, 2130969619};
        ATTRS_2130969410_2130969413 = new int[]{2130969410, 2130969413};
        // Three ids. Positions 1 and 2 match the next array; position 0 does not.
        ATTRS_16843958_2130969183 = new int[]{16843958, 16844159, 2130969183};
        ATTRS_16842804_2130969183 = new int[]{16842804, 16844159, 2130969183};
        ATTRS_2130968763_2130969105 = new int[]{2130968763, 2130969105};
        ATTRS_2130969293 = new int[]{2130969293};
        // Six ids; 16842766 leads, as it does in ATTRS_16842766_2130969480 and
        // ATTRS_16842766_2130969618.
        ATTRS_16842766_16843232 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        ATTRS_16842754_2130969587 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968619, 2130968824,
                2130969061, 2130969062, 2130969300, 2130969417, 2130969587};
        ATTRS_16842926_2130969472 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969364, 2130969472};
        ATTRS_2130969275_2130969280 = new int[]{2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280};
        ATTRS_2130968622_2130969602 = new int[]{2130968622, 2130968894, 2130969283, 2130969285, 2130969324, 2130969602};
        ATTRS_2130969302_2130969305 = new int[]{2130969302, 2130969305};
        ATTRS_2130968627_2130969422 = new int[]{2130968627, 2130968861, 2130969116, 2130969281, 2130969284, 2130969422};
        ATTRS_2130968876_2130969117 = new int[]{2130968876, 2130969117};
        ATTRS_2130969515_2130969517 = new int[]{2130969515, 2130969516, 2130969517};
        // 23 ids in rows of 8, 8 and 7, so 2130969413 is at the last position, 22.
        ATTRS_16842964_2130969413 = new int[]{16842964, 16842973, 16843039, 2130968912, 2130969035, 2130969079, 2130969081, 2130969083,
                2130969084, 2130969085, 2130969086, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
                2130969094, 2130969095, 2130969099, 2130969102, 2130969269, 2130969410, 2130969413};
        ATTRS_2130968760_2130969514 = new int[]{2130968760, 2130969514};
        ATTRS_2130968891_2130969590 = new int[]{2130968891, 2130968892, 2130968893, 2130969182, 2130969257, 2130969265, 2130969289, 2130969296,
                2130969306, 2130969588, 2130969589, 2130969590};
        ATTRS_16843126_2130969307 = new int[]{16843126, 16843465, 2130969307};
        ATTRS_2130969461 = new int[]{2130969461};
        ATTRS_16842972_2130969630 = new int[]{16842972, 16843551, 2130969155, 2130969284, 2130969630};
        ATTRS_2130969252 = new int[]{2130969252};
        ATTRS_2130969272_2130969625 = new int[]{2130969272, 2130969625};
        ATTRS_2130969309_2130969315 = new int[]{2130969309, 2130969315};
        ATTRS_16842948_2130969454 = new int[]{16842948, 16842987, 16842993, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
                2130969118, 2130969386, 2130969448, 2130969454};
        ATTRS_2130969075 = new int[]{2130969075};
        ATTRS_2130968669 = new int[]{2130968669};
        ATTRS_16842970_2130969631 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968765, 2130968816, 2130968877, 2130969031,
                2130969063, 2130969115, 2130969368, 2130969369, 2130969402, 2130969403, 2130969473, 2130969481,
                2130969631};
        ATTRS_2130968843_2130968853 = new int[]{2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851,
                2130968852, 2130968853};
        ATTRS_2130968831_2130969471 = new int[]{2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130969410,
                2130969413, 2130969470, 2130969471};
        ATTRS_16842766_2130969597 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969032, 2130969033, 2130969107, 2130969108,
                2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969559, 2130969560, 2130969561,
                2130969565, 2130969593, 2130969594, 2130969595, 2130969597};
        ATTRS_2130969445_2130969447 = new int[]{2130969445, 2130969446, 2130969447};
        // Eight ids. Position 4 holds 2130968651 and position 6 holds 2130968912.
        ATTRS_16843039_2130969258 = new int[]{16843039, 2130968608, 2130968623, 2130968648, 2130968651, 2130968652, 2130968912, 2130969258};
        ATTRS_16842930_2130969359 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969359};
        ATTRS_16842960_2130968822 = new int[]{16842960, 2130968822};
        // Same six ids as ATTRS_16843036_16843533, in a separate array.
        ATTRS_16843036_16843533_SECOND = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // One-entry array whose only element, 16843161, also closes ATTRS_16842960_16843161.
        ATTRS_16843161 = new int[]{16843161};
        ATTRS_2130968878 = new int[]{2130968878};
        ATTRS_16843044_2130969600 = new int[]{16843044, 16843045, 16843074, 2130969424, 2130969452, 2130969483, 2130969484, 2130969486,
                2130969556, 2130969557, 2130969558, 2130969592, 2130969599, 2130969600};
        // One-entry array; reading position 0 yields 2130969619.
        ATTRS_2130969619 = new int[]{2130969619};
        ATTRS_16842754_16843087 = new int[]{16842754, 16842994, 16843087};
        // 26 ids. The first row covers positions 0 to 7, the second 8 to 15, and the third 16 to
        // 23, ending with 2130969511; the last row adds 2130969512 and 2130969513 at positions 24
        // and 25.
        ATTRS_2130969487_2130969513 = new int[]{2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494,
                2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502,
                2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969511,
                2130969512, 2130969513};
        // 16 ids in rows of 9 and 7. The second row starts at position 9, so 2130969013 lands at
        // position 12 and 2130969518 at position 14.
        ATTRS_16842901_2130969546 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969013, 2130969023, 2130969518, 2130969546};
        ATTRS_2130969544 = new int[]{2130969544};
        // 63 ids: three below 2130968680, then rows of eight, with the last row holding seven.
        // 2130969410 and 2130969413 sit at positions 53 and 54.
        ATTRS_16842766_2130969480 = new int[]{16842766, 16842906, 16843088, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
                2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968854, 2130968855,
                2130968856, 2130968857, 2130968858, 2130968859, 2130968917, 2130968918, 2130968919, 2130968920,
                2130968921, 2130968922, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932,
                2130968933, 2130968936, 2130969037, 2130969038, 2130969039, 2130969040, 2130969047, 2130969048,
                2130969049, 2130969050, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969350,
                2130969351, 2130969352, 2130969361, 2130969362, 2130969363, 2130969410, 2130969413, 2130969456,
                2130969457, 2130969458, 2130969459, 2130969460, 2130969478, 2130969479, 2130969480};
        // Three ids; the index fields for positions 0, 1 and 2 read 16842804, 2130968923 and
        // 2130968924.
        ATTRS_16842804_2130968924 = new int[]{16842804, 2130968923, 2130968924};
        ATTRS_16842927_2130969578 = new int[]{16842927, 16843072, 2130968699, 2130968773, 2130968774, 2130968825, 2130968826, 2130968827,
                2130968828, 2130968829, 2130968830, 2130969202, 2130969203, 2130969259, 2130969269, 2130969291,
                2130969292, 2130969359, 2130969474, 2130969475, 2130969476, 2130969569, 2130969571, 2130969572,
                2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578};
        // Seven ids ending with 2130968651. That same id sits at position 1 of
        // ATTRS_16843840_2130969413 and ATTRS_16842766_2130969618.
        ATTRS_16842804_2130968651 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968651};
        // Eleven ids. For k from 0 to 10, element k here equals element k + 1 of
        // ATTRS_16843551_2130969604.
        ATTRS_16843552_16843840 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840};
        ATTRS_16842960_2130969603 = new int[]{16842960, 2130968640, 2130968818, 2130968819, 2130968908, 2130969117, 2130969282, 2130969324,
                2130969455, 2130969601, 2130969603};
        ATTRS_2130968822_2130969383 = new int[]{2130968822, 2130969380, 2130969381, 2130969382, 2130969383};
        ATTRS_16842752_2130969548 = new int[]{16842752, 16842970, 2130969311, 2130969314, 2130969548};
        // Three ids that also appear at positions 0, 6 and 7 of ATTRS_16842964_2130969471, so
        // positions here do not match positions there.
        ATTRS_16842964_2130968652 = new int[]{16842964, 2130968651, 2130968652};
        // One-entry array; 16842948 is the first element of ATTRS_16842948_2130969630,
        // ATTRS_16842948_2130969604 and ATTRS_16842948_2130969177, among others.
        ATTRS_16842948 = new int[]{16842948};
        // Three ids; 16842994 at position 1 also leads ATTRS_16842994_2130969440 and sits at
        // position 1 of ATTRS_16842754_16843087.
        ATTRS_16842960_16842995 = new int[]{16842960, 16842994, 16842995};
    }
}
