/*
 * Holds four nested enums whose constants serve as identifiers, grouped as string names and view
 * names, while the image and drawable enums declare no constants.
 */
package us.renbenix.androidsdk.edit;

public class PGResNameEnum {
	/**
	 * Each constant's name() yields its identifier text exactly as declared, so renaming a
	 * constant changes the text that any lookup by name receives.
	 */
	public enum PGStringName {
		pg_sdk_edit_function_effect,
		pg_sdk_edit_function_crop,
		pg_sdk_edit_function_adjust,
		pg_sdk_edit_function_frame,
		pg_sdk_edit_function_tiltshift,
		pg_sdk_edit_top_title_effect,
		pg_sdk_edit_top_btn_back,
		pg_sdk_edit_top_btn_save,
		pg_sdk_edit_top_btn_cancle,
		pg_sdk_edit_top_btn_use,
		pg_sdk_edit_sd_error,
	}

	/**
	 * Most constants carry the pg_sdk_edit_ prefix, but tv_effect_title and lay_effect_item_main
	 * do not, so their names must be matched as declared.
	 */
	public enum PGViewName {
		pg_sdk_edit_topbar,
		pg_sdk_edit_btn_last_step,
		pg_sdk_edit_btn_next_step,
		pg_sdk_edit_main,
		pg_sdk_edit_top_title,
		pg_sdk_edit_txt_function_effect,
		pg_sdk_edit_txt_function_crop,
		pg_sdk_edit_txt_function_adjust,
		pg_sdk_edit_txt_function_pictureframe,
		pg_sdk_edit_txt_function_tiltshift,
		pg_sdk_edit_btn_effect_selected,
		pg_sdk_edit_btn_back,
		pg_sdk_edit_btn_save,
		pg_sdk_edit_imageview_eft,
		pg_sdk_edit_imageview_org,
		pg_sdk_edit_gridview_effect_class,
		pg_sdk_edit_gridview_effect_child,
		pg_sdk_edit_lay_child_effect,
		pg_sdk_edit_lay_bottom_first,
		pg_sdk_edit_lay_top_first,
		pg_sdk_edit_progress_layer,
		pg_sdk_edit_effect_child_grid_item,
		pg_sdk_edit_effect_child_grid_main,
		pg_sdk_edit_iv_effect_icon,
		tv_effect_title,
		pg_sdk_edit_effect_grid_item,
		lay_effect_item_main,
		pg_sdk_edit_adjust_bar,
		pg_sdk_edit_adjust_progress,
		pg_sdk_edit_ajust_btn,
		pg_sdk_edit_gridview_first_menu,
		pg_sdk_edit_first_menu_item_main,
		pg_sdk_edit_first_menu_item,
		pg_sdk_edit_first_menu_grid_item,

		pg_sdk_edit_lay_bottom_crop,
		pg_sdk_edit_crop_rotate_left,
		pg_sdk_edit_crop_rotate_right,
		pg_sdk_edit_crop_rotate_vertical,
		pg_sdk_edit_crop_rotate_horizontal,

	}
	
	/**
	 * PGImageName and PGDrawableName have no constants, so values() returns an empty array for
	 * each.
	 */
	public enum PGImageName {
		
	}
	
	public enum PGDrawableName {
		
	}
	
}
