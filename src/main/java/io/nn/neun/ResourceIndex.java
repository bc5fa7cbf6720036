/*
 * Supplies fixed integer identifiers, grouped into twelve nested holder classes of public static
 * final fields, with no methods, no state changes and no call order to follow. In the first eleven
 * groups every value starts with the byte 0x7f. Each of those groups has its own second byte
 * (0x04, 0x05, 0x06, 0x07, 0x08, 0x0b, 0x0c, 0x0d, 0x0e, 0x13 and 0x14, in declaration order), so
 * the group a value belongs to can be read off its bits. The twelfth group links back to the
 * first: its array holds three of the first group's values, and its small int fields are positions
 * in that array.
 */
package io.nn.neun;

/**
 * Holds no instance state and declares no constructor, so Java supplies a public no-argument one;
 * all use goes through the static nested classes. Every int field is static final and initialised
 * with a literal, so each is a compile-time constant. javac copies the value into the class files
 * of any code that reads it, so a changed value reaches that code only after it is recompiled. For
 * the same reason the fields can be used as case labels in a switch.
 */
public final class ResourceIndex {

    /**
     * Its eighteen values are all distinct. Sixteen of them form the unbroken run 0x7f0403ff to
     * 0x7f04040e, and the other two, 0x7f040244 and 0x7f040245, sit apart from that run. Field
     * numbering does not follow numeric order: res08 holds the lowest value of the run and res17
     * the highest. Adding to one field's value to reach another gives the wrong field; for
     * example, res01 + 1 = 0x7f040409, which is res09, not res02.
     */
    public final static class ResourceGroupOne {

        public static final int res01 = 0x7f040408;
        /**
         * Equals resIds[2] in ResourceGroupTwelve, the element that ResourceGroupTwelve.res02 = 2
         * selects there. Changing one of these two values without the other breaks the match.
         */
        public static final int res02 = 0x7f040244;
        public static final int res03 = 0x7f04040c;
        /**
         * Equals resIds[4] in ResourceGroupTwelve, the last element of that array, which
         * ResourceGroupTwelve.res01 = 4 selects.
         */
        public static final int res04 = 0x7f040402;
        public static final int res05 = 0x7f040403;
        public static final int res06 = 0x7f040400;
        public static final int res07 = 0x7f04040a;
        public static final int res08 = 0x7f0403ff;
        public static final int res09 = 0x7f040409;
        public static final int res10 = 0x7f040401;
        public static final int res11 = 0x7f04040b;
        /**
         * Equals resIds[3] in ResourceGroupTwelve, which ResourceGroupTwelve.res04 = 3 selects. It
         * sits one above res02 and outside this group's run of sixteen.
         */
        public static final int res12 = 0x7f040245;
        public static final int res13 = 0x7f040407;
        public static final int res14 = 0x7f040406;
        public static final int res15 = 0x7f040404;
        public static final int res16 = 0x7f04040d;
        public static final int res17 = 0x7f04040e;
        public static final int res18 = 0x7f040405;
    }

    /**
     * The only group with a single value, and no other group uses its second byte, 0x05.
     */
    public final static class ResourceGroupTwo {

        public static final int res01 = 0x7f050006;
    }

    /**
     * Seventeen distinct values fill 0x7f0602e1 to 0x7f0602f1 with no gaps, since 0xf1 − 0xe1 + 1
     * = 17. res02 holds the lowest and res16 the highest, so here too field order differs from
     * value order.
     */
    public final static class ResourceGroupThree {

        public static final int res01 = 0x7f0602ec;
        public static final int res02 = 0x7f0602e1;
        public static final int res03 = 0x7f0602f0;
        public static final int res04 = 0x7f0602e6;
        public static final int res05 = 0x7f0602e7;
        public static final int res06 = 0x7f0602e4;
        public static final int res07 = 0x7f0602ee;
        public static final int res08 = 0x7f0602e3;
        public static final int res09 = 0x7f0602ed;
        public static final int res10 = 0x7f0602e5;
        public static final int res11 = 0x7f0602ef;
        public static final int res12 = 0x7f0602e2;
        public static final int res13 = 0x7f0602eb;
        public static final int res14 = 0x7f0602ea;
        public static final int res15 = 0x7f0602e8;
        public static final int res16 = 0x7f0602f1;
        public static final int res17 = 0x7f0602e9;
    }

