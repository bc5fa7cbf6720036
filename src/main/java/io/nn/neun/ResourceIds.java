/*
 * Holds integer constants that identify Android resources, with one nested class per resource type
 * plus a Styleable class that pairs two attribute arrays with small index constants. Nothing here
 * runs: callers read the constants directly. Every field is a compile-time constant, so javac
 * copies its value into each class that uses it, and a changed value takes effect there only after
 * those classes are recompiled.
 */
package io.nn.neun;

// Android resource identifiers, grouped by resource type.
public final class ResourceIds {

	/**
	 * The attribute ids are repeated in the Styleable arrays: attr2 through attr7 appear in
	 * styleableIndexArray, and attr1, attr8 and attr9 appear in styleableValueArray. A value
	 * changed here must be changed there too, or the two will disagree.
	 */
	public static final class AttrIds
	{
		public static final int attr1=2130969221;
		public static final int attr2=2130969227;
		public static final int attr3=2130969228;
		public static final int attr4=2130969225;
		public static final int attr5=2130969224;
		public static final int attr6=2130969226;
		public static final int attr7=2130969223;
		public static final int attr8=2130969230;
		public static final int attr9=2130969232;
	}

	/**
	 * There is a single boolean resource id.
	 */
	public static final class BoolIds
	{
		public static final int bool1=2131034112;
	}

	/**
	 * The numeric suffixes do not follow value order. For example, color1 is 2131100462 and color7
	 * is 2131100463, so the names say nothing about where a value sits.
	 */
	public static final class ColorIds
	{
		public static final int color1=2131100462;
		public static final int color2=2131100522;
		public static final int color3=2131100523;
		public static final int color4=2131100473;
		public static final int color5=2131100464;
		public static final int color6=2131100519;
		public static final int color7=2131100463;
	}

	/**
	 * The values fall in two unbroken runs, 2131165351 to 2131165355 and 2131166603 to 2131166617.
	 * Names are interleaved across both runs: dimen1 is in the second run and dimen2 is in the
	 * first.
	 */
	public static final class DimenIds
	{
		public static final int dimen1=2131166609;
		public static final int dimen2=2131165351;
		public static final int dimen3=2131166613;
		public static final int dimen4=2131166603;
		public static final int dimen5=2131166604;
		public static final int dimen6=2131165354;
		public static final int dimen7=2131166611;
		public static final int dimen8=2131165353;
		public static final int dimen9=2131166610;
		public static final int dimen10=2131166617;
		public static final int dimen11=2131165355;
		public static final int dimen12=2131166612;
		public static final int dimen13=2131165352;
		public static final int dimen14=2131166608;
		public static final int dimen15=2131166607;
		public static final int dimen16=2131166605;
		public static final int dimen17=2131166614;
		public static final int dimen18=2131166615;
		public static final int dimen19=2131166616;
		public static final int dimen20=2131166606;
	}

	/**
	 * As in the other groups, the suffixes are unrelated to value order. drawable2 holds the
	 * lowest value, 2131231862, and drawable1 the highest, 2131231874.
	 */
	public static final class DrawableIds
	{
		public static final int drawable1=2131231874;
		public static final int drawable2=2131231862;
		public static final int drawable3=2131231867;
		public static final int drawable4=2131231868;
		public static final int drawable5=2131231865;
		public static final int drawable6=2131231864;
		public static final int drawable7=2131231866;
		public static final int drawable8=2131231863;
		public static final int drawable9=2131231873;
		public static final int drawable10=2131231872;
		public static final int drawable11=2131231869;
		public static final int drawable12=2131231871;
	}

	/**
	 * All thirty view ids are distinct, and their values are scattered rather than in name order.
	 */
	public static final class IdIds
	{
		public static final int id1=2131427997;
		public static final int id2=2131427390;
		public static final int id3=2131428141;
		public static final int id4=2131427415;
		public static final int id5=2131427465;
		public static final int id6=2131427408;
		public static final int id7=2131428102;
		public static final int id8=2131428795;
		public static final int id9=2131427404;
		public static final int id10=2131428100;
		public static final int id11=2131428623;
		public static final int id12=2131428627;
		public static final int id13=2131428952;
		public static final int id14=2131427414;
		public static final int id15=2131428132;
		public static final int id16=2131427402;
		public static final int id17=2131427847;
		public static final int id18=2131428625;
		public static final int id19=2131429108;
		public static final int id20=2131427666;
		public static final int id21=2131428998;
		public static final int id22=2131427489;
		public static final int id23=2131428794;
		public static final int id24=2131428626;
		public static final int id25=2131428239;
		public static final int id26=2131429107;
		public static final int id27=2131428996;
		public static final int id28=2131428240;
		public static final int id29=2131428513;
		public static final int id30=2131427610;
	}

