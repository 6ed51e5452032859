/*
 * Maps each drawable name to a fixed int identifier through public static final fields, with no
 * methods or state beyond those values. Fields given a value in their declaration are compile-time
 * constants, so other classes copy the number into their own compiled code. The remaining blank
 * finals get their numbers in the static block and are read at run time, which first loads and
 * initializes this class. Together the two groups cover every integer from 2131165190 to
 * 2131165275, followed by smaller groups separated by gaps.
 */
package app.res;

/**
 * Marked final so it cannot be subclassed; since every member is static, callers read the fields
 * through the class name and never need an instance.
 */
public final class Drawable {
    /**
     * A blank final with no initializer: the compiler requires the static block to assign it
     * exactly once, and the block gives it 2131165190, one below the 2131165191 held by the next
     * field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized with a literal, so it is a constant expression: code elsewhere that uses it
     * compiles 2131165191 into itself, and a change here reaches that code only after it is
     * recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    /**
     * Holds 2131165208, while 2131165205 to 2131165207 just before it come from the static block,
     * so the declarations alone show gaps that the block fills.
     */
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Closes the contiguous stretch at 2131165275; the next value, 2131165280, skips four numbers,
     * so identifiers cannot be treated as a dense index or reached by adding an offset across this
     * boundary.
     */
    public static final int abc_vector_test = 2131165275;
    public static final int btn_checkbox_checked_mtrl = 2131165280;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165281;
    public static final int btn_checkbox_unchecked_mtrl = 2131165282;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165283;
    /**
     * Another skip, from 2131165283 above to 2131165289 here, after which the four btn_radio
     * values run consecutively to 2131165292.
     */
    public static final int btn_radio_off_mtrl = 2131165289;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165290;
    public static final int btn_radio_on_mtrl = 2131165291;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165292;
    /**
     * Values jump from 2131165292 to 2131165354 and then run without gaps through
     * notify_panel_notification_icon_bg at 2131165365.
     */
    public static final int notification_action_background = 2131165354;
    public static final int notification_bg = 2131165355;
    public static final int notification_bg_low = 2131165356;
    public static final int notification_bg_low_normal = 2131165357;
    public static final int notification_bg_low_pressed = 2131165358;
    public static final int notification_bg_normal = 2131165359;
    public static final int notification_bg_normal_pressed = 2131165360;
    public static final int notification_icon_background = 2131165361;
    public static final int notification_template_icon_bg = 2131165362;
    public static final int notification_template_icon_low_bg = 2131165363;
    public static final int notification_tile_bg = 2131165364;
    public static final int notify_panel_notification_icon_bg = 2131165365;
    /**
     * The two tooltip frames, 2131165385 and 2131165386, are the largest values and stand apart
     * after a gap of nineteen numbers.
     */
    public static final int tooltip_frame_dark = 2131165385;
    public static final int tooltip_frame_light = 2131165386;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each blank final declared above is assigned here once; leaving one out or assigning one
        // twice is a compile error. The assignments run in textual order when the class is first
        // initialized, before any of these fields can be read from outside the class.
        abc_ab_share_pack_mtrl_alpha = 2131165190;
        abc_btn_borderless_material = 2131165192;
        abc_btn_check_material = 2131165193;
        abc_btn_check_material_anim = 2131165194;
        abc_btn_colored_material = 2131165197;
        abc_btn_default_mtrl_shape = 2131165198;
        abc_btn_radio_material = 2131165199;
        abc_btn_radio_material_anim = 2131165200;
        abc_cab_background_internal_bg = 2131165205;
        abc_cab_background_top_material = 2131165206;
        abc_cab_background_top_mtrl_alpha = 2131165207;
        abc_dialog_material_background = 2131165209;
        abc_edit_text_material = 2131165210;
        abc_ic_commit_search_api_mtrl_alpha = 2131165214;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
        abc_ic_menu_cut_mtrl_alpha = 2131165217;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
        abc_ic_menu_selectall_mtrl_alpha = 2131165220;
        abc_ic_menu_share_mtrl_alpha = 2131165221;
        // 2131165233 slots between abc_list_divider_material (2131165232) and
        // abc_list_focused_holo (2131165234) declared above, the same interleaving that every
        // assignment in this block follows.
        abc_list_divider_mtrl_alpha = 2131165233;
        abc_menu_hardkey_panel_mtrl_mult = 2131165244;
        abc_popup_background_mtrl_mult = 2131165245;
        abc_ratingbar_indicator_material = 2131165246;
        abc_ratingbar_material = 2131165247;
        abc_ratingbar_small_material = 2131165248;
        abc_seekbar_thumb_material = 2131165254;
        abc_seekbar_tick_mark_material = 2131165255;
        abc_seekbar_track_material = 2131165256;
        abc_spinner_mtrl_am_alpha = 2131165257;
        abc_spinner_textfield_background_material = 2131165258;
        abc_switch_thumb_material = 2131165259;
        abc_switch_track_mtrl_alpha = 2131165260;
        abc_tab_indicator_material = 2131165261;
        abc_text_cursor_material = 2131165263;
        abc_text_select_handle_left_mtrl_dark = 2131165264;
        abc_text_select_handle_left_mtrl_light = 2131165265;
        abc_text_select_handle_middle_mtrl_dark = 2131165266;
        abc_text_select_handle_middle_mtrl_light = 2131165267;
        abc_text_select_handle_right_mtrl_dark = 2131165268;
        abc_text_select_handle_right_mtrl_light = 2131165269;
        abc_textfield_activated_mtrl_alpha = 2131165270;
        abc_textfield_default_mtrl_alpha = 2131165271;
        abc_textfield_search_activated_mtrl_alpha = 2131165272;
        abc_textfield_search_default_mtrl_alpha = 2131165273;
        // The block ends at 2131165274, one below abc_vector_test; nothing in this class checks
        // that values are distinct, so an identifier added here has to be kept from colliding with
        // a declared one by hand.
        abc_textfield_search_material = 2131165274;
    }
}