    /**
     * Holds nineteen values in two runs: 0x7f0704ae to 0x7f0704b1, then 0x7f0704b6 to 0x7f0704c4.
     * The values 0x7f0704b2 through 0x7f0704b5 are not used, and the count is 4 + 15 = 19. res02
     * holds the lowest value and res18 the highest, so field numbers are not a sort key.
     */
    public final static class ResourceGroupFour {

        public static final int res01 = 0x7f0704bd;
        public static final int res02 = 0x7f0704ae;
        public static final int res03 = 0x7f0704c1;
        public static final int res04 = 0x7f0704b7;
        public static final int res05 = 0x7f0704b8;
        public static final int res06 = 0x7f0704b1;
        public static final int res07 = 0x7f0704bf;
        public static final int res08 = 0x7f0704b0;
        public static final int res09 = 0x7f0704be;
        public static final int res10 = 0x7f0704b6;
        public static final int res11 = 0x7f0704c0;
        public static final int res12 = 0x7f0704af;
        public static final int res13 = 0x7f0704bc;
        public static final int res14 = 0x7f0704bb;
        public static final int res15 = 0x7f0704b9;
        public static final int res16 = 0x7f0704c2;
        public static final int res17 = 0x7f0704c3;
        public static final int res18 = 0x7f0704c4;
        public static final int res19 = 0x7f0704ba;
    }

    /**
     * The largest group, with 209 fields. Its values lie between 0x7f08020c and 0x7f080418, are
     * declared in no numeric order and leave gaps, so neither a field's number nor its position
     * shows where its value falls. Values can be looked up reliably by field name, not by
     * arithmetic on neighbours.
     */
    public final static class ResourceGroupFive {

