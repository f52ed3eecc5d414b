/*
 * Process-wide cache of decoded drawables: bitmaps has 215 slots, and slot n is filled by decoding
 * the raw resource at drawableIds[n]. Callers pass lists of slot numbers to loadBitmaps, which
 * decodes the empty slots, and to recycleBitmaps, which frees them. getBitmap2 reads a slot picked
 * by the ordinal of its BackgroundId argument. A slot must be loaded before it is read and no
 * longer drawn once recycled; reading an empty slot returns null with a log line.
 */
package com.main.background;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import com.ability.cameraapp.R;
import com.main.Ui.UI_ModeMain;

public class OsdBitmaps 
{
	private static final String TAG = "OsdLib";
	/**
	 * Static, so decoded bitmaps outlive any one activity until recycleBitmaps clears their slots;
	 * a null entry means never loaded or already recycled.
	 */
	private static BitmapDrawable [] bitmaps = new BitmapDrawable[215];
	/**
	 * Read with the same index as bitmaps, so entry order is the slot numbering: index 11 is
	 * main_screen_background, and inserting an entry shifts every later slot and every ordinal
	 * mapped onto it. Several resources fill more than one slot, app_bar among them; each slot
	 * decodes its own copy, so recycling one slot leaves the others intact.
	 */
	private static int[] drawableIds= {
		R.drawable.old_main_screen_cameralink_disable, 
		R.drawable.old_main_screen_cameralink_normal, 
		R.drawable.old_main_screen_cameralink_press, 

		R.drawable.old_main_screen_geotagging_normal, 
		R.drawable.old_main_screen_geotagging_press, 
		R.drawable.old_main_screen_myalbum_normal, 
		R.drawable.old_main_screen_myalbum_press,
		R.drawable.old_main_screen_remoteshutter_disable, 
		R.drawable.old_main_screen_remoteshutter_normal,
		R.drawable.old_main_screen_remoteshutter_press,
		
		R.drawable.old_main_screen_titlebar,
		R.drawable.main_screen_background,
		
		R.drawable.tool_bar_geotagging,
		R.drawable.geotagging_button_upload_disable,
		R.drawable.geotagging_button_upload_normal,
		R.drawable.geotagging_button_upload_press,
		R.drawable.geotagging_button_rec_normal,
		R.drawable.geotagging_button_rec_press,
		R.drawable.geotagging_button_stop_normal,
		R.drawable.geotagging_button_stop_press,
		R.drawable.geotagging_background_960,
		
		R.drawable.app_bar,
		R.drawable.app_bar_camera_link_select,
		R.drawable.app_bar_camera_link_unselect,
		R.drawable.app_bar_camera_link_disable,
		R.drawable.app_bar_geotagging_select,
		
		R.drawable.app_bar_my_album_select,
		R.drawable.app_bar_my_album_unselect,
		R.drawable.app_bar_remote_shutter_select,
		R.drawable.app_bar_remote_shutter_unselect,
		R.drawable.app_bar_remote_shutter_disable,
		R.drawable.tool_bar_geotagging,
		R.drawable.tool_bar_button_setting_press,
		R.drawable.tool_bar_button_setting_normal,

		R.drawable.tool_bar_myalbum_thumbnail_2,
		R.drawable.toolbarbutton_selectall_press,
		R.drawable.toolbarbutton_selectall_normal,
		R.drawable.toolbarbutton_unselectall_press,
		R.drawable.toolbarbutton_unselectall_normal,
		R.drawable.toolbaricon_delete,
		
		R.drawable.toolbaricon_share,
		
		R.drawable.menu_local_menu_bg,
		R.drawable.app_bar,
		R.drawable.app_bar_camera_link_select,
		R.drawable.app_bar_camera_link_unselect,
		R.drawable.app_bar_camera_link_disable,
		R.drawable.app_bar_geotagging_select,
		R.drawable.app_bar_geotagging_unselect,
		R.drawable.app_bar_my_album_select,
		R.drawable.app_bar_remote_shutter_select,
		R.drawable.app_bar_remote_shutter_unselect,
		R.drawable.app_bar_remote_shutter_disable,

		R.drawable.myalbum_thumbnail_press,
		R.drawable.myalbum_thumbnail_normal,
		R.drawable.myalbum_arrowleft_press,
		
		R.drawable.myalbum_arrowleft_normal,			
		R.drawable.myalbum_arrowright_press,
		R.drawable.myalbum_arrowright_normal,
		R.drawable.tool_bar_button_delete_press,
		R.drawable.tool_bar_button_delete_normal,
		R.drawable.tool_bar_button_share_press,
		R.drawable.tool_bar_button_share_normal,
		R.drawable.toolbar_myalbum_fullscreen,
		R.drawable.app_bar,
		R.drawable.file_error_big,			
		R.drawable.movie_file_big,
		R.drawable.video_play_icon,

		R.drawable.myalbum_arrowleft_disable,
		R.drawable.myalbum_arrowright_disable,

		R.drawable.toolbarbutton_upload_press_0,
		R.drawable.toolbarbutton_upload_normal_0,
		R.drawable.toolbarbutton_upload_press_1,
		R.drawable.toolbarbutton_upload_normal_1,
		R.drawable.toolbarbutton_upload_press_2,

		R.drawable.toolbarbutton_upload_normal_2,
		R.drawable.toolbarbutton_upload_press_3,
		R.drawable.toolbarbutton_upload_normal_3,
		R.drawable.toolbarbutton_upload_press_4,
		R.drawable.toolbarbutton_upload_normal_4,
		R.drawable.toolbarbutton_upload_disable, 

		R.drawable.toolbarbutton_selectall_press,
		R.drawable.toolbarbutton_selectall_normal, 
		R.drawable.toolbarbutton_selectall_disable, 
		R.drawable.toolbarbutton_unselectall_press,
		R.drawable.toolbarbutton_unselectall_normal,

		R.drawable.tool_bar_geotagging,
		R.drawable.cameralink_badgenumber_0, 
		R.drawable.cameralink_badgenumber_1,
		R.drawable.cameralink_badgenumber_2, 
		R.drawable.cameralink_badgenumber_3, 
		R.drawable.cameralink_badgenumber_4,
		R.drawable.cameralink_badgenumber_5,
		R.drawable.cameralink_badgenumber_6,
		R.drawable.cameralink_badgenumber_7,
		R.drawable.cameralink_badgenumber_8,
		R.drawable.cameralink_badgenumber_9,

		R.drawable.app_bar,  
		R.drawable.app_bar_camera_link_select,
		R.drawable.app_bar_geotagging_select,
		R.drawable.app_bar_geotagging_unselect,
		R.drawable.app_bar_my_album_select,
		R.drawable.app_bar_my_album_unselect,
		R.drawable.app_bar_remote_shutter_select,
		R.drawable.app_bar_remote_shutter_unselect,		 
 
		R.drawable.control_panel,
		R.drawable.control_panel_thumb_frame,
		R.drawable.control_panel_button_shutter_normal,			
		R.drawable.control_panel_button_shutter_press,			
		R.drawable.controlpanelbutton_shutter_disable,			
		R.drawable.control_panel_button_movie_normal, 			
		R.drawable.control_panel_button_movie_press,			 
		R.drawable.controlpanelbutton_movie_disable, 	
		 		 
		R.drawable.tool_bar_button_setting_press,			 
		R.drawable.tool_bar_button_setting_normal,				 
		R.drawable.tool_bar_button_setting_disable,			
		R.drawable.tool_bar_button_zoom_press,					 
		R.drawable.tool_bar_button_zoom_normal,				
		R.drawable.tool_bar_button_zoom_disable,				
		R.drawable.tool_bar_button_flash_auto_press,			 
		R.drawable.tool_bar_button_flash_auto_normal,			
		R.drawable.tool_bar_button_flash_eye_press,			 
		R.drawable.tool_bar_button_flash_eye_normal,			 
		R.drawable.tool_bar_button_flash_off_press,			 
		R.drawable.tool_bar_button_flash_off_normal,			 
		R.drawable.tool_bar_button_flash_on_press,				
		R.drawable.tool_bar_button_flash_on_normal,			
		R.drawable.tool_bar_button_flash_sl_press,		 
		R.drawable.tool_bar_button_flash_sl_normal,				
		R.drawable.toolbarbutton_flash_auto_disable,			 
		R.drawable.toolbarbutton_flash_eye_disable,			
		R.drawable.toolbarbutton_flash_off_disable,			 
		R.drawable.toolbarbutton_flash_on_disable, 
		R.drawable.toolbarbutton_flash_sl_disable, 
		R.drawable.remote_shutter_zoombar,						
		R.drawable.remote_shutter_zoomin_press,				
		R.drawable.remote_shutter_zoomout_press,
				 
		R.drawable.remotecontrol_shutter_layout,				 
		R.drawable.remotecontrol_shutter_layout_disable,		 
		R.drawable.remotecontrol_video_layout,					 
		R.drawable.remotecontrol_video_layout_disable,			
		R.drawable.toolbar_remoteshutter_photo,
		R.drawable.toolbar_remoteshutter_movie,
		R.drawable.remote_shutter_flash_menu, 
		R.drawable.menu_main_bg, 
		R.drawable.menu_sub_bg, 

		R.drawable.remote_shutter_camera_status_number_rec,
		R.drawable.remote_shutter_camera_status_number_0,
		R.drawable.remote_shutter_camera_status_number_1,
		R.drawable.remote_shutter_camera_status_number_2,
		R.drawable.remote_shutter_camera_status_number_3,
		R.drawable.remote_shutter_camera_status_number_4,
		R.drawable.remote_shutter_camera_status_number_5,
		R.drawable.remote_shutter_camera_status_number_6,
		R.drawable.remote_shutter_camera_status_number_7,
		R.drawable.remote_shutter_camera_status_number_8,
		R.drawable.remote_shutter_camera_status_number_9,
		R.drawable.remote_shutter_camera_status_number_colon,
		R.drawable.remote_shutter_camera_status_number_left_square_bracket,
		R.drawable.remote_shutter_camera_status_number_right_square_bracket,

		R.drawable.remoteshutter_camerastatus_battery_empty,
		R.drawable.remoteshutter_camerastatus_battery_full,
		R.drawable.remoteshutter_camerastatus_battery_half,
		R.drawable.remoteshutter_camerastatus_battery_low,

		R.drawable.remoteshutter_camerastatus_ev_0,
		R.drawable.remoteshutter_camerastatus_ev_negative03,
		R.drawable.remoteshutter_camerastatus_ev_negative07,
		R.drawable.remoteshutter_camerastatus_ev_negative10,
		R.drawable.remoteshutter_camerastatus_ev_negative13,
		R.drawable.remoteshutter_camerastatus_ev_negative17,
		R.drawable.remoteshutter_camerastatus_ev_negative20,
		R.drawable.remoteshutter_camerastatus_ev_positive03,
		R.drawable.remoteshutter_camerastatus_ev_positive07,
		R.drawable.remoteshutter_camerastatus_ev_positive10,
		R.drawable.remoteshutter_camerastatus_ev_positive13,
		R.drawable.remoteshutter_camerastatus_ev_positive17,
		R.drawable.remoteshutter_camerastatus_ev_positive20,
		R.drawable.remoteshutter_camerastatus_focus_af,
		R.drawable.remoteshutter_camerastatus_focus_infinity,
		R.drawable.remoteshutter_camerastatus_focus_macro,
		R.drawable.remoteshutter_camerastatus_focus_supermacro,
		R.drawable.remoteshutter_camerastatus_iso_auto,
		R.drawable.remoteshutter_camerastatus_iso_100,
		R.drawable.remoteshutter_camerastatus_iso_125,
		R.drawable.remoteshutter_camerastatus_iso_200,
		R.drawable.remoteshutter_camerastatus_iso_400,
		R.drawable.remoteshutter_camerastatus_iso_800,
		R.drawable.remoteshutter_camerastatus_iso_1600,
		R.drawable.remoteshutter_camerastatus_iso_3200,
		R.drawable.remoteshutter_camerastatus_iso_6400,
		R.drawable.remoteshutter_camerastatus_selftimer_2,
		R.drawable.remoteshutter_camerastatus_selftimer_10,
		R.drawable.remoteshutter_camerastatus_selftimer_double,
		R.drawable.remoteshutter_camerastatus_wb_awb,
		R.drawable.remoteshutter_camerastatus_wb_cloudy,
		R.drawable.remoteshutter_camerastatus_wb_custom,
		R.drawable.remoteshutter_camerastatus_wb_daylight,
		R.drawable.remoteshutter_camerastatus_wb_fluorescent_1,
		R.drawable.remoteshutter_camerastatus_wb_fluorescent_2,
		R.drawable.remoteshutter_camerastatus_wb_tungsten,

		R.drawable.app_bar,
		R.drawable.app_bar_camera_link_select,
		R.drawable.app_bar_camera_link_unselect,
		R.drawable.app_bar_camera_link_disable,
		R.drawable.app_bar_geotagging_select,
		R.drawable.app_bar_geotagging_unselect,
		R.drawable.app_bar_geotagging_disable,
		R.drawable.app_bar_my_album_select,
		R.drawable.app_bar_my_album_unselect,
		R.drawable.app_bar_my_album_disable,
		R.drawable.app_bar_remote_shutter_select,
		R.drawable.tool_bar_button_flash_standby,
		R.drawable.tool_bar_geotagging,
		R.drawable.app_bar,
		R.drawable.tool_bar_geotagging,
		R.drawable.app_bar};

