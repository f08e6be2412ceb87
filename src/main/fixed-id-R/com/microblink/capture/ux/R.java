package com.microblink.capture.ux;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int mb_capture_hide_text = 2130772007;
        public static final int mb_capture_show_text = 2130772008;
        public static final int mb_capture_snackbar_in = 2130772009;
        public static final int mb_capture_snackbar_out = 2130772010;

        private anim() {
        }
    }

    public static final class animator {
        public static final int mb_capture_card_flip_1 = 2130837525;
        public static final int mb_capture_card_flip_2 = 2130837526;
        public static final int mb_capture_card_rotate_to_landscape = 2130837527;
        public static final int mb_capture_card_rotate_to_portrait = 2130837528;

        private animator() {
        }
    }

    public static final class attr {
        public static final int mb_capture_alertDialogBackgroundColor = 2130969401;
        public static final int mb_capture_alertDialogButtonTextAppearance = 2130969402;
        public static final int mb_capture_alertDialogMessageTextAppearance = 2130969403;
        public static final int mb_capture_alertDialogTitleTextAppearance = 2130969404;
        public static final int mb_capture_cardBackDrawable = 2130969405;
        public static final int mb_capture_cardFrontDrawable = 2130969406;
        public static final int mb_capture_exitScanDrawable = 2130969407;
        public static final int mb_capture_flashlightWarningBackgroundDrawable = 2130969408;
        public static final int mb_capture_flashlightWarningTextAppearance = 2130969409;
        public static final int mb_capture_helpButtonDrawable = 2130969410;
        public static final int mb_capture_helpTooltipColor = 2130969411;
        public static final int mb_capture_helpTooltipTextAppearance = 2130969412;
        public static final int mb_capture_instructionsBackgroundDrawable = 2130969413;
        public static final int mb_capture_instructionsTextAppearance = 2130969414;
        public static final int mb_capture_introductionBackgroundColor = 2130969415;
        public static final int mb_capture_introductionImage = 2130969416;
        public static final int mb_capture_introductionMessageTextAppearance = 2130969417;
        public static final int mb_capture_introductionTitleTextAppearance = 2130969418;
        public static final int mb_capture_onboardingBackgroundColor = 2130969419;
        public static final int mb_capture_onboardingButtonTextAppearance = 2130969420;
        public static final int mb_capture_onboardingImageColor = 2130969421;
        public static final int mb_capture_onboardingMessageTextAppearance = 2130969422;
        public static final int mb_capture_onboardingPageIndicatorColor = 2130969423;
        public static final int mb_capture_onboardingTitleTextAppearance = 2130969424;
        public static final int mb_capture_reticleColor = 2130969425;
        public static final int mb_capture_reticleDefaultDrawable = 2130969426;
        public static final int mb_capture_reticleErrorDrawable = 2130969427;
        public static final int mb_capture_reticleSuccessDrawable = 2130969428;
        public static final int mb_capture_torchOffDrawable = 2130969429;
        public static final int mb_capture_torchOnDrawable = 2130969430;

        private attr() {
        }
    }

    public static final class color {
        public static final int mb_blue_cobalt_dark = 2131100403;
        public static final int mb_capture_alert_dialog_message_text = 2131100404;
        public static final int mb_capture_alert_dialog_title_text = 2131100405;
        public static final int mb_capture_background = 2131100406;
        public static final int mb_capture_black = 2131100407;
        public static final int mb_capture_blue_cobalt = 2131100408;
        public static final int mb_capture_blue_cobalt_400 = 2131100409;
        public static final int mb_capture_blue_deep = 2131100410;
        public static final int mb_capture_brand_dark_grey = 2131100411;
        public static final int mb_capture_dialog_button_text = 2131100412;
        public static final int mb_capture_help_tooltip_background = 2131100413;
        public static final int mb_capture_help_tooltip_text = 2131100414;
        public static final int mb_capture_onboarding_background = 2131100415;
        public static final int mb_capture_onboarding_image = 2131100416;
        public static final int mb_capture_onboarding_message_text = 2131100417;
        public static final int mb_capture_onboarding_page_indicator = 2131100418;
        public static final int mb_capture_onboarding_title_text = 2131100419;
        public static final int mb_capture_overlay_camera_translucent = 2131100420;
        public static final int mb_capture_reticle_inner_default = 2131100421;
        public static final int mb_capture_snackbar_bg = 2131100422;
        public static final int mb_capture_status_bg = 2131100423;
        public static final int mb_capture_transparent = 2131100424;
        public static final int mb_capture_white = 2131100425;

        private color() {
        }
    }

    public static final class dimen {
        public static final int mb_capture_alert_dialog_content_distance = 2131165829;
        public static final int mb_capture_alert_dialog_margin = 2131165830;
        public static final int mb_capture_alert_dialog_text_size_message = 2131165831;
        public static final int mb_capture_alert_dialog_text_size_title = 2131165832;
        public static final int mb_capture_instructions_line_height = 2131165833;
        public static final int mb_capture_instructions_text_size = 2131165834;
        public static final int mb_capture_overlay_instruction_icon_top_margin = 2131165835;
        public static final int mb_capture_overlay_instruction_illustration_padding = 2131165836;
        public static final int mb_capture_overlay_introduction_dialog_content_margin_horizontal = 2131165837;
        public static final int mb_capture_overlay_introduction_dialog_image_vertical_margin = 2131165838;
        public static final int mb_capture_overlay_introduction_dialog_image_vertical_margin_land = 2131165839;
        public static final int mb_capture_overlay_introduction_dialog_text_size_message = 2131165840;
        public static final int mb_capture_overlay_introduction_dialog_title_content_distance = 2131165841;
        public static final int mb_capture_overlay_onboarding_button_margin_bottom = 2131165842;
        public static final int mb_capture_overlay_onboarding_button_margin_end = 2131165843;
        public static final int mb_capture_overlay_onboarding_content_distance = 2131165844;
        public static final int mb_capture_overlay_onboarding_content_margin_horizontal = 2131165845;
        public static final int mb_capture_overlay_onboarding_height_bottom_bar = 2131165846;
        public static final int mb_capture_overlay_onboarding_height_bottom_bar_buttons = 2131165847;
        public static final int mb_capture_overlay_onboarding_height_bottom_bar_land = 2131165848;
        public static final int mb_capture_overlay_onboarding_height_bottom_bar_page_indicator_view = 2131165849;
        public static final int mb_capture_overlay_onboarding_image_height = 2131165850;
        public static final int mb_capture_overlay_onboarding_image_width = 2131165851;
        public static final int mb_capture_overlay_onboarding_land_content_margin_horizontal = 2131165852;
        public static final int mb_capture_overlay_onboarding_land_image_text_distance = 2131165853;
        public static final int mb_capture_overlay_onboarding_margin = 2131165854;
        public static final int mb_capture_overlay_onboarding_margin_big = 2131165855;
        public static final int mb_capture_overlay_onboarding_margin_top = 2131165856;
        public static final int mb_capture_overlay_onboarding_text_line_spacing_extra_message = 2131165857;
        public static final int mb_capture_overlay_onboarding_text_size_message = 2131165858;
        public static final int mb_capture_overlay_onboarding_text_size_title = 2131165859;
        public static final int mb_capture_overlay_onboarding_title_content_distance = 2131165860;
        public static final int mb_capture_overlay_onboarding_tooltip_text_size = 2131165861;
        public static final int mb_capture_overlay_tooltip_margin_end = 2131165862;
        public static final int mb_capture_overlay_tooltip_padding = 2131165863;
        public static final int mb_capture_overlay_tooltip_text_size = 2131165864;
        public static final int mb_capture_page_indicator_margin = 2131165865;
        public static final int mb_capture_page_indicator_radius = 2131165866;
        public static final int mb_capture_reticle_inner_radius = 2131165867;
        public static final int mb_capture_snackbar_corner_radius = 2131165868;
        public static final int mb_capture_snackbar_margin = 2131165869;
        public static final int mb_capture_snackbar_padding = 2131165870;
        public static final int mb_capture_snackbar_text_size = 2131165871;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mb_capture_camera_denied = 2131231242;
        public static final int mb_capture_card_back = 2131231243;
        public static final int mb_capture_card_front = 2131231244;
        public static final int mb_capture_ic_btn_help = 2131231245;
        public static final int mb_capture_ic_exit = 2131231246;
        public static final int mb_capture_ic_flash_off_24dp = 2131231247;
        public static final int mb_capture_ic_flash_on_24dp = 2131231248;
        public static final int mb_capture_onboarding_background = 2131231249;
        public static final int mb_capture_onboarding_id = 2131231250;
        public static final int mb_capture_onboarding_id_big = 2131231251;
        public static final int mb_capture_onboarding_id_blur = 2131231252;
        public static final int mb_capture_onboarding_id_glare = 2131231253;
        public static final int mb_capture_reticle_default = 2131231254;
        public static final int mb_capture_reticle_error = 2131231255;
        public static final int mb_capture_reticle_success = 2131231256;
        public static final int mb_capture_snackbar_bg = 2131231257;
        public static final int mb_capture_status_bg = 2131231258;
        public static final int mb_capture_tooltip_background = 2131231259;

        private drawable() {
        }
    }

    public static final class id {
        public static final int alertMessage = 2131296341;
        public static final int alertTitle = 2131296342;
        public static final int btnBack = 2131296389;
        public static final int btnDone = 2131296400;
        public static final int btnNext = 2131296406;
        public static final int btnSkip = 2131296418;
        public static final int cameraFragment = 2131296436;
        public static final int cameraOverlayRoot = 2131296437;
        public static final int cameraPermissionOverlay = 2131296438;
        public static final int cameraPreview = 2131296439;
        public static final int camera_ask_main = 2131296440;
        public static final int camera_ask_permission_button = 2131296441;
        public static final int captureHelpButton = 2131296444;
        public static final int cardAnimationView = 2131296445;
        public static final int closeButton = 2131296477;
        public static final int contentAlertDialog = 2131296487;
        public static final int contentInstructions = 2131296488;
        public static final int debugContent = 2131296551;
        public static final int instructionsBottomBar = 2131296730;
        public static final int instructionsImage = 2131296731;
        public static final int instructionsMessage = 2131296732;
        public static final int instructionsTitle = 2131296733;
        public static final int instructionsView = 2131296734;
        public static final int onboarding = 2131297121;
        public static final int onboardingFrame = 2131297122;
        public static final int onboardingTooltip = 2131297123;
        public static final int pageIndicator = 2131297138;
        public static final int reticleImageView = 2131297192;
        public static final int reticleProgressView = 2131297193;
        public static final int reticleSensingView = 2131297194;
        public static final int snackbarViewSwitcher = 2131297350;
        public static final int topBarFull = 2131297455;
        public static final int topButtonBar = 2131297456;
        public static final int torchButton = 2131297461;
        public static final int touchInterceptView = 2131297462;
        public static final int tvSnackbarMessage = 2131297724;
        public static final int viewPager = 2131297838;

        private id() {
        }
    }

    public static final class integer {
        public static final int mb_capture_card_animation_fade_duration = 2131361838;
        public static final int mb_capture_card_animation_scale_duration = 2131361839;
        public static final int mb_capture_card_animation_scale_half_duration = 2131361840;
        public static final int mb_capture_card_flip_fade_out_offset = 2131361841;
        public static final int mb_capture_card_flip_rotation_duration = 2131361842;
        public static final int mb_capture_snackbar_animation_duration = 2131361843;

        private integer() {
        }
    }

    public static final class layout {
        public static final int mb_capture_activity_capture = 2131493157;
        public static final int mb_capture_camera_permission_overlay = 2131493158;
        public static final int mb_capture_dialog_alert = 2131493159;
        public static final int mb_capture_dialog_introduction = 2131493160;
        public static final int mb_capture_dialog_onboarding = 2131493161;
        public static final int mb_capture_fragment_camera = 2131493162;
        public static final int mb_capture_fragment_onboarding_page = 2131493163;
        public static final int mb_capture_overlay_capture = 2131493164;
        public static final int mb_capture_overlay_capture_debug_content = 2131493165;
        public static final int mb_capture_snackbar_content = 2131493166;
        public static final int mb_capture_top_button_bar = 2131493167;

        private layout() {
        }
    }

    public static final class string {
        public static final int mb_capture_btn_back = 2131887006;
        public static final int mb_capture_btn_done = 2131887007;
        public static final int mb_capture_btn_gotit = 2131887008;
        public static final int mb_capture_btn_next = 2131887009;
        public static final int mb_capture_btn_skip = 2131887010;
        public static final int mb_capture_camera_permission_required = 2131887011;
        public static final int mb_capture_close = 2131887012;
        public static final int mb_capture_enable_camera = 2131887013;
        public static final int mb_capture_enable_permission_help = 2131887014;
        public static final int mb_capture_error_dialog_message_check_internet = 2131887015;
        public static final int mb_capture_error_dialog_message_network_error = 2131887016;
        public static final int mb_capture_error_dialog_message_scanning_unavailable = 2131887017;
        public static final int mb_capture_flashlight = 2131887018;
        public static final int mb_capture_flashlight_warning_message = 2131887019;
        public static final int mb_capture_help = 2131887020;
        public static final int mb_capture_introduction_dialog_message = 2131887021;
        public static final int mb_capture_introduction_dialog_title = 2131887022;
        public static final int mb_capture_onboarding_msg1 = 2131887023;
        public static final int mb_capture_onboarding_msg2 = 2131887024;
        public static final int mb_capture_onboarding_msg3 = 2131887025;
        public static final int mb_capture_onboarding_title1 = 2131887026;
        public static final int mb_capture_onboarding_title2 = 2131887027;
        public static final int mb_capture_onboarding_title3 = 2131887028;
        public static final int mb_capture_onboarding_tooltip = 2131887029;
        public static final int mb_capture_reticle_status_align_document = 2131887030;
        public static final int mb_capture_reticle_status_decrease_lighting_intensity = 2131887031;
        public static final int mb_capture_reticle_status_eliminate_blur = 2131887032;
        public static final int mb_capture_reticle_status_eliminate_glare = 2131887033;
        public static final int mb_capture_reticle_status_empty = 2131887034;
        public static final int mb_capture_reticle_status_flip_document = 2131887035;
        public static final int mb_capture_reticle_status_increase_lighting_intensity = 2131887036;
        public static final int mb_capture_reticle_status_keep_fully_visible = 2131887037;
        public static final int mb_capture_reticle_status_move_closer = 2131887038;
        public static final int mb_capture_reticle_status_move_farther = 2131887039;
        public static final int mb_capture_reticle_status_rotate_document = 2131887040;
        public static final int mb_capture_reticle_status_rotate_document_short = 2131887041;
        public static final int mb_capture_reticle_status_sensing_back = 2131887042;
        public static final int mb_capture_reticle_status_sensing_front = 2131887043;
        public static final int mb_capture_warning_title = 2131887044;

        private string() {
        }
    }

    public static final class style {
        public static final int MBCaptureAlertDialog = 2131951927;
        public static final int MBCaptureAlertDialogMessageTextAppearance = 2131951928;
        public static final int MBCaptureAlertDialogTitleTextAppearance = 2131951929;
        public static final int MBCaptureDialogButtonTextAppearance = 2131951930;
        public static final int MBCaptureHelpTooltipTextAppearance = 2131951931;
        public static final int MBCaptureIntroductionDialog = 2131951932;
        public static final int MBCaptureIntroductionMessageTextAppearance = 2131951933;
        public static final int MBCaptureOnboardingButtonBorderless = 2131951934;
        public static final int MBCaptureOnboardingMessageTextAppearance = 2131951935;
        public static final int MBCaptureOnboardingTitleTextAppearance = 2131951936;
        public static final int MBCapture_snackbar_text = 2131951937;
        public static final int MB_capture_instructions_text = 2131951938;
        public static final int MB_capture_overlay_style = 2131951939;
        public static final int MB_capture_top_button = 2131951940;
        public static final int MB_capture_top_button_bar = 2131951941;
        public static final int MB_theme_capture = 2131951942;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CaptureOverlay = {2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430};
        public static final int CaptureOverlay_mb_capture_alertDialogBackgroundColor = 0;
        public static final int CaptureOverlay_mb_capture_alertDialogButtonTextAppearance = 1;
        public static final int CaptureOverlay_mb_capture_alertDialogMessageTextAppearance = 2;
        public static final int CaptureOverlay_mb_capture_alertDialogTitleTextAppearance = 3;
        public static final int CaptureOverlay_mb_capture_cardBackDrawable = 4;
        public static final int CaptureOverlay_mb_capture_cardFrontDrawable = 5;
        public static final int CaptureOverlay_mb_capture_exitScanDrawable = 6;
        public static final int CaptureOverlay_mb_capture_flashlightWarningBackgroundDrawable = 7;
        public static final int CaptureOverlay_mb_capture_flashlightWarningTextAppearance = 8;
        public static final int CaptureOverlay_mb_capture_helpButtonDrawable = 9;
        public static final int CaptureOverlay_mb_capture_helpTooltipColor = 10;
        public static final int CaptureOverlay_mb_capture_helpTooltipTextAppearance = 11;
        public static final int CaptureOverlay_mb_capture_instructionsBackgroundDrawable = 12;
        public static final int CaptureOverlay_mb_capture_instructionsTextAppearance = 13;
        public static final int CaptureOverlay_mb_capture_introductionBackgroundColor = 14;
        public static final int CaptureOverlay_mb_capture_introductionImage = 15;
        public static final int CaptureOverlay_mb_capture_introductionMessageTextAppearance = 16;
        public static final int CaptureOverlay_mb_capture_introductionTitleTextAppearance = 17;
        public static final int CaptureOverlay_mb_capture_onboardingBackgroundColor = 18;
        public static final int CaptureOverlay_mb_capture_onboardingButtonTextAppearance = 19;
        public static final int CaptureOverlay_mb_capture_onboardingImageColor = 20;
        public static final int CaptureOverlay_mb_capture_onboardingMessageTextAppearance = 21;
        public static final int CaptureOverlay_mb_capture_onboardingPageIndicatorColor = 22;
        public static final int CaptureOverlay_mb_capture_onboardingTitleTextAppearance = 23;
        public static final int CaptureOverlay_mb_capture_reticleColor = 24;
        public static final int CaptureOverlay_mb_capture_reticleDefaultDrawable = 25;
        public static final int CaptureOverlay_mb_capture_reticleErrorDrawable = 26;
        public static final int CaptureOverlay_mb_capture_reticleSuccessDrawable = 27;
        public static final int CaptureOverlay_mb_capture_torchOffDrawable = 28;
        public static final int CaptureOverlay_mb_capture_torchOnDrawable = 29;

        private styleable() {
        }
    }
}
