/*
 * Maps layout names to int identifiers as public static final fields. They are split between
 * constants initialized in place, which other classes inline, and blank finals that the static
 * block fills at class initialization. The two groups together cover each integer from 2131427328
 * to 2131427355, then a few separate values above a gap.
 */
package app.res;

public final class Layout {
    /**
     * Blank final set to 2131427328 in the static block, the smallest layout value and one below
     * abc_action_bar_up_container.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131427354;
    public static final int abc_tooltip;
    /**
     * custom_dialog at 2131427375 follows abc_tooltip's 2131427355 after a gap, so the numbers in
     * this class are not consecutive from first to last.
     */
    public static final int custom_dialog = 2131427375;
    public static final int notification_action = 2131427434;
    public static final int notification_action_tombstone = 2131427435;
    public static final int notification_template_custom_big = 2131427436;
    public static final int notification_template_icon_group = 2131427437;
    public static final int notification_template_part_chronometer = 2131427438;
    public static final int notification_template_part_time = 2131427439;
    public static final int select_dialog_item_material = 2131427448;
    public static final int select_dialog_multichoice_material = 2131427449;
    public static final int select_dialog_singlechoice_material = 2131427450;
    /**
     * Assigned 2131427451 below, directly after select_dialog_singlechoice_material at 2131427450,
     * which makes it the largest layout value.
     */
    public static final int support_simple_spinner_dropdown_item;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each assignment fills a number left unused by the declarations above; for example,
        // 2131427330 and 2131427331 sit between the declared 2131427329 and 2131427332.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        support_simple_spinner_dropdown_item = 2131427451;
    }
}
