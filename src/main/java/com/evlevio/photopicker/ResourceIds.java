/*
 * Supplies fixed integer identifiers, sorted into six static nested classes by the kind each class
 * name gives, so other code can refer to an entry by a qualified name such as
 * ResourceIds.StringRes.cancel instead of a bare number. Nothing here runs, shares mutable state
 * or needs a call order: every member is a public static final int set from a hexadecimal literal,
 * and each declared constructor is empty. Each group has its own upper sixteen bits: 0x7f0a for
 * Style, 0x7f07 for StringRes, 0x7f04 for LayoutRes, 0x7f09 for DimenRes, 0x7f03 for DrawableRes
 * and 0x7f0d for ViewId. So no value from one group can equal a value from another. Because the
 * fields are compile-time constants, Java copies their values into every class that reads them,
 * and a change here reaches those classes only when they are recompiled too.
 */
package com.evlevio.photopicker;

/**
 * Declared final, so no subclass can add members to it. It declares no constructor, so Java gives
 * it a public no-argument one, but an instance holds nothing because every member is static. All
 * fields are constant expressions, so they can serve as case labels in an int switch. Labels taken
 * from different nested classes can never clash in one switch, because their upper sixteen bits
 * differ.
 */
public final class ResourceIds {
	/**
	 * Holds identifiers whose upper half is 0x7f0a. The lowest is 0x7f0a0000
	 * (Base_Widget_AppCompat_DrawerArrowToggle) and the highest is 0x7f0a014c
	 * (Widget_AppCompat_Toolbar_Button_Navigation). Fields are listed by name in ASCII order,
	 * where capitals sort before the underscore and the underscore before lowercase letters. So
	 * position in the list says nothing about numeric order: Base_TextAppearance_AppCompat_Button
	 * comes after Body2 yet holds the smaller 0x7f0a0021 against 0x7f0a0039.
	 */
	public static final class Style {
		/**
		 * Any value here splits by plain bit arithmetic. 0x7f0a0088 >>> 16 gives 0x7f0a, and
		 * 0x7f0a0088 & 0xffff gives 0x0088, which is 136; only that low half varies inside this
		 * class. Every literal starts with 0x7f, below 0x80, so the sign bit is clear and every
		 * value is a positive int. Sorting these values as signed or as unsigned numbers therefore
		 * gives the same order.
		 */
		public static final int AlertDialog_AppCompat = 0x7f0a0088;
		public static final int AlertDialog_AppCompat_Light = 0x7f0a0089;
		public static final int Animation_AppCompat_Dialog = 0x7f0a008a;
		public static final int Animation_AppCompat_DropDownUp = 0x7f0a008b;
		/**
		 * Values in a group are not consecutive: Animation_AppCompat_DropDownUp above holds
		 * 0x7f0a008b, while this entry holds 0x7f0a008d. Never compute one identifier from a
		 * neighbour by adding or subtracting; always name the field you need.
		 */
		public static final int Base_AlertDialog_AppCompat = 0x7f0a008d;
		public static final int Base_AlertDialog_AppCompat_Light = 0x7f0a008e;
		public static final int Base_Animation_AppCompat_Dialog = 0x7f0a008f;
		public static final int Base_Animation_AppCompat_DropDownUp = 0x7f0a0090;
		/**
		 * Base_DialogWindowTitleBackground_AppCompat is listed before
		 * Base_DialogWindowTitle_AppCompat because 'B' (66) sorts before '_' (95). Its value
		 * 0x7f0a0093 is also larger than the next entry's 0x7f0a0092, so list position is not a
		 * numeric rank.
		 */
		public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f0a0093;
		public static final int Base_DialogWindowTitle_AppCompat = 0x7f0a0092;
		public static final int Base_TextAppearance_AppCompat = 0x7f0a0037;
		public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f0a0038;
		public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f0a0039;
		/**
		 * Base_TextAppearance_AppCompat_Button drops to 0x7f0a0021 between Body2 at 0x7f0a0039 and
		 * Caption at 0x7f0a003a. Inverse variants such as Base_TextAppearance_AppCompat_Inverse at
		 * 0x7f0a000c also sit far below their neighbours. Any range or ordering check over Base_
		 * entries has to read each value rather than trust its place.
		 */
		public static final int Base_TextAppearance_AppCompat_Button = 0x7f0a0021;
		public static final int Base_TextAppearance_AppCompat_Caption = 0x7f0a003a;
		public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f0a003b;
		public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f0a003c;
		public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f0a003d;
		public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f0a003e;
		public static final int Base_TextAppearance_AppCompat_Headline = 0x7f0a003f;
		public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f0a000c;
		public static final int Base_TextAppearance_AppCompat_Large = 0x7f0a0040;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0a000d;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0a0041;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0a0042;
		public static final int Base_TextAppearance_AppCompat_Medium = 0x7f0a0043;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0a000e;
		public static final int Base_TextAppearance_AppCompat_Menu = 0x7f0a0044;
		public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f0a0094;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0a0045;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0a0046;
		public static final int Base_TextAppearance_AppCompat_Small = 0x7f0a0047;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0a000f;
		public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f0a0048;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0a0010;
		public static final int Base_TextAppearance_AppCompat_Title = 0x7f0a0049;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0a0011;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0a0080;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0a004a;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0a004b;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0a004c;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0a004d;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0a004e;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0a004f;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0a0095;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0a0051;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0a0052;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0a0053;
		public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0a0054;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0a0096;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0a0055;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0a0056;
		public static final int Base_ThemeOverlay_AppCompat = 0x7f0a009f;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0a00a0;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f0a00a1;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0a00a2;
		public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f0a00a3;
		public static final int Base_Theme_AppCompat = 0x7f0a0057;
		public static final int Base_Theme_AppCompat_CompactMenu = 0x7f0a0097;
		public static final int Base_Theme_AppCompat_Dialog = 0x7f0a0012;
		/**
		 * DialogWhenLarge is listed before Dialog_Alert for the same ASCII reason ('W' before
		 * '_'). It carries one of the smallest values in the class, 0x7f0a0001, while Dialog_Alert
		 * just below is 0x7f0a0098.
		 */
		public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0a0001;
		public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f0a0098;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0a0099;
		public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f0a009a;
		public static final int Base_Theme_AppCompat_Light = 0x7f0a0058;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0a009b;
		public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f0a0013;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0a0002;
		public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f0a009c;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0a009d;
		public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0a009e;
		public static final int Base_V11_Theme_AppCompat_Dialog = 0x7f0a0014;
		public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0a0015;
		public static final int Base_V21_Theme_AppCompat = 0x7f0a0059;
		public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f0a005a;
		public static final int Base_V21_Theme_AppCompat_Light = 0x7f0a005b;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0a005c;
		public static final int Base_V7_Theme_AppCompat = 0x7f0a00a4;
		public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f0a00a5;
		public static final int Base_V7_Theme_AppCompat_Light = 0x7f0a00a6;
		public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f0a00a7;
		public static final int Base_Widget_AppCompat_ActionBar = 0x7f0a00aa;
		public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0a00ab;
		public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0a00ac;
		public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0a005d;
		public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0a005e;
		public static final int Base_Widget_AppCompat_ActionButton = 0x7f0a005f;
		public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0a0060;
		public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0a0061;
		public static final int Base_Widget_AppCompat_ActionMode = 0x7f0a00ad;
		public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f0a00ae;
		public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0a001f;
		public static final int Base_Widget_AppCompat_Button = 0x7f0a0062;
		public static final int Base_Widget_AppCompat_ButtonBar = 0x7f0a0066;
		public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0a00b0;
		public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f0a0063;
		public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f0a0064;
		public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0a00af;
		public static final int Base_Widget_AppCompat_Button_Small = 0x7f0a0065;
		public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f0a0067;
		public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f0a0068;
		public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0a00b1;
		/**
		 * This entry holds 0x7f0a0000, the smallest value in Style, although it sits deep inside
		 * the list. A range check over this class must therefore cover 0x7f0a0000 to 0x7f0a014c
		 * inclusive. Using the first and last declared values would give 0x7f0a0088 as the lower
		 * bound and leave out every lower entry.
		 */
		public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0a0000;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f0a00b2;
		public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0a0069;
		public static final int Base_Widget_AppCompat_EditText = 0x7f0a0020;
		public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f0a00b3;
		public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0a00b4;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0a00b5;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0a006b;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0a006c;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0a006d;
		public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0a006e;
		public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0a006f;
		public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f0a0070;
		public static final int Base_Widget_AppCompat_ListView = 0x7f0a0071;
		public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f0a0072;
		public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f0a0073;
		public static final int Base_Widget_AppCompat_PopupMenu = 0x7f0a0074;
		public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0a0075;
		public static final int Base_Widget_AppCompat_PopupWindow = 0x7f0a00b6;
		public static final int Base_Widget_AppCompat_ProgressBar = 0x7f0a0016;
		public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0a0017;
		public static final int Base_Widget_AppCompat_RatingBar = 0x7f0a0076;
		public static final int Base_Widget_AppCompat_SearchView = 0x7f0a00b7;
		public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f0a00b8;
		public static final int Base_Widget_AppCompat_Spinner = 0x7f0a0078;
		public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f0a0003;
		public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f0a0079;
		public static final int Base_Widget_AppCompat_Toolbar = 0x7f0a00b9;
		public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0a007a;
		/**
		 * Within this class, prefixes such as Platform_, RtlOverlay_, TextAppearance_,
		 * ThemeOverlay_, Theme_ and Widget_ are only part of each name. The fields stand alone,
		 * none refers to another, and the prefixes appear in this order only because of name
		 * sorting.
		 */
		public static final int Platform_AppCompat = 0x7f0a0018;
		public static final int Platform_AppCompat_Light = 0x7f0a0019;
		public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f0a007c;
		public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f0a007d;
		public static final int Platform_V11_AppCompat = 0x7f0a001a;
		public static final int Platform_V11_AppCompat_Light = 0x7f0a001b;
		public static final int Platform_V14_AppCompat = 0x7f0a0022;
		public static final int Platform_V14_AppCompat_Light = 0x7f0a0023;
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0a002a;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0a002c;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0a002d;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0a002e;
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0a0034;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0a002f;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0a0030;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0a0031;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0a0032;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0a0033;
		/**
		 * From here to TextAppearance_Widget_AppCompat_Toolbar_Title, values rise with listing
		 * order, from 0x7f0a00c3 to 0x7f0a00f1, unlike the Base_ entries above, whose values jump
		 * back and forth. Within the run, Widget_ActionMode_Title_Inverse is 0x7f0a00e7 and
		 * Widget_DropDownItem is 0x7f0a00ea, so even a rising run skips numbers.
		 */
		public static final int TextAppearance_AppCompat = 0x7f0a00c3;
		public static final int TextAppearance_AppCompat_Body1 = 0x7f0a00c4;
		public static final int TextAppearance_AppCompat_Body2 = 0x7f0a00c5;
		public static final int TextAppearance_AppCompat_Button = 0x7f0a00c6;
		public static final int TextAppearance_AppCompat_Caption = 0x7f0a00c7;
		public static final int TextAppearance_AppCompat_Display1 = 0x7f0a00c8;
		public static final int TextAppearance_AppCompat_Display2 = 0x7f0a00c9;
		public static final int TextAppearance_AppCompat_Display3 = 0x7f0a00ca;
		public static final int TextAppearance_AppCompat_Display4 = 0x7f0a00cb;
		public static final int TextAppearance_AppCompat_Headline = 0x7f0a00cc;
		public static final int TextAppearance_AppCompat_Inverse = 0x7f0a00cd;
		public static final int TextAppearance_AppCompat_Large = 0x7f0a00ce;
		public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f0a00cf;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0a00d0;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0a00d1;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0a00d2;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0a00d3;
		public static final int TextAppearance_AppCompat_Medium = 0x7f0a00d4;
		public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f0a00d5;
		public static final int TextAppearance_AppCompat_Menu = 0x7f0a00d6;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0a00d7;
		public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0a00d8;
		public static final int TextAppearance_AppCompat_Small = 0x7f0a00d9;
		public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f0a00da;
		public static final int TextAppearance_AppCompat_Subhead = 0x7f0a00db;
		public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0a00dc;
		public static final int TextAppearance_AppCompat_Title = 0x7f0a00dd;
		public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f0a00de;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0a00df;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0a00e0;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0a00e1;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0a00e2;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0a00e3;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0a00e4;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0a00e5;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0a00e6;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0a00e7;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0a00ea;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0a00eb;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0a00ec;
		public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f0a00ed;
		public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0a00ee;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0a00ef;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0a00f0;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0a00f1;
		/**
		 * ThemeOverlay_ entries, 0x7f0a0102 to 0x7f0a0106, are listed before Theme_ entries
		 * because 'O' sorts before '_'. Yet they hold larger values than every Theme_ entry, which
		 * run from 0x7f0a00f2 to 0x7f0a00ff.
		 */
		public static final int ThemeOverlay_AppCompat = 0x7f0a0102;
		public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f0a0103;
		public static final int ThemeOverlay_AppCompat_Dark = 0x7f0a0104;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0a0105;
		public static final int ThemeOverlay_AppCompat_Light = 0x7f0a0106;
		/**
		 * Theme_ entries stay between 0x7f0a00f2 and 0x7f0a00ff but not in listing order.
		 * Theme_AppCompat_DialogWhenLarge is 0x7f0a00f7, after Dialog_Alert at 0x7f0a00f5 and
		 * Dialog_MinWidth at 0x7f0a00f6, though sorting lists it before them.
		 */
		public static final int Theme_AppCompat = 0x7f0a00f2;
		public static final int Theme_AppCompat_CompactMenu = 0x7f0a00f3;
		public static final int Theme_AppCompat_Dialog = 0x7f0a00f4;
		public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0a00f7;
		public static final int Theme_AppCompat_Dialog_Alert = 0x7f0a00f5;
		public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f0a00f6;
		public static final int Theme_AppCompat_Light = 0x7f0a00f8;
		public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0a00f9;
		public static final int Theme_AppCompat_Light_Dialog = 0x7f0a00fa;
		public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0a00fd;
		public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f0a00fb;
		public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0a00fc;
		public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0a00fe;
		public static final int Theme_AppCompat_NoActionBar = 0x7f0a00ff;
		/**
		 * Widget_ entries hold the top of the range, 0x7f0a0107 through 0x7f0a014c, and mostly
		 * rise in listing order. The exception is that ASCII sorting lists ButtonBar (0x7f0a0118)
		 * and ButtonBar_AlertDialog (0x7f0a0119) before the Button_ entries, whose values run from
		 * 0x7f0a0113 to 0x7f0a0117.
		 */
		public static final int Widget_AppCompat_ActionBar = 0x7f0a0107;
		public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0a0108;
		public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0a0109;
		public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0a010a;
		public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0a010b;
		public static final int Widget_AppCompat_ActionButton = 0x7f0a010c;
		public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0a010d;
		public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0a010e;
		public static final int Widget_AppCompat_ActionMode = 0x7f0a010f;
		public static final int Widget_AppCompat_ActivityChooserView = 0x7f0a0110;
		public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0a0111;
		public static final int Widget_AppCompat_Button = 0x7f0a0112;
		public static final int Widget_AppCompat_ButtonBar = 0x7f0a0118;
		public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0a0119;
		public static final int Widget_AppCompat_Button_Borderless = 0x7f0a0113;
		public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f0a0114;
		public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0a0115;
		public static final int Widget_AppCompat_Button_Small = 0x7f0a0117;
		public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f0a011a;
		public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f0a011b;
		public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f0a011c;
		public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f0a011d;
		public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0a011e;
		public static final int Widget_AppCompat_EditText = 0x7f0a011f;
		public static final int Widget_AppCompat_Light_ActionBar = 0x7f0a0121;
		public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0a0122;
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0a0123;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0a0124;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0a0125;
		public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0a0126;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0a0127;
		public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0a0128;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0a0129;
		public static final int Widget_AppCompat_Light_ActionButton = 0x7f0a012a;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0a012b;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0a012c;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0a012d;
		public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0a012e;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0a012f;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0a0130;
		public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0a0131;
		public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0a0132;
		public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0a0133;
		public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0a0134;
		public static final int Widget_AppCompat_Light_SearchView = 0x7f0a0135;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0a0136;
		public static final int Widget_AppCompat_ListPopupWindow = 0x7f0a0137;
		public static final int Widget_AppCompat_ListView = 0x7f0a0138;
		public static final int Widget_AppCompat_ListView_DropDown = 0x7f0a0139;
		public static final int Widget_AppCompat_ListView_Menu = 0x7f0a013a;
		public static final int Widget_AppCompat_PopupMenu = 0x7f0a013b;
		public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f0a013c;
		public static final int Widget_AppCompat_PopupWindow = 0x7f0a013d;
		public static final int Widget_AppCompat_ProgressBar = 0x7f0a013e;
		public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0a013f;
		public static final int Widget_AppCompat_RatingBar = 0x7f0a0140;
		public static final int Widget_AppCompat_SearchView = 0x7f0a0143;
		public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f0a0144;
		public static final int Widget_AppCompat_Spinner = 0x7f0a0146;
		public static final int Widget_AppCompat_Spinner_DropDown = 0x7f0a0147;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0a0148;
		public static final int Widget_AppCompat_Spinner_Underlined = 0x7f0a0149;
		public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f0a014a;
		public static final int Widget_AppCompat_Toolbar = 0x7f0a014b;
		public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0a014c;