	/**
	 * No bounds check: an ordinal past the last slot throws ArrayIndexOutOfBoundsException, while
	 * an empty slot is logged and null is still returned, so callers must handle null.
	 */
	public static BitmapDrawable getBitmap2(BackgroundId id) {
		if (OsdBitmaps.bitmaps[id.ordinal()] == null)
			UI_ModeMain.log(TAG, "GetBitmap null!", 2);

		return OsdBitmaps.bitmaps[id.ordinal()];
	}

	/**
	 * Decodes a drawable read as raw bytes, and closes the stream it was read from.
	 */
	public static BitmapDrawable loadRawDrawable(Context context, int id) {
		// Opens the resource's encoded bytes as a stream; the BitmapDrawable constructor decodes
		// them into a new Bitmap on every call, so nothing is shared between slots.
		InputStream is = context.getResources().openRawResource(id);
		try {
			return new BitmapDrawable(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// The drawable is already decoded; nothing more to do.
			}
		}
	}

	/**
	 * mappings lists slot numbers, not resource ids: new int[]{11, 3} decodes drawableIds[11] into
	 * bitmaps[11] and drawableIds[3] into bitmaps[3]. A slot that already holds a drawable is left
	 * as it is, so repeated or overlapping lists never decode a slot twice.
	 */
	public static void loadBitmaps(Context context, int[] mappings) {
		for (int i = 0; i < mappings.length; i++) {
			// The log reports i, the position in mappings, not the slot: {11, 11} decodes slot 11
			// once and then logs re-get:1.
			if (bitmaps[mappings[i]] == null)
				bitmaps[mappings[i]] = loadRawDrawable(context, drawableIds[mappings[i]]);
			else
				UI_ModeMain.log(TAG, "GetBitmapFormResource re-get:" + i, 2);
		}
	}

	/**
	 * Reverse of loadBitmaps over the same kind of slot list; afterwards getBitmap2 on those slots
	 * returns null until they are loaded again.
	 */
	public static void recycleBitmaps(int[] mappings)
	{
		for (int i=0; i<mappings.length; i++)
		{
			// An already empty slot is only logged, again with i as the position in mappings
			// rather than the slot.
			if (bitmaps[mappings[i]] != null)
			{
				// Detaching the callback stops the drawable from invalidating a view it was
				// attached to before its pixels go away.
				bitmaps[mappings[i]].setCallback(null);
				// recycle frees the pixel memory at once; Android throws if a recycled bitmap is
				// later drawn, so every view showing this slot must have dropped it first.
				bitmaps[mappings[i]].getBitmap().recycle();
				// Nulling the slot lets a later loadBitmaps decode it afresh instead of skipping
				// it as already loaded.
				bitmaps[mappings[i]]=null;
			}
			else
				UI_ModeMain.log(TAG, "RecycleBitmap re-recycle:" + i, 2);
		}
	}
}
