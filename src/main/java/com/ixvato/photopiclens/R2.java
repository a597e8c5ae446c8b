/*
 * Gives each resource id a second name under a nested class per resource type. Every constant is
 * read from the generated R class when R2 is initialised, so it always holds the same int as its R
 * counterpart, and a resource that is renamed or removed makes this file fail to compile. The
 * values are ids to pass to Resources or view lookups, not the resources themselves.
 */
package com.ixvato.photopiclens;

/**
 * Resource ids of this package grouped by type, one nested class per type; each value is the
 * aapt-generated R id of the same name.
 */
public final class R2 {
	/**
	 * Layout ids from R.layout. Within each group the names are sorted by character code, and a
	 * new entry keeps that order.
	 */
	public static final class LayoutIds {
		public static final int activity_add_text = R.layout.activity_add_text;
		public static final int activity_background = R.layout.activity_background;
		public static final int activity_crop = R.layout.activity_crop;
		public static final int activity_edit = R.layout.activity_edit;
		public static final int activity_edit_horizon = R.layout.activity_edit_horizon;
		public static final int fragment_backgrounds = R.layout.fragment_backgrounds;
		public static final int fragment_navigation_drawer = R.layout.fragment_navigation_drawer;
		public static final int fragment_stickers = R.layout.fragment_stickers;
		public static final int item_lens = R.layout.item_lens;
		public static final int item_shape = R.layout.item_shape;
		public static final int item_sticker = R.layout.item_sticker;
		public static final int item_sticker_category = R.layout.item_sticker_category;
		public static final int layout_pattern = R.layout.layout_pattern;
		public static final int view_shape = R.layout.view_shape;
		public static final int view_shape_art = R.layout.view_shape_art;
	}