		/**
		 * Public and empty, so the class can be instantiated, but an instance carries no fields of
		 * its own. Every member is reached through the class name, for example
		 * ResourceIds.Style.Theme_AppCompat, which is 0x7f0a00f2.
		 */
		public Style() {
		}
	}

	/**
	 * Holds text identifiers whose upper half is 0x7f07. Here name order and numeric order agree:
	 * each value is strictly larger than the one before, from 0x7f070000 to 0x7f070062. So all 31
	 * values are distinct, and the declaration order is already sorted for a binary search.
	 */
	public static final class StringRes {
		/**
		 * Entries with the abc_ prefix take the lowest values, 0x7f070000 through 0x7f070012. The
		 * names that lack the prefix begin at 0x7f070031.
		 */
		public static final int abc_action_bar_home_description = 0x7f070000;
		public static final int abc_action_bar_home_description_format = 0x7f070001;
		public static final int abc_action_bar_home_subtitle_description_format = 0x7f070002;
		public static final int abc_action_bar_up_description = 0x7f070003;
		public static final int abc_action_menu_overflow_description = 0x7f070004;
		public static final int abc_action_mode_done = 0x7f070005;
		public static final int abc_activity_chooser_view_see_all = 0x7f070006;
		public static final int abc_activitychooserview_choose_application = 0x7f070007;
		/**
		 * abc_search_hint jumps to 0x7f07000a from the previous 0x7f070007. Using the low half as
		 * an array index would need 0x63, which is 99 slots, to hold these 31 strings, with most
		 * slots left unused.
		 */
		public static final int abc_search_hint = 0x7f07000a;
		public static final int abc_searchview_description_clear = 0x7f07000b;
		public static final int abc_searchview_description_query = 0x7f07000c;
		public static final int abc_searchview_description_search = 0x7f07000d;
		public static final int abc_searchview_description_submit = 0x7f07000e;
		public static final int abc_searchview_description_voice = 0x7f07000f;
		public static final int abc_shareactionprovider_share_with = 0x7f070010;
		public static final int abc_shareactionprovider_share_with_application = 0x7f070011;
		public static final int abc_toolbar_collapse_description = 0x7f070012;
		/**
		 * Across the change of prefix, the values skip from 0x7f070012 to 0x7f070031. In this tail
		 * they still rise at every step, by one or more: cancel at 0x7f070033 follows all_image at
		 * 0x7f070031.
		 */
		public static final int all_image = 0x7f070031;
		public static final int cancel = 0x7f070033;
		public static final int confirm_to_delete = 0x7f070034;
		public static final int delete = 0x7f070037;
		public static final int deleted_a_photo = 0x7f070038;
		public static final int done = 0x7f070039;
		/**
		 * image (0x7f070041) shares its simple name with ViewId.image (0x7f0d0034). If a class
		 * statically imports the members of both groups, a bare image is ambiguous and fails to
		 * compile, so it must be qualified with its class.
		 */
		public static final int image = 0x7f070041;
		/**
		 * image_index comes after image because a name that is a prefix of another sorts first.
		 * Its value 0x7f070042 is exactly one more than image's, but that closeness holds only for
		 * this pair and is not a rule of the class.
		 */
		public static final int image_index = 0x7f070042;
		/**
		 * The msg_ entries hold the consecutive values 0x7f070048 to 0x7f07004a. preview follows
		 * at 0x7f07004d, keeping the class in rising order.
		 */
		public static final int msg_add_full_photo = 0x7f070048;
		public static final int msg_amount_limit = 0x7f070049;
		public static final int msg_no_camera = 0x7f07004a;
		public static final int preview = 0x7f07004d;
		public static final int undo = 0x7f070061;
		public static final int yes = 0x7f070062;