        public static final int res01 = 0x7f0802ff;
        public static final int res02 = 0x7f080251;
        public static final int res03 = 0x7f080265;
        /**
         * The lowest value in this group. res124 holds the next value up, 0x7f08020d, although the
         * two fields are far apart in the list.
         */
        public static final int res04 = 0x7f08020c;
        public static final int res05 = 0x7f0802a1;
        public static final int res06 = 0x7f0802d9;
        public static final int res07 = 0x7f0802ee;
        public static final int res08 = 0x7f080266;
        public static final int res09 = 0x7f0802d5;
        public static final int res10 = 0x7f0802c0;
        public static final int res11 = 0x7f080408;
        public static final int res12 = 0x7f080410;
        public static final int res13 = 0x7f08029b;
        public static final int res14 = 0x7f0802e5;
        public static final int res15 = 0x7f080387;
        public static final int res16 = 0x7f0802a9;
        public static final int res17 = 0x7f080386;
        public static final int res18 = 0x7f080313;
        public static final int res19 = 0x7f0802fc;
        public static final int res20 = 0x7f0802f4;
        public static final int res21 = 0x7f080416;
        public static final int res22 = 0x7f0802d8;
        public static final int res23 = 0x7f080298;
        public static final int res24 = 0x7f0802af;
        public static final int res25 = 0x7f0802a0;
        public static final int res26 = 0x7f0802b1;
        public static final int res27 = 0x7f080255;
        public static final int res28 = 0x7f080302;
        public static final int res29 = 0x7f080308;
        public static final int res30 = 0x7f080385;
        public static final int res31 = 0x7f0802bd;
        public static final int res32 = 0x7f0802fb;
        public static final int res33 = 0x7f080284;
        public static final int res34 = 0x7f080301;
        public static final int res35 = 0x7f0802e1;
        public static final int res36 = 0x7f080412;
        public static final int res37 = 0x7f0802f6;
        public static final int res38 = 0x7f0802c8;
        public static final int res39 = 0x7f080409;
        public static final int res40 = 0x7f08030c;
        public static final int res41 = 0x7f0802e3;
        public static final int res42 = 0x7f0802e8;
        public static final int res43 = 0x7f08024b;
        public static final int res44 = 0x7f080269;
        public static final int res45 = 0x7f08030a;
        public static final int res46 = 0x7f0803fd;
        public static final int res47 = 0x7f080268;
        public static final int res48 = 0x7f08030f;
        public static final int res49 = 0x7f0802ba;
        public static final int res50 = 0x7f080406;
        public static final int res51 = 0x7f0802cf;
        public static final int res52 = 0x7f0802c7;
        public static final int res53 = 0x7f08024c;
        public static final int res54 = 0x7f08023b;
        public static final int res55 = 0x7f080413;
        public static final int res56 = 0x7f0802da;
        public static final int res57 = 0x7f0802b4;
        public static final int res58 = 0x7f0802c6;
        public static final int res59 = 0x7f080414;
        public static final int res60 = 0x7f0802a6;
        public static final int res61 = 0x7f080253;
        public static final int res62 = 0x7f0802e4;
        public static final int res63 = 0x7f08025e;
        public static final int res64 = 0x7f080314;
        public static final int res65 = 0x7f0802f0;
        public static final int res66 = 0x7f0802ea;
        /**
         * The highest value in this group. Just below it, res198 holds 0x7f080417 and res21 holds
         * 0x7f080416.
         */
        public static final int res67 = 0x7f080418;
        public static final int res68 = 0x7f08022d;
        public static final int res69 = 0x7f0802e0;
        public static final int res70 = 0x7f080286;
        public static final int res71 = 0x7f0802f5;
        public static final int res72 = 0x7f080252;
        public static final int res73 = 0x7f080401;
        public static final int res74 = 0x7f0802b8;
        public static final int res75 = 0x7f0802ed;
        public static final int res76 = 0x7f080307;
        public static final int res77 = 0x7f0802a8;
        public static final int res78 = 0x7f080259;
        public static final int res79 = 0x7f080400;
        public static final int res80 = 0x7f0802b3;
        public static final int res81 = 0x7f0802f3;
        public static final int res82 = 0x7f080382;
        public static final int res83 = 0x7f08029c;
        public static final int res84 = 0x7f080285;
        public static final int res85 = 0x7f0802d3;
        public static final int res86 = 0x7f0802dd;
        public static final int res87 = 0x7f08025c;
        public static final int res88 = 0x7f0802bc;
        public static final int res89 = 0x7f08025f;
        public static final int res90 = 0x7f080310;
        public static final int res91 = 0x7f0802b2;
        public static final int res92 = 0x7f0802eb;
        public static final int res93 = 0x7f0802f1;
        public static final int res94 = 0x7f080295;
        public static final int res95 = 0x7f080304;
        public static final int res96 = 0x7f08040b;
        public static final int res97 = 0x7f0802ac;
        public static final int res98 = 0x7f080297;
        public static final int res99 = 0x7f080296;
        public static final int res100 = 0x7f0802d7;
        public static final int res101 = 0x7f080315;
        public static final int res102 = 0x7f0802e6;
        public static final int res103 = 0x7f0802e7;
        public static final int res104 = 0x7f0802a2;
        public static final int res105 = 0x7f08040a;
        public static final int res106 = 0x7f0802a4;
        public static final int res107 = 0x7f0802ca;
        public static final int res108 = 0x7f0802fa;
        public static final int res109 = 0x7f08023c;
        public static final int res110 = 0x7f080404;
        public static final int res111 = 0x7f0802db;
        public static final int res112 = 0x7f080300;
        public static final int res113 = 0x7f0802a5;
        public static final int res114 = 0x7f0802c4;
        public static final int res115 = 0x7f0802ce;
        public static final int res116 = 0x7f080305;
        public static final int res117 = 0x7f0802cd;
        public static final int res118 = 0x7f0802ef;
        public static final int res119 = 0x7f08040c;
        public static final int res120 = 0x7f080402;
        public static final int res121 = 0x7f080254;
        public static final int res122 = 0x7f0802bf;
        public static final int res123 = 0x7f0802f8;
        public static final int res124 = 0x7f08020d;
        public static final int res125 = 0x7f0802cb;
        public static final int res126 = 0x7f0802b0;
        public static final int res127 = 0x7f0802ad;
        public static final int res128 = 0x7f08026a;
        public static final int res129 = 0x7f0802a3;
        public static final int res130 = 0x7f0802d6;
        public static final int res131 = 0x7f080309;
        public static final int res132 = 0x7f0802b9;
        public static final int res133 = 0x7f0802aa;
        public static final int res134 = 0x7f08040e;
        public static final int res135 = 0x7f080250;
        public static final int res136 = 0x7f080299;
        public static final int res137 = 0x7f0802d0;
        public static final int res138 = 0x7f0802b7;
        public static final int res139 = 0x7f08040d;
        public static final int res140 = 0x7f0802f7;
        public static final int res141 = 0x7f08025a;
        public static final int res142 = 0x7f080411;
        public static final int res143 = 0x7f0802c1;
        public static final int res144 = 0x7f080263;
        public static final int res145 = 0x7f08024f;
        public static final int res146 = 0x7f08038c;
        public static final int res147 = 0x7f080261;
        public static final int res148 = 0x7f0802ae;
        public static final int res149 = 0x7f08029f;
        public static final int res150 = 0x7f080405;
        public static final int res151 = 0x7f08024d;
        public static final int res152 = 0x7f0802c5;
        public static final int res153 = 0x7f08025d;
        public static final int res154 = 0x7f08030d;
        public static final int res155 = 0x7f0802d2;
        public static final int res156 = 0x7f080389;
        public static final int res157 = 0x7f0802d1;
        public static final int res158 = 0x7f0802b5;
        public static final int res159 = 0x7f0802fd;
        public static final int res160 = 0x7f0802dc;
        public static final int res161 = 0x7f080282;
        public static final int res162 = 0x7f0802c3;
        public static final int res163 = 0x7f08029d;
        public static final int res164 = 0x7f08030b;
        public static final int res165 = 0x7f08025b;
        public static final int res166 = 0x7f08038a;
        public static final int res167 = 0x7f0802ab;
        public static final int res168 = 0x7f080303;
        public static final int res169 = 0x7f080403;
        public static final int res170 = 0x7f080256;
        public static final int res171 = 0x7f0802cc;
        public static final int res172 = 0x7f08029a;
        public static final int res173 = 0x7f0802c2;
        public static final int res174 = 0x7f080262;
        public static final int res175 = 0x7f080388;
        public static final int res176 = 0x7f08040f;
        public static final int res177 = 0x7f080283;
        public static final int res178 = 0x7f0802b6;
        public static final int res179 = 0x7f0802f2;
        public static final int res180 = 0x7f080260;
        public static final int res181 = 0x7f0802df;
        public static final int res182 = 0x7f080407;
        public static final int res183 = 0x7f080311;
        public static final int res184 = 0x7f0802a7;
        public static final int res185 = 0x7f08030e;
        public static final int res186 = 0x7f0802d4;
        public static final int res187 = 0x7f0802f9;
        public static final int res188 = 0x7f080257;
        public static final int res189 = 0x7f0802be;
        public static final int res190 = 0x7f0802e2;
        public static final int res191 = 0x7f080415;
        public static final int res192 = 0x7f080258;
        public static final int res193 = 0x7f080306;
        public static final int res194 = 0x7f08024e;
        public static final int res195 = 0x7f0802bb;
        public static final int res196 = 0x7f0802de;
        public static final int res197 = 0x7f080287;
        public static final int res198 = 0x7f080417;
        public static final int res199 = 0x7f0802e9;
        public static final int res200 = 0x7f080267;
        public static final int res201 = 0x7f080264;
        public static final int res202 = 0x7f080312;
        public static final int res203 = 0x7f0802fe;
        public static final int res204 = 0x7f0803ff;
        public static final int res205 = 0x7f0802ec;
        public static final int res206 = 0x7f0802c9;
        public static final int res207 = 0x7f0803fe;
        public static final int res208 = 0x7f08029e;
        public static final int res209 = 0x7f08038b;
    }