	/**
	 * View ids from R.id. One id can name views in several layouts, so an entry here does not tie
	 * it to a single layout.
	 */
	public static final class ViewIds {
		public static final int acti_edit_layout_shape = R.id.acti_edit_layout_shape;
		public static final int acti_edit_layout_shape_art = R.id.acti_edit_layout_shape_art;
		public static final int acti_edit_layout_shape_vertical = R.id.acti_edit_layout_shape_vertical;
		public static final int adViewArea = R.id.adViewArea;
		public static final int background_gv = R.id.background_gv;
		public static final int btBack = R.id.btBack;
		public static final int btColor = R.id.btColor;
		public static final int btDone = R.id.btDone;
		public static final int btFont = R.id.btFont;
		public static final int btKeyboard = R.id.btKeyboard;
		public static final int contentsContainer = R.id.contentsContainer;
		public static final int edit_gridview_Effect = R.id.edit_gridview_Effect;
		public static final int edit_gridview_filter = R.id.edit_gridview_filter;
		public static final int edtText = R.id.edtText;
		public static final int indicator = R.id.indicator;
		public static final int item_list_image_iv = R.id.item_list_image_iv;
		public static final int item_list_image_tv_name = R.id.item_list_image_tv_name;
		public static final int item_shape_image = R.id.item_shape_image;
		public static final int item_sticker_image = R.id.item_sticker_image;
		public static final int layout_font = R.id.layout_font;
		/**
		 * Uppercase letters and digits sort before the underscore and lowercase letters by
		 * character code, which is why this entry comes before the bt_ ones and viewCrop_ comes
		 * before view_.
		 */
		public static final int layout_pattern_NoUsingPattern = R.id.layout_pattern_NoUsingPattern;
		public static final int layout_pattern_bt_back_color = R.id.layout_pattern_bt_back_color;
		public static final int layout_pattern_bt_color = R.id.layout_pattern_bt_color;
		public static final int layout_pattern_bt_none = R.id.layout_pattern_bt_none;
		public static final int layout_pattern_color = R.id.layout_pattern_color;
		public static final int layout_pattern_hlv_color = R.id.layout_pattern_hlv_color;
		public static final int layout_pattern_hlv_pattern = R.id.layout_pattern_hlv_pattern;
		public static final int layout_pattern_main = R.id.layout_pattern_main;
		public static final int lvFont = R.id.lvFont;
		public static final int message = R.id.message;
		public static final int pager = R.id.pager;
		public static final int progress = R.id.progress;
		public static final int seekBar_border_bitmap = R.id.seekBar_border_bitmap;
		public static final int sticker_gv = R.id.sticker_gv;
		public static final int title_crop_left_btn_back = R.id.title_crop_left_btn_back;
		public static final int title_crop_right_btn = R.id.title_crop_right_btn;
		public static final int title_crop_tv_next = R.id.title_crop_tv_next;
		public static final int viewCrop_CropImageView = R.id.viewCrop_CropImageView;
		public static final int viewCrop_hrz_listview_Effect = R.id.viewCrop_hrz_listview_Effect;
		public static final int viewCrop_hrz_listview_filter = R.id.viewCrop_hrz_listview_filter;
		public static final int view_crop_bt_checkboder = R.id.view_crop_bt_checkboder;
		public static final int view_crop_bt_color_boder = R.id.view_crop_bt_color_boder;
		public static final int view_crop_ll_Border = R.id.view_crop_ll_Border;
		public static final int view_crop_ll_pattern = R.id.view_crop_ll_pattern;
		public static final int view_edit_image_tv_background = R.id.view_edit_image_tv_background;
		public static final int view_edit_image_tv_border = R.id.view_edit_image_tv_border;
		public static final int view_edit_image_tv_effect = R.id.view_edit_image_tv_effect;
		public static final int view_edit_image_tv_filter = R.id.view_edit_image_tv_filter;
		public static final int view_edit_image_tv_shape = R.id.view_edit_image_tv_shape;
		public static final int view_edit_image_tv_shape_art = R.id.view_edit_image_tv_shape_art;
		public static final int view_edit_tv_circle = R.id.view_edit_tv_circle;
		public static final int view_edit_tv_round = R.id.view_edit_tv_round;
		public static final int view_edit_tv_square = R.id.view_edit_tv_square;
		public static final int view_editor_layout_lens_processing = R.id.view_editor_layout_lens_processing;
		public static final int view_editor_layout_main_editor = R.id.view_editor_layout_main_editor;
		public static final int view_editor_layout_shape_processing = R.id.view_editor_layout_shape_processing;
		public static final int view_shape_art_gv = R.id.view_shape_art_gv;
		public static final int view_shape_gv = R.id.view_shape_gv;
		public static final int viewediter_cropedImageview = R.id.viewediter_cropedImageview;
	}

	/**
	 * Color resource ids from R.color. They are ids, so they must be resolved through Resources to
	 * get the color value itself.
	 */
	public static final class ColorIds {
		public static final int md_black_1000 = R.color.md_black_1000;
		public static final int transparent = R.color.transparent;
		public static final int white = R.color.white;
	}

	/**
	 * Animation ids from R.anim, such as fade and slide transitions, referenced by name.
	 */
	public static final class AnimIds {
		public static final int fade_in = R.anim.fade_in;
		public static final int fade_out = R.anim.fade_out;
		public static final int slide_in_bottom = R.anim.slide_in_bottom;
		public static final int slide_in_right = R.anim.slide_in_right;
		public static final int slide_out_bottom = R.anim.slide_out_bottom;
		public static final int slide_out_left = R.anim.slide_out_left;
	}

	/**
	 * String ids from R.string. Getting the text takes a Context or Resources lookup.
	 */
	public static final class ResString {
		public static final int mess_error_server = R.string.mess_error_server;
	}

	/**
	 * Drawable ids from R.drawable. This group is named after the R inner class itself, unlike the
	 * other groups.
	 */
	public static final class drawable {
		public static final int drawer_shadow = R.drawable.drawer_shadow;
		public static final int ic_favorite = R.drawable.ic_favorite;
		public static final int icon_border_focus = R.drawable.icon_border_focus;
		public static final int icon_border_sub = R.drawable.icon_border_sub;
	}
}