		public StringRes() {
		}
	}

	/**
	 * Holds layout identifiers whose upper half is 0x7f04, again strictly rising, from 0x7f040000
	 * to 0x7f040080, across all 36 fields. layout_ads and view_toolbar share their names with
	 * ViewId fields but not their values: 0x7f040056 against 0x7f0d006f, and 0x7f040080 against
	 * 0x7f0d00b4. The enclosing class name is what selects the intended number.
	 */
	public static final class LayoutRes {
		public static final int abc_action_bar_title_item = 0x7f040000;
		public static final int abc_action_bar_up_container = 0x7f040001;
		public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
		public static final int abc_action_menu_item_layout = 0x7f040003;
		public static final int abc_action_menu_layout = 0x7f040004;
		public static final int abc_action_mode_bar = 0x7f040005;
		public static final int abc_action_mode_close_item_material = 0x7f040006;
		public static final int abc_activity_chooser_view = 0x7f040007;
		public static final int abc_activity_chooser_view_list_item = 0x7f040008;
		/**
		 * This entry is 0x7f04000a, while the entry before it is 0x7f040008. No field in this
		 * class holds 0x7f040009, so a loop stepping by one from the first value would reach
		 * numbers that match nothing here.
		 */
		public static final int abc_alert_dialog_material = 0x7f04000a;
		public static final int abc_dialog_title_material = 0x7f04000b;
		public static final int abc_expanded_menu_layout = 0x7f04000c;
		public static final int abc_list_menu_item_checkbox = 0x7f04000d;
		public static final int abc_list_menu_item_icon = 0x7f04000e;
		public static final int abc_list_menu_item_layout = 0x7f04000f;
		public static final int abc_list_menu_item_radio = 0x7f040010;
		public static final int abc_popup_menu_item_layout = 0x7f040011;
		public static final int abc_screen_content_include = 0x7f040012;
		public static final int abc_screen_simple = 0x7f040013;
		public static final int abc_screen_simple_overlay_action_mode = 0x7f040014;
		public static final int abc_screen_toolbar = 0x7f040015;
		public static final int abc_search_dropdown_item_icons_2line = 0x7f040016;
		public static final int abc_search_view = 0x7f040017;
		public static final int abc_select_dialog_material = 0x7f040018;
		/**
		 * activity_photopicker and activity_photopicker_horizon hold the consecutive values
		 * 0x7f040024 and 0x7f040025. The shorter name is listed first because it is a prefix of
		 * the longer one.
		 */
		public static final int activity_photopicker = 0x7f040024;
		public static final int activity_photopicker_horizon = 0x7f040025;
		/**
		 * The item_ entries come in two close pairs, item_camera and item_choose_photo at
		 * 0x7f040041 and 0x7f040042, and item_pk_folder and item_select_image at 0x7f040051 and
		 * 0x7f040052. Nothing in the code links the members of a pair beyond their places in the
		 * sequence.
		 */
		public static final int item_camera = 0x7f040041;
		public static final int item_choose_photo = 0x7f040042;
		public static final int item_pk_folder = 0x7f040051;
		public static final int item_select_image = 0x7f040052;
		public static final int layout_ads = 0x7f040056;
		public static final int select_dialog_item_material = 0x7f04006c;
		public static final int select_dialog_multichoice_material = 0x7f04006d;
		public static final int select_dialog_singlechoice_material = 0x7f04006e;
		public static final int support_simple_spinner_dropdown_item = 0x7f04006f;
		/**
		 * Last in listing order and, because the class rises strictly, also its largest value,
		 * 0x7f040080.
		 */
		public static final int view_toolbar = 0x7f040080;