    /**
     * Fifty-four distinct values. Fifty-three of them fill 0x7f0b04b1 to 0x7f0b04e5 without gaps,
     * since 0xe5 − 0xb1 + 1 = 53. res37 is the one value far outside that run.
     */
    public final static class ResourceGroupSix {

        public static final int res01 = 0x7f0b04bc;
        public static final int res02 = 0x7f0b04d0;
        public static final int res03 = 0x7f0b04b1;
        public static final int res04 = 0x7f0b04d1;
        public static final int res05 = 0x7f0b04e2;
        public static final int res06 = 0x7f0b04df;
        public static final int res07 = 0x7f0b04c0;
        public static final int res08 = 0x7f0b04d8;
        public static final int res09 = 0x7f0b04b6;
        public static final int res10 = 0x7f0b04d4;
        public static final int res11 = 0x7f0b04d3;
        public static final int res12 = 0x7f0b04b7;
        public static final int res13 = 0x7f0b04b4;
        public static final int res14 = 0x7f0b04be;
        public static final int res15 = 0x7f0b04c9;
        public static final int res16 = 0x7f0b04b3;
        public static final int res17 = 0x7f0b04da;
        public static final int res18 = 0x7f0b04bd;
        public static final int res19 = 0x7f0b04c4;
        public static final int res20 = 0x7f0b04e3;
        public static final int res21 = 0x7f0b04d9;
        public static final int res22 = 0x7f0b04c7;
        public static final int res23 = 0x7f0b04ca;
        public static final int res24 = 0x7f0b04dc;
        public static final int res25 = 0x7f0b04de;
        public static final int res26 = 0x7f0b04dd;
        public static final int res27 = 0x7f0b04b5;
        public static final int res28 = 0x7f0b04bf;
        public static final int res29 = 0x7f0b04b2;
        public static final int res30 = 0x7f0b04d5;
        public static final int res31 = 0x7f0b04bb;
        public static final int res32 = 0x7f0b04e0;
        public static final int res33 = 0x7f0b04c5;
        public static final int res34 = 0x7f0b04ce;
        public static final int res35 = 0x7f0b04ba;
        public static final int res36 = 0x7f0b04cc;
        /**
         * At 0x7f0b0827 this lies 834 above the run's top value 0x7f0b04e5, because 0x827 − 0x4e5
         * = 0x342 = 834. A range test over 0x7f0b04b1..0x7f0b04e5 therefore leaves this field out.
         */
        public static final int res37 = 0x7f0b0827;
        public static final int res38 = 0x7f0b04b8;
        public static final int res39 = 0x7f0b04c8;
        public static final int res40 = 0x7f0b04d6;
        public static final int res41 = 0x7f0b04e4;
        public static final int res42 = 0x7f0b04c6;
        public static final int res43 = 0x7f0b04c1;
        public static final int res44 = 0x7f0b04e1;
        public static final int res45 = 0x7f0b04cd;
        public static final int res46 = 0x7f0b04d7;
        public static final int res47 = 0x7f0b04cb;
        public static final int res48 = 0x7f0b04c2;
        public static final int res49 = 0x7f0b04c3;
        public static final int res50 = 0x7f0b04b9;
        public static final int res51 = 0x7f0b04db;
        public static final int res52 = 0x7f0b04d2;
        public static final int res53 = 0x7f0b04cf;
        public static final int res54 = 0x7f0b04e5;
    }