	/**
	 * Only three layout ids are defined, and their values are not consecutive.
	 */
	public static final class LayoutIds
	{
		public static final int layout1=2131492868;
		public static final int layout2=2131492977;
		public static final int layout3=2131492878;
	}

	/**
	 * Ten of these values form the unbroken run 2132017691 to 2132017700. mipmap9 and mipmap1 sit
	 * apart at 2132018126 and 2132018127.
	 */
	public static final class MipmapIds
	{
		public static final int mipmap1=2132018127;
		public static final int mipmap2=2132017691;
		public static final int mipmap3=2132017696;
		public static final int mipmap4=2132017697;
		public static final int mipmap5=2132017694;
		public static final int mipmap6=2132017693;
		public static final int mipmap7=2132017695;
		public static final int mipmap8=2132017692;
		public static final int mipmap9=2132018126;
		public static final int mipmap10=2132017700;
		public static final int mipmap11=2132017698;
		public static final int mipmap12=2132017699;
	}

	/**
	 * The fifteen values form the unbroken run 2131624403 to 2131624417, in an order unrelated to
	 * the suffixes.
	 */
	public static final class StringIds
	{
		public static final int string1=2131624414;
		public static final int string2=2131624403;
		public static final int string3=2131624408;
		public static final int string4=2131624409;
		public static final int string5=2131624406;
		public static final int string6=2131624416;
		public static final int string7=2131624405;
		public static final int string8=2131624415;
		public static final int string9=2131624407;
		public static final int string10=2131624417;
		public static final int string11=2131624404;
		public static final int string12=2131624413;
		public static final int string13=2131624412;
		public static final int string14=2131624410;
		public static final int string15=2131624411;
	}

	/**
	 * There are two style ids, far apart in value.
	 */
	public static final class StyleIds
	{
		public static final int style1=2131951919;
		public static final int style2=2131953074;
	}

	/**
	 * Values 0 through 9 are all valid positions in the ten-entry styleableValueArray. Only values
	 * 0 through 6 are valid positions in the seven-entry styleableIndexArray, so 7, 8 and 9 would
	 * run past its end.
	 */
	public static final class Styleable
	{
		/**
		 * Several constants share a value: styleable1 and styleable5 are both 2, and styleable11
		 * and styleable13 are both 0. A value alone therefore does not tell which constant
		 * produced it.
		 */
		public static final int styleable1=2;
		public static final int styleable2=6;
		public static final int styleable3=4;
		public static final int styleable4=5;
		public static final int styleable5=2;
		public static final int styleable6=4;
		public static final int styleable7=1;
		public static final int styleable8=3;
		public static final int styleable9=3;
		public static final int styleable10=5;
		public static final int styleable11=0;
		public static final int styleable12=1;
		public static final int styleable13=0;
		public static final int styleable14=6;
		public static final int styleable15=7;
		public static final int styleable16=8;
		public static final int styleable17=9;

		/**
		 * The entries are in ascending order. The first six equal attr7, attr5, attr4, attr6,
		 * attr2 and attr3, and the last, 2130969229, matches no AttrIds constant.
		 */
		public static final int[] styleableIndexArray=new int[]
		{
			2130969223,
			2130969224,
			2130969225,
			2130969226,
			2130969227,
			2130969228,
			2130969229
		};

		/**
		 * The entries are also in ascending order. Positions 5, 6 and 8 hold attr1, attr8 and
		 * attr9, while positions 7 and 9 match no AttrIds constant.
		 */
		public static final int[] styleableValueArray=new int[]
		{
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969221,
			2130969230,
			2130969231,
			2130969232,
			2130970220
		};
	}
}