		public LayoutRes() {
		}
	}

	/**
	 * Holds dimension identifiers whose upper half is 0x7f09, from 0x7f090000
	 * (abc_alert_dialog_button_bar_height) to 0x7f090063 (space_size). Order breaks again here:
	 * abc_action_bar_content_inset_material is 0x7f09000f, but the very next field is 0x7f090001.
	 * Assumptions about sorted values that hold for StringRes and LayoutRes do not carry over to
	 * this class.
	 */
	public static final class DimenRes {
		public static final int abc_action_bar_content_inset_material = 0x7f09000f;
		public static final int abc_action_bar_default_height_material = 0x7f090001;
		public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090014;
		public static final int abc_action_bar_overflow_padding_end_material = 0x7f090015;
		public static final int abc_action_bar_overflow_padding_start_material = 0x7f090016;
		public static final int abc_action_bar_progress_bar_size = 0x7f090002;
		public static final int abc_action_bar_stacked_max_height = 0x7f090017;
		public static final int abc_action_bar_stacked_tab_max_width = 0x7f090018;
		public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090019;
		public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09001a;
		public static final int abc_action_button_min_height_material = 0x7f09001b;
		public static final int abc_action_button_min_width_material = 0x7f09001c;
		public static final int abc_action_button_min_width_overflow_material = 0x7f09001d;
		/**
		 * At 0x7f090000 this is the smallest value in the class, even though it sits in the middle
		 * of the abc_ run and after fields with larger values such as 0x7f09001d.
		 */
		public static final int abc_alert_dialog_button_bar_height = 0x7f090000;
		public static final int abc_button_inset_horizontal_material = 0x7f09001e;
		public static final int abc_button_inset_vertical_material = 0x7f09001f;
		public static final int abc_button_padding_horizontal_material = 0x7f090020;
		public static final int abc_button_padding_vertical_material = 0x7f090021;
		public static final int abc_config_prefDialogWidth = 0x7f090007;
		public static final int abc_control_corner_material = 0x7f090022;
		public static final int abc_control_inset_material = 0x7f090023;
		public static final int abc_control_padding_material = 0x7f090024;
		public static final int abc_dialog_list_padding_vertical_material = 0x7f090025;
		public static final int abc_dialog_min_width_major = 0x7f09000c;
		public static final int abc_dialog_min_width_minor = 0x7f09000d;
		public static final int abc_dialog_padding_material = 0x7f090026;
		public static final int abc_dialog_padding_top_material = 0x7f090027;
		/**
		 * abc_disabled_alpha_material_dark and disabled_alpha_material_dark further down are
		 * separate fields with separate values, 0x7f090028 and 0x7f09004f. Editing one leaves the
		 * other unchanged, and code reading one never sees the other.
		 */
		public static final int abc_disabled_alpha_material_dark = 0x7f090028;
		public static final int abc_disabled_alpha_material_light = 0x7f090029;
		public static final int abc_dropdownitem_icon_width = 0x7f09002a;
		public static final int abc_dropdownitem_text_padding_left = 0x7f09002b;
		public static final int abc_dropdownitem_text_padding_right = 0x7f09002c;
		public static final int abc_edit_text_inset_bottom_material = 0x7f09002d;
		public static final int abc_edit_text_inset_horizontal_material = 0x7f09002e;
		public static final int abc_edit_text_inset_top_material = 0x7f09002f;
		public static final int abc_floating_window_z = 0x7f090030;
		public static final int abc_list_item_padding_horizontal_material = 0x7f090031;
		public static final int abc_panel_menu_list_width = 0x7f090032;
		public static final int abc_search_view_preferred_width = 0x7f090033;
		/**
		 * abc_search_view_text_min_width is 0x7f09000e, below its neighbours 0x7f090033 and
		 * 0x7f090012. The abc_text_size_ entries below also mix high values such as 0x7f090037
		 * with low ones such as 0x7f090003 and 0x7f090004.
		 */
		public static final int abc_search_view_text_min_width = 0x7f09000e;
		public static final int abc_switch_padding = 0x7f090012;
		public static final int abc_text_size_body_1_material = 0x7f090037;
		public static final int abc_text_size_body_2_material = 0x7f090038;
		public static final int abc_text_size_button_material = 0x7f090039;
		public static final int abc_text_size_caption_material = 0x7f09003a;
		public static final int abc_text_size_display_1_material = 0x7f09003b;
		public static final int abc_text_size_display_2_material = 0x7f09003c;
		public static final int abc_text_size_display_3_material = 0x7f09003d;
		public static final int abc_text_size_display_4_material = 0x7f09003e;
		public static final int abc_text_size_headline_material = 0x7f09003f;
		public static final int abc_text_size_large_material = 0x7f090040;
		public static final int abc_text_size_medium_material = 0x7f090041;
		public static final int abc_text_size_menu_material = 0x7f090042;
		public static final int abc_text_size_small_material = 0x7f090043;
		public static final int abc_text_size_subhead_material = 0x7f090044;
		public static final int abc_text_size_subtitle_material_toolbar = 0x7f090003;
		public static final int abc_text_size_title_material = 0x7f090045;
		public static final int abc_text_size_title_material_toolbar = 0x7f090004;
		/**
		 * From here to space_size, the names lack the abc_ prefix and the values rise steadily,
		 * from 0x7f090046 to 0x7f090063.
		 */
		public static final int action_text_size = 0x7f090046;
		public static final int disabled_alpha_material_dark = 0x7f09004f;
		public static final int disabled_alpha_material_light = 0x7f090050;
		public static final int folder_cover_size = 0x7f090052;
		public static final int folder_padding = 0x7f090053;
		public static final int image_size = 0x7f09005c;
		public static final int space_size = 0x7f090063;

