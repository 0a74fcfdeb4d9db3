package com.gartevia.passwordmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int backup_error_backup_failed = 2131886111;
        public static int backup_error_db_file_not_found_in_backup = 2131886112;
        public static int backup_error_invalid_password = 2131886113;
        public static int backup_error_metadata_file_not_found_in_backup = 2131886114;
        public static int backup_error_restore_failed = 2131886115;
        public static int backup_error_salt_or_verifier_not_found = 2131886116;
        public static int backup_file_select_hint = 2131886117;
        public static int backup_restore_backup = 2131886118;
        public static int backup_restore_enter_password = 2131886119;
        public static int backup_restore_restore = 2131886120;
        public static int backup_restore_title = 2131886121;
        public static int backup_success_backup_complete = 2131886122;
        public static int backup_success_restore_complete = 2131886123;
        public static int category_all = 2131886139;
        public static int category_favorite = 2131886140;
        public static int category_identification = 2131886141;
        public static int category_login = 2131886142;
        public static int category_others = 2131886143;
        public static int category_payment_card = 2131886144;
        public static int category_wifi = 2131886145;
        public static int delete_confirmation_cancel_button = 2131886174;
        public static int delete_confirmation_confirm_button = 2131886175;
        public static int delete_confirmation_multiple_message = 2131886176;
        public static int delete_confirmation_single_message = 2131886177;
        public static int delete_confirmation_title = 2131886178;
        public static int detail_date_modified = 2131886179;
        public static int detail_password_copied = 2131886180;
        public static int edit_add_field = 2131886182;
        public static int edit_add_image = 2131886183;
        public static int edit_attachment = 2131886184;
        public static int edit_custom_field = 2131886185;
        public static int edit_custom_field_name = 2131886186;
        public static int edit_custom_field_name_empty_hint = 2131886187;
        public static int edit_image_attachment_pro_hint = 2131886188;
        public static int edit_title = 2131886189;
        public static int edit_title_empty_hint = 2131886190;
        public static int field_key_card_number = 2131886198;
        public static int field_key_cardholder_name = 2131886199;
        public static int field_key_cvv = 2131886200;
        public static int field_key_expiry_date = 2131886201;
        public static int field_key_id_number = 2131886202;
        public static int field_key_name = 2131886203;
        public static int field_key_notes = 2131886204;
        public static int field_key_password = 2131886205;
        public static int field_key_ssid = 2131886206;
        public static int field_key_username = 2131886207;
        public static int field_key_website = 2131886208;
        public static int import_passwords_cancel_button = 2131886224;
        public static int import_passwords_complete_title = 2131886225;
        public static int import_passwords_done_button = 2131886226;
        public static int import_passwords_from_google_title = 2131886227;
        public static int import_passwords_importing_title = 2131886228;
        public static int import_passwords_invalid_file_dialog_message = 2131886229;
        public static int import_passwords_invalid_file_dialog_title = 2131886230;
        public static int import_passwords_next_button = 2131886231;
        public static int import_passwords_ok_button = 2131886232;
        public static int import_passwords_step_1 = 2131886233;
        public static int import_passwords_step_2 = 2131886234;
        public static int import_passwords_step_3 = 2131886235;
        public static int import_passwords_title = 2131886236;
        public static int import_passwords_upload_csv_button = 2131886237;
        public static int lock_biometric_login = 2131886241;
        public static int lock_biometric_negative_button = 2131886242;
        public static int lock_biometric_subtitle = 2131886243;
        public static int lock_biometric_title = 2131886244;
        public static int lock_incorrect_password = 2131886245;
        public static int lock_login = 2131886246;
        public static int lock_login_title = 2131886247;
        public static int lock_master_password = 2131886248;
        public static int main_edit_select_all = 2131886322;
        public static int main_empty_hint = 2131886323;
        public static int main_empty_hint_import = 2131886324;
        public static int main_empty_hint_or = 2131886325;
        public static int main_free_trial_days_left = 2131886326;
        public static int main_my_passwords = 2131886327;
        public static int main_search = 2131886328;
        public static int main_sort_by = 2131886329;
        public static int main_sort_by_date = 2131886330;
        public static int main_sort_by_name = 2131886331;
        public static int main_trial_expired = 2131886332;
        public static int main_upgrade = 2131886333;
        public static int password_generator_copied = 2131886421;
        public static int password_generator_copy_password = 2131886422;
        public static int password_generator_length = 2131886423;
        public static int password_generator_lowercase = 2131886424;
        public static int password_generator_numbers = 2131886425;
        public static int password_generator_password = 2131886426;
        public static int password_generator_settings = 2131886427;
        public static int password_generator_symbols = 2131886428;
        public static int password_generator_title = 2131886429;
        public static int password_generator_uppercase = 2131886430;
        public static int password_generator_use_password = 2131886431;
        public static int password_health_medium = 2131886432;
        public static int password_health_medium_password = 2131886433;
        public static int password_health_strong = 2131886434;
        public static int password_health_strong_password = 2131886435;
        public static int password_health_title = 2131886436;
        public static int password_health_total_score = 2131886437;
        public static int password_health_weak = 2131886438;
        public static int password_health_weak_password = 2131886439;
        public static int password_set_acicia = 2131886513;
        public static int password_set_hint = 2131886440;
        public static int password_set_lets_go = 2131886514;
        public static int password_set_login = 2131886441;
        public static int password_set_master_password = 2131886442;
        public static int password_set_next = 2131886443;
        public static int password_set_reenter_password = 2131886444;
        public static int password_set_splash_subtitle = 2131886445;
        public static int password_set_splash_title_prefix = 2131886446;
        public static int password_set_splash_title_suffix = 2131886447;
        public static int password_strength_initial = 2131886448;
        public static int password_strength_medium = 2131886449;
        public static int password_strength_strong = 2131886450;
        public static int password_strength_weak = 2131886451;
        public static int purchase_failed_hint = 2131886457;
        public static int purchase_lifelong = 2131886458;
        public static int purchase_lifelong_hint = 2131886459;
        public static int purchase_monthly = 2131886460;
        public static int purchase_sub_hint = 2131886461;
        public static int purchase_succeed_hint = 2131886462;
        public static int purchase_yearly = 2131886463;
        public static int search_no_results_description = 2131886468;
        public static int search_no_results_title = 2131886469;
        public static int search_placeholder = 2131886470;
        public static int search_title = 2131886471;
        public static int settings_backup_restore = 2131886476;
        public static int settings_biometric_login = 2131886477;
        public static int settings_biometric_login_pro_hint = 2131886478;
        public static int settings_biometric_negative_button = 2131886479;
        public static int settings_biometric_subtitle = 2131886480;
        public static int settings_biometric_title = 2131886481;
        public static int settings_export_password = 2131886482;
        public static int settings_feedback = 2131886483;
        public static int settings_import_password = 2131886484;
        public static int settings_password_generator = 2131886485;
        public static int settings_password_health = 2131886486;
        public static int settings_privacy_policy = 2131886487;
        public static int settings_pro_current_plan = 2131886488;
        public static int settings_pro_description = 2131886489;
        public static int settings_pro_lifelong = 2131886490;
        public static int settings_pro_monthly = 2131886491;
        public static int settings_pro_title = 2131886492;
        public static int settings_pro_yearly = 2131886493;
        public static int settings_title = 2131886494;
        public static int trial_end_hint = 2131886507;
        public static int upgrade = 2131886508;
        public static int upgrade_bonus_biometric_login = 2131886509;
        public static int upgrade_bonus_image_attachment = 2131886510;
        public static int upgrade_bonus_unlimited_use = 2131886511;
        public static int upgrade_title = 2131886512;

        private string() {
        }
    }

    public static final class drawable {
        public static int ic_add = 2131230886;
        public static int ic_add_field = 2131230887;
        public static int ic_add_image = 2131230888;
        public static int ic_arrow_down = 2131230890;
        public static int ic_arrow_right = 2131230891;
        public static int ic_back = 2131230892;
        public static int ic_backup = 2131230893;
        public static int ic_casino = 2131230900;
        public static int ic_category_id_card = 2131230901;
        public static int ic_category_login = 2131230902;
        public static int ic_category_others = 2131230903;
        public static int ic_category_payment_card = 2131230904;
        public static int ic_category_wifi = 2131230905;
        public static int ic_chevron_forward = 2131231041;
        public static int ic_close = 2131230908;
        public static int ic_copy = 2131230909;
        public static int ic_counter_1 = 2131230910;
        public static int ic_counter_2 = 2131230911;
        public static int ic_counter_3 = 2131230912;
        public static int ic_csv = 2131230913;
        public static int ic_delete = 2131230914;
        public static int ic_done = 2131230915;
        public static int ic_edit = 2131230916;
        public static int ic_empty_import_hint = 2131230917;
        public static int ic_error = 2131230918;
        public static int ic_fingerprint = 2131230919;
        public static int ic_home = 2131230920;
        public static int ic_launcher_background = 2131230922;
        public static int ic_launcher_foreground = 2131230923;
        public static int ic_logo = 2131230924;
        public static int ic_more = 2131230928;
        public static int ic_password_medium = 2131230933;
        public static int ic_password_strong = 2131230934;
        public static int ic_password_week = 2131230935;
        public static int ic_radio_button_checked = 2131230936;
        public static int ic_radio_button_unchecked = 2131230937;
        public static int ic_regenerator = 2131230938;
        public static int ic_remove = 2131230939;
        public static int ic_restore = 2131230940;
        public static int ic_search = 2131230941;
        public static int ic_settings_backup = 2131230943;
        public static int ic_settings_biometric = 2131230944;
        public static int ic_settings_casino = 2131230945;
        public static int ic_settings_export = 2131230946;
        public static int ic_settings_feedback = 2131230947;
        public static int ic_settings_health = 2131230948;
        public static int ic_settings_import = 2131230949;
        public static int ic_settings_privacy = 2131230950;
        public static int ic_sort = 2131230951;
        public static int ic_sort_date = 2131230952;
        public static int ic_sort_name = 2131230953;
        public static int ic_splash = 2131230954;
        public static int ic_star = 2131230955;
        public static int ic_star_filled = 2131230956;
        public static int ic_timer = 2131230957;
        public static int ic_upgrade_fingerprint = 2131230958;
        public static int ic_upgrade_image = 2131230959;
        public static int ic_upgrade_unlimited = 2131230960;
        public static int ic_user = 2131230961;
        public static int ic_visibility = 2131230962;
        public static int ic_visibility_off = 2131230963;
        public static int ico_logo_base_game = 2131230964;
        public static int ico_logo_base_mail = 2131230965;
        public static int ico_logo_base_server = 2131230966;
        public static int ico_logo_base_shopping = 2131230967;
        public static int ico_logo_base_stock = 2131230968;
        public static int ico_logo_base_transportation = 2131230969;
        public static int ico_logo_base_travel = 2131230970;
        public static int ico_logo_base_video = 2131230971;
        public static int ico_logo_base_vpn = 2131230972;
        public static int ico_logo_base_web = 2131230973;
        public static int ico_logo_chat_allo = 2131230974;
        public static int ico_logo_chat_clubhouse = 2131230975;
        public static int ico_logo_chat_discord = 2131230976;
        public static int ico_logo_chat_line = 2131230977;
        public static int ico_logo_chat_messenger = 2131230978;
        public static int ico_logo_chat_qq = 2131230979;
        public static int ico_logo_chat_signal = 2131230980;
        public static int ico_logo_chat_skype = 2131230981;
        public static int ico_logo_chat_telegram = 2131230982;
        public static int ico_logo_chat_wechat = 2131230983;
        public static int ico_logo_chat_whatsapp = 2131230984;
        public static int ico_logo_code_bitbucket = 2131230985;
        public static int ico_logo_code_codepen = 2131230986;
        public static int ico_logo_code_dropbox = 2131230987;
        public static int ico_logo_code_github = 2131230988;
        public static int ico_logo_code_gitlab = 2131230989;
        public static int ico_logo_code_slack = 2131230990;
        public static int ico_logo_design_500px = 2131230991;
        public static int ico_logo_design_adobe_portfolio = 2131230992;
        public static int ico_logo_design_behance = 2131230993;
        public static int ico_logo_design_dribbble = 2131230994;
        public static int ico_logo_design_figma = 2131230995;
        public static int ico_logo_design_flickr = 2131230996;
        public static int ico_logo_design_pinterest = 2131230997;
        public static int ico_logo_develop_android = 2131230998;
        public static int ico_logo_develop_apple = 2131230999;
        public static int ico_logo_develop_google = 2131231000;
        public static int ico_logo_develop_googleplay = 2131231001;
        public static int ico_logo_develop_openai = 2131231002;
        public static int ico_logo_develop_windows = 2131231003;
        public static int ico_logo_finance_bitcoin = 2131231004;
        public static int ico_logo_finance_ethereum = 2131231005;
        public static int ico_logo_finance_mastercard = 2131231006;
        public static int ico_logo_finance_paypal = 2131231007;
        public static int ico_logo_finance_visa = 2131231008;
        public static int ico_logo_game_nintendo = 2131231009;
        public static int ico_logo_game_playstation = 2131231010;
        public static int ico_logo_game_steam = 2131231011;
        public static int ico_logo_game_xbox = 2131231012;
        public static int ico_logo_other_ok = 2131231013;
        public static int ico_logo_other_vk = 2131231014;
        public static int ico_logo_other_yandex_zen = 2131231015;
        public static int ico_logo_shop_amazon = 2131231016;
        public static int ico_logo_shop_shopify = 2131231017;
        public static int ico_logo_shop_taobao = 2131231018;
        public static int ico_logo_social_airbnb = 2131231019;
        public static int ico_logo_social_facebook = 2131231020;
        public static int ico_logo_social_instagram = 2131231021;
        public static int ico_logo_social_linkedin = 2131231022;
        public static int ico_logo_social_medium = 2131231023;
        public static int ico_logo_social_quora = 2131231024;
        public static int ico_logo_social_reddit = 2131231025;
        public static int ico_logo_social_snapchat = 2131231026;
        public static int ico_logo_social_spotify = 2131231027;
        public static int ico_logo_social_threads = 2131231028;
        public static int ico_logo_social_tiktok = 2131231029;
        public static int ico_logo_social_tumblr = 2131231030;
        public static int ico_logo_social_weibo = 2131231031;
        public static int ico_logo_social_x = 2131231032;
        public static int ico_logo_stream_netflix = 2131231033;
        public static int ico_logo_stream_twitch = 2131231034;
        public static int ico_logo_stream_vimeo = 2131231035;
        public static int ico_logo_stream_youtube = 2131231036;
        public static int img_empty_import_hint = 2131231038;
        public static int img_import_from_google = 2131231039;
        public static int img_no_result = 2131231040;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131099682;
        public static int purple_200 = 2131100420;
        public static int purple_500 = 2131100421;
        public static int purple_700 = 2131100422;
        public static int teal_200 = 2131100435;
        public static int teal_700 = 2131100436;
        public static int white = 2131100441;

        private color() {
        }
    }

    public static final class font {
        public static int poppins_bold = 2131296256;
        public static int poppins_light = 2131296257;
        public static int poppins_medium = 2131296258;
        public static int poppins_regular = 2131296259;
        public static int poppins_semibold = 2131296260;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class style {
        public static int Theme_App_Starting = 2131952150;
        public static int Theme_PasswordManager = 2131952256;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082690;

        private xml() {
        }
    }
}
