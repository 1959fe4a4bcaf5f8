package com.NorneVio.HuntersGate;

public final class R {
	public static final class attr {}
	public static final class color {
		public static final int alignment_marker_color = 0x7f060000;
		public static final int white_transparent = 0x7f060001;
	}
	public static final class dimen {
		public static final int alignment_marker_height = 0x7f070000;
		public static final int alignment_marker_thickness = 0x7f070001;
		public static final int transition_bottom_bar_height = 0x7f070002;
	}
	public static final class drawable {
		public static final int app_icon = 0x7f020000;
		public static final int notify_icon_big = 0x7f020001;
		public static final int notify_icon_small = 0x7f020002;
		public static final int quantum_ic_close_white_24 = 0x7f020003;
		public static final int quantum_ic_settings_white_24 = 0x7f020004;
		public static final int rippleable = 0x7f020005;
		public static final int transition = 0x7f020006;
		public static final int vr_icon_back = 0x7f020007;
		public static final int vr_icon_front = 0x7f020008;
	}
	public static final class id {
		public static final int back_button = 0x7f080004;
		public static final int divider = 0x7f08000a;
		public static final int notification_layout_image = 0x7f080000;
		public static final int notification_layout_text = 0x7f080001;
		public static final int notification_layout_title = 0x7f080002;
		public static final int transition_bottom_frame = 0x7f080008;
		public static final int transition_frame = 0x7f080003;
		public static final int transition_icon = 0x7f080006;
		public static final int transition_question_text = 0x7f080009;
		public static final int transition_switch_action = 0x7f08000b;
		public static final int transition_text = 0x7f080007;
		public static final int transition_top_frame = 0x7f080005;
		public static final int ui_alignment_marker = 0x7f08000d;
		public static final int ui_back_button = 0x7f08000c;
		public static final int ui_settings_button = 0x7f08000e;
	}
	public static final class layout {
		public static final int back_button = 0x7f030000;
		public static final int notification_layout = 0x7f030001;
		public static final int settings_button = 0x7f030002;
		public static final int transition_view = 0x7f030003;
		public static final int ui_layer = 0x7f030004;
		public static final int ui_layer_with_portrait_support = 0x7f030005;
	}
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int back_button_content_description = 0x7f050001;
		public static final int cancel_button = 0x7f050002;
		public static final int dialog_button_got_it = 0x7f050003;
		public static final int dialog_button_open_help_center = 0x7f050004;
		public static final int dialog_message_incompatible_phone = 0x7f050005;
		public static final int dialog_message_no_cardboard = 0x7f050006;
		public static final int dialog_message_setup = 0x7f050007;
		public static final int dialog_title = 0x7f050008;
		public static final int dialog_title_incompatible_phone = 0x7f050009;
		public static final int dialog_title_vr_core_not_enabled = 0x7f05000a;
		public static final int dialog_title_vr_core_not_installed = 0x7f05000b;
		public static final int dialog_title_warning = 0x7f05000c;
		public static final int dialog_vr_core_not_enabled = 0x7f05000d;
		public static final int dialog_vr_core_not_installed = 0x7f05000e;
		public static final int go_to_playstore_button = 0x7f05000f;
		public static final int go_to_vr_listeners_settings_button = 0x7f050010;
		public static final int gvr_vr_mode_component = 0x7f050011;
		public static final int no_browser_text = 0x7f050012;
		public static final int place_your_phone_into_cardboard = 0x7f050013;
		public static final int place_your_viewer_into_viewer_format = 0x7f050014;
		public static final int settings_button_content_description = 0x7f050015;
		public static final int setup_button = 0x7f050016;
		public static final int switch_viewer_action = 0x7f050017;
		public static final int switch_viewer_prompt = 0x7f050018;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f040000;
		public static final int GvrDialogTheme = 0x7f040003;
		public static final int NoSystemUI = 0x7f040004;
		public static final int NotificationText = 0x7f040001;
		public static final int NotificationTitle = 0x7f040002;
		public static final int Theme_VrTheme = 0x7f040007;
		public static final int UiButton = 0x7f040005;
		public static final int UnityThemeSelector = 0x7f040008;
		public static final int VrActivityTheme = 0x7f040006;
	}
}
