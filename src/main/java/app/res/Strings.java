/*
 * Gives string entries int identifiers through public static final fields. Values set in
 * declarations are inlined by callers, while the blank finals receive theirs in the static block
 * when the class is initialized. Together they span 2131689474 to 2131689500 without gaps, plus
 * two higher values.
 */
package app.res;

public final class Strings {
    public static final int abc_action_bar_home_description = 2131689474;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131689476;
    public static final int abc_action_mode_done = 2131689477;
    public static final int abc_activity_chooser_view_see_all = 2131689478;
    public static final int abc_activitychooserview_choose_application = 2131689479;
    public static final int abc_capital_off = 2131689480;
    public static final int abc_capital_on = 2131689481;
    /**
     * The nine shortcut-label fields from here through abc_menu_sym_shortcut_label are blank
     * finals numbered 2131689482 to 2131689490 in the block below.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131689492;
    public static final int abc_searchview_description_clear = 2131689493;
    public static final int abc_searchview_description_query = 2131689494;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131689496;
    public static final int abc_searchview_description_voice = 2131689497;
    public static final int abc_shareactionprovider_share_with = 2131689498;
    public static final int abc_shareactionprovider_share_with_application = 2131689499;
    public static final int abc_toolbar_collapse_description = 2131689500;
    /**
     * search_menu_title at 2131689583 and the next field at 2131689586 lie well past the run that
     * ends at 2131689500.
     */
    public static final int search_menu_title = 2131689583;
    public static final int status_bar_notification_info_overflow = 2131689586;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        abc_action_bar_up_description = 2131689475;
        abc_menu_alt_shortcut_label = 2131689482;
        abc_menu_ctrl_shortcut_label = 2131689483;
        abc_menu_delete_shortcut_label = 2131689484;
        abc_menu_enter_shortcut_label = 2131689485;
        abc_menu_function_shortcut_label = 2131689486;
        abc_menu_meta_shortcut_label = 2131689487;
        abc_menu_shift_shortcut_label = 2131689488;
        abc_menu_space_shortcut_label = 2131689489;
        abc_menu_sym_shortcut_label = 2131689490;
        abc_prepend_shortcut_label = 2131689491;
        // 2131689495 fills the slot between abc_searchview_description_query (2131689494) and
        // abc_searchview_description_submit (2131689496).
        abc_searchview_description_search = 2131689495;
    }
}