		public DimenRes() {
		}
	}

	/**
	 * Holds ten identifiers whose upper half is 0x7f03, strictly rising from 0x7f030000 to
	 * 0x7f03000e. Its low halves are the smallest of any group, 0x0 to 0xe, each fitting in four
	 * bits.
	 */
	public static final class DrawableRes {
		/**
		 * asv and asy hold the two smallest values in this class, 0x7f030000 and 0x7f030001, in
		 * line with their first places by name.
		 */
		public static final int asv = 0x7f030000;
		public static final int asy = 0x7f030001;
		/**
		 * btn_selected and btn_unselected have the consecutive values 0x7f030002 and 0x7f030003.
		 * text_indicator_normal and text_indicator_pressed below do the same with 0x7f03000d and
		 * 0x7f03000e. Nothing in the code ties either pair together beyond their names and
		 * numbers.
		 */
		public static final int btn_selected = 0x7f030002;
		public static final int btn_unselected = 0x7f030003;
		public static final int default_check = 0x7f030004;
		public static final int default_error = 0x7f030005;
		public static final int ic_action_discard = 0x7f030006;
		/**
		 * ic_pic_delete is 0x7f030008, two above ic_action_discard at 0x7f030006, and the class
		 * still rises strictly at this step.
		 */
		public static final int ic_pic_delete = 0x7f030008;
		public static final int text_indicator_normal = 0x7f03000d;
		public static final int text_indicator_pressed = 0x7f03000e;