    /**
     * Five values filling 0x7f0c004d to 0x7f0c0051 with no gaps. res01 holds the lowest, res05 the
     * next, and res04 the highest.
     */
    public final static class ResourceGroupSeven {

        public static final int res01 = 0x7f0c004d;
        public static final int res02 = 0x7f0c0050;
        public static final int res03 = 0x7f0c004f;
        public static final int res04 = 0x7f0c0051;
        public static final int res05 = 0x7f0c004e;
    }

    /**
     * Two consecutive values, with res01 exactly one below res02.
     */
    public final static class ResourceGroupEight {

        public static final int res01 = 0x7f0d000e;
        public static final int res02 = 0x7f0d000f;
    }

    /**
     * Fifteen distinct values fill 0x7f0e019f to 0x7f0e01ad without gaps, since 0x1ad − 0x19f + 1
     * = 15. res02 holds the lowest and res10 the highest.
     */
    public final static class ResourceGroupNine {

        public static final int res01 = 0x7f0e01aa;
        public static final int res02 = 0x7f0e019f;
        public static final int res03 = 0x7f0e01a4;
        public static final int res04 = 0x7f0e01a5;
        public static final int res05 = 0x7f0e01a2;
        public static final int res06 = 0x7f0e01ac;
        public static final int res07 = 0x7f0e01a1;
        public static final int res08 = 0x7f0e01ab;
        public static final int res09 = 0x7f0e01a3;
        public static final int res10 = 0x7f0e01ad;
        public static final int res11 = 0x7f0e01a0;
        public static final int res12 = 0x7f0e01a9;
        public static final int res13 = 0x7f0e01a8;
        public static final int res14 = 0x7f0e01a6;
        public static final int res15 = 0x7f0e01a7;
    }