		public DrawableRes() {
		}
	}

	/**
	 * Holds view identifiers whose upper half is 0x7f0d, from 0x7f0d0000
	 * (action_bar_activity_content) to 0x7f0d0180 (action_picker_done), the widest span of any
	 * group. Names mix snake_case and camelCase, and ASCII sorting applies to both. So adViewArea
	 * comes after activity_chooser_view_content because 'd' is greater than 'c' in the second
	 * letter.
	 */
	public static final class ViewId {
		/**
		 * action_bar is listed first but holds 0x7f0d004f, while the next entry holds 0x7f0d0000.
		 * Listing order and value order part ways from the very start of this class.
		 */
		public static final int action_bar = 0x7f0d004f;
		public static final int action_bar_activity_content = 0x7f0d0000;
		public static final int action_bar_container = 0x7f0d004e;
		public static final int action_bar_root = 0x7f0d004a;
		public static final int action_bar_spinner = 0x7f0d0001;
		public static final int action_bar_subtitle = 0x7f0d0030;
		public static final int action_bar_title = 0x7f0d002f;
		public static final int action_context_bar = 0x7f0d0050;
		public static final int action_menu_divider = 0x7f0d0002;
		public static final int action_menu_presenter = 0x7f0d0003;
		public static final int action_mode_bar = 0x7f0d004c;
		public static final int action_mode_bar_stub = 0x7f0d004b;
		public static final int action_mode_close_button = 0x7f0d0031;
		/**
		 * action_picker_done holds 0x7f0d0180, the largest value in ViewId. btnBack, btnAlbum and
		 * btnCapture sit just below it at 0x7f0d0179, 0x7f0d017a and 0x7f0d017b, so these four
		 * cluster at the top of the range even though the list scatters them.
		 */
		public static final int action_picker_done = 0x7f0d0180;
		public static final int activity_choose_photo_hlv_image = 0x7f0d00b9;
		public static final int activity_choose_photo_tv_message = 0x7f0d00ba;
		public static final int activity_chooser_view_content = 0x7f0d0032;
		public static final int adViewArea = 0x7f0d0109;
		public static final int alertTitle = 0x7f0d003e;
		/**
		 * always, collapseActionView, ifRoom, never and withText hold the consecutive values
		 * 0x7f0d0024 to 0x7f0d0028, though the listing spreads them across the class.
		 */
		public static final int always = 0x7f0d0024;
		/**
		 * beginning, end and middle take the three consecutive values 0x7f0d001f, 0x7f0d0020 and
		 * 0x7f0d0021.
		 */
		public static final int beginning = 0x7f0d001f;
		/**
		 * btnAlbum (0x7f0d017a) is listed before btnBack (0x7f0d0179) because 'A' sorts before
		 * 'B', so here a later field holds a smaller value.
		 */
		public static final int btnAlbum = 0x7f0d017a;
		public static final int btnBack = 0x7f0d0179;
		public static final int btnCapture = 0x7f0d017b;
		public static final int btnDone = 0x7f0d00b8;
		public static final int buttonPanel = 0x7f0d0039;
		public static final int checkbox = 0x7f0d0047;
		public static final int checknumber = 0x7f0d0106;
		public static final int collapseActionView = 0x7f0d0025;
		public static final int contentPanel = 0x7f0d003f;
		public static final int cover = 0x7f0d0102;
		public static final int custom = 0x7f0d0045;
		public static final int customPanel = 0x7f0d0044;
		public static final int decor_content_parent = 0x7f0d004d;
		public static final int default_activity_button = 0x7f0d0035;
		/**
		 * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo fill the run
		 * 0x7f0d000c to 0x7f0d0012 in that numeric order. wrap_content follows at 0x7f0d0013.
		 */
		public static final int disableHome = 0x7f0d000c;
		public static final int divider = 0x7f0d0101;
		public static final int edit_query = 0x7f0d0051;
		public static final int end = 0x7f0d0020;
		public static final int expand_activities_button = 0x7f0d0033;
		public static final int expanded_menu = 0x7f0d0046;
		public static final int grid = 0x7f0d00b5;
		public static final int home = 0x7f0d0004;
		public static final int homeAsUp = 0x7f0d000d;
		public static final int icon = 0x7f0d0037;
		public static final int ifRoom = 0x7f0d0026;
		/**
		 * image shares its simple name with StringRes.image but holds 0x7f0d0034 rather than
		 * 0x7f070041. Whichever class qualifies the name decides which number is used.
		 */
		public static final int image = 0x7f0d0034;
		public static final int indicator = 0x7f0d006b;
		public static final int item_choose_photo_bt_delete = 0x7f0d00ef;
		public static final int item_choose_photo_imv = 0x7f0d00ee;
		/**
		 * layout_ads is 0x7f0d006f here and 0x7f040056 in LayoutRes. Passing one where the other
		 * is expected gives a different number, and the upper halves show which group it came
		 * from.
		 */
		public static final int layout_ads = 0x7f0d006f;
		/**
		 * listMode, normal and tabMode take the consecutive values 0x7f0d0009, 0x7f0d000a and
		 * 0x7f0d000b.
		 */
		public static final int listMode = 0x7f0d0009;
		public static final int list_item = 0x7f0d0036;
		public static final int mask = 0x7f0d0105;
		public static final int middle = 0x7f0d0021;
		/**
		 * multiply, screen, src_atop, src_in and src_over fill 0x7f0d0014 to 0x7f0d0018 in listing
		 * order, one of the few runs where name order and value order agree in this class.
		 */
		public static final int multiply = 0x7f0d0014;
		public static final int name = 0x7f0d0103;
		public static final int never = 0x7f0d0027;
		public static final int none = 0x7f0d000e;
		public static final int normal = 0x7f0d000a;
		public static final int overlay = 0x7f0d00bb;
		public static final int parentPanel = 0x7f0d003b;
		public static final int progress_circular = 0x7f0d0005;
		public static final int progress_horizontal = 0x7f0d0006;
		public static final int radio = 0x7f0d0049;
		public static final int screen = 0x7f0d0015;
		public static final int scrollView = 0x7f0d0041;
		public static final int search_badge = 0x7f0d0053;
		public static final int search_bar = 0x7f0d0052;
		public static final int search_button = 0x7f0d0054;
		public static final int search_close_btn = 0x7f0d0059;
		public static final int search_edit_frame = 0x7f0d0055;
		public static final int search_go_btn = 0x7f0d005b;
		public static final int search_mag_icon = 0x7f0d0056;
		public static final int search_plate = 0x7f0d0057;
		public static final int search_src_text = 0x7f0d0058;
		public static final int search_voice_btn = 0x7f0d005c;
		public static final int select_dialog_listview = 0x7f0d005d;
		public static final int shortcut = 0x7f0d0048;
		public static final int showCustom = 0x7f0d000f;
		public static final int showHome = 0x7f0d0010;
		public static final int showTitle = 0x7f0d0011;
		public static final int size = 0x7f0d0104;
		public static final int split_action_bar = 0x7f0d0007;
		public static final int src_atop = 0x7f0d0016;
		public static final int src_in = 0x7f0d0017;
		public static final int src_over = 0x7f0d0018;
		public static final int startAppBanner = 0x7f0d0108;
		public static final int submit_area = 0x7f0d005a;
		public static final int tabMode = 0x7f0d000b;
		public static final int textSpacerNoButtons = 0x7f0d0042;
		public static final int title = 0x7f0d0038;
		public static final int title_template = 0x7f0d003d;
		public static final int topPanel = 0x7f0d003c;
		public static final int up = 0x7f0d0008;
		public static final int useLogo = 0x7f0d0012;
		/**
		 * view_toolbar is 0x7f0d00b4. grid, view_toolbar_bottom, view_toolbar_tv_index, btnDone,
		 * activity_choose_photo_hlv_image, activity_choose_photo_tv_message and overlay fill
		 * 0x7f0d00b5 to 0x7f0d00bb in that order, directly after it. The list spreads these eight
		 * names across the class.
		 */
		public static final int view_toolbar = 0x7f0d00b4;
		public static final int view_toolbar_bottom = 0x7f0d00b6;
		public static final int view_toolbar_tv_index = 0x7f0d00b7;
		public static final int withText = 0x7f0d0028;
		public static final int wrap_content = 0x7f0d0013;

		/**
		 * Like the other constructors it takes no arguments and runs no code. Because every field
		 * is static final, no instance can reassign a value, so the numbers callers see stay the
		 * same for the life of the program.
		 */
		public ViewId() {
		}
	}
}