    /**
     * Twenty-five distinct values fill 0x7f13035f to 0x7f130377 without gaps, since 0x377 − 0x35f
     * + 1 = 25. res02 holds the lowest and res08 the highest, even though res08 sits near the
     * start of the list.
     */
    public final static class ResourceGroupTen {

        public static final int res01 = 0x7f13036a;
        public static final int res02 = 0x7f13035f;
        public static final int res03 = 0x7f13036e;
        public static final int res04 = 0x7f130364;
        public static final int res05 = 0x7f130365;
        public static final int res06 = 0x7f130362;
        public static final int res07 = 0x7f13036c;
        public static final int res08 = 0x7f130377;
        public static final int res09 = 0x7f130361;
        public static final int res10 = 0x7f13036b;
        public static final int res11 = 0x7f130372;
        public static final int res12 = 0x7f130375;
        public static final int res13 = 0x7f130363;
        public static final int res14 = 0x7f13036d;
        public static final int res15 = 0x7f130360;
        public static final int res16 = 0x7f130369;
        public static final int res17 = 0x7f130373;
        public static final int res18 = 0x7f130368;
        public static final int res19 = 0x7f130366;
        public static final int res20 = 0x7f130376;
        public static final int res21 = 0x7f130374;
        public static final int res22 = 0x7f13036f;
        public static final int res23 = 0x7f130370;
        public static final int res24 = 0x7f130371;
        public static final int res25 = 0x7f130367;
    }

    /**
     * Seventeen values in four separate runs: nine from 0x7f14027f to 0x7f140287, four from
     * 0x7f14030c to 0x7f14030f, then 0x7f140381 with 0x7f140382, and 0x7f140550 with 0x7f140551,
     * so 9 + 4 + 2 + 2 = 17.
     */
    public final static class ResourceGroupEleven {

        public static final int res01 = 0x7f14030c;
        public static final int res02 = 0x7f14027f;
        /**
         * Paired with res16, one above it, this forms the group's highest run, well beyond the
         * other three runs.
         */
        public static final int res03 = 0x7f140550;
        public static final int res04 = 0x7f140284;
        public static final int res05 = 0x7f140285;
        public static final int res06 = 0x7f140282;
        public static final int res07 = 0x7f14030f;
        public static final int res08 = 0x7f140281;
        public static final int res09 = 0x7f14030d;
        public static final int res10 = 0x7f140283;
        public static final int res11 = 0x7f14030e;
        public static final int res12 = 0x7f140280;
        public static final int res13 = 0x7f140382;
        public static final int res14 = 0x7f140381;
        public static final int res15 = 0x7f140286;
        public static final int res16 = 0x7f140551;
        public static final int res17 = 0x7f140287;
    }

    /**
     * Unlike the other groups, mixes small int fields with an int array. res01 to res05 take the
     * values 4, 2, 1, 3 and 0, each exactly once. Each is therefore a valid index into the
     * five-element resIds, and together they cover every element.
     */
    public final static class ResourceGroupTwelve {

        /**
         * Selects resIds[4] = 0x7f040402, the array's highest element.
         */
        public static final int res01 = 0x00000004;
        public static final int res02 = 0x00000002;
        /**
         * Selects resIds[1] = 0x01010140, the second of the two elements that do not start with
         * 0x7f.
         */
        public static final int res03 = 0x00000001;
        public static final int res04 = 0x00000003;
        /**
         * Selects resIds[0] = 0x0101013f. This element and the one after it, unlike the values of
         * groups one to eleven, do not start with 0x7f, so no field elsewhere in this file equals
         * them.
         */
        public static final int res05 = 0x00000000;
        /**
         * Elements are in strictly ascending order. The index fields above refer to positions, not
         * values, so inserting, removing or reordering an element changes what res01 to res05
         * select unless those fields are updated to match. final fixes only the array reference:
         * an element can still be assigned through it, and every reader of the shared static array
         * would see that change.
         */
        public static final int[] resIds = {0x0101013f, 0x01010140, 0x7f040244, 0x7f040245, 0x7f040402};
    }
}
