package com.talbefen.konnectedscan;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorPrimary = 0x7f060047;
        public static final int colorPrimaryDark = 0x7f060048;
        public static final int livenessDetectButtonHighlightBGColor = 0x7f0600a1;
        public static final int livenessDetectButtonNormalBGColor = 0x7f0600a2;
        public static final int livenessDetectButtonSelectedBGColor = 0x7f0600a3;
        public static final int livenessDetectButtonTextColor = 0x7f0600a4;
        public static final int livenessExit2HeadlineTextColor = 0x7f0600a5;
        public static final int livenessExit2LeftButtonBorderColor = 0x7f0600a6;
        public static final int livenessExit2LeftButtonColor = 0x7f0600a7;
        public static final int livenessExit2LeftTextColor = 0x7f0600a8;
        public static final int livenessExit2MainTextColor = 0x7f0600a9;
        public static final int livenessExit2RightButtonColor = 0x7f0600aa;
        public static final int livenessExit2RightTextColor = 0x7f0600ab;
        public static final int livenessExitLeftPromptColor = 0x7f0600ac;
        public static final int livenessExitRightPromptColor = 0x7f0600ad;
        public static final int livenessExitTitlePromptColor = 0x7f0600ae;
        public static final int livenessGuideReadColor = 0x7f0600af;
        public static final int livenessGuideRemindTextColor = 0x7f0600b0;
        public static final int livenessHomeBackgroundColor = 0x7f0600b1;
        public static final int livenessHomeProcessBarColor = 0x7f0600b2;
        public static final int livenessHomePromptColor = 0x7f0600b3;
        public static final int livenessHomeRingColor = 0x7f0600b4;
        public static final int livenessHomeUpperInfoTextFontColor = 0x7f0600b5;
        public static final int livenessHomeValidationFailProcessBarColor = 0x7f0600b6;
        public static final int livenessRetryLeftPromptColor = 0x7f0600b7;
        public static final int livenessRetryRightPromptColor = 0x7f0600b8;
        public static final int livenessRetryTitlePromptColor = 0x7f0600b9;

        private color() {}
    }

    public static final class dimen {
        public static final int fab_margin = 0x7f0700cd;
        public static final int livenessExitLeftPromptSize = 0x7f0700e8;
        public static final int livenessExitRightPromptSize = 0x7f0700e9;
        public static final int livenessExitTitlePromptSize = 0x7f0700ea;
        public static final int livenessGuideImageSize = 0x7f0700eb;
        public static final int livenessHomePromptSize = 0x7f0700ec;
        public static final int livenessHomeUpperInfoTextFontSize = 0x7f0700ed;
        public static final int livenessRetryLeftPromptSize = 0x7f0700ee;
        public static final int livenessRetryRightPromptSize = 0x7f0700ef;
        public static final int livenessRetryTitlePromptSize = 0x7f0700f0;

        private dimen() {}
    }

    public static final class drawable {
        public static final int circle_button = 0x7f080096;
        public static final int ic_launcher_background = 0x7f080131;
        public static final int ic_launcher_foreground = 0x7f080132;
        public static final int layout_border = 0x7f0801df;
        public static final int liveness_blink_eye_close = 0x7f0801e6;
        public static final int liveness_blink_eye_open = 0x7f0801e7;
        public static final int liveness_exit2_icon = 0x7f0801e8;
        public static final int liveness_home_closeicon = 0x7f0801e9;
        public static final int liveness_home_loadingicon = 0x7f0801ea;
        public static final int liveness_image_center = 0x7f0801eb;
        public static final int liveness_look_mirror = 0x7f0801ec;
        public static final int liveness_mouth_close = 0x7f0801ed;
        public static final int liveness_mouth_open = 0x7f0801ee;
        public static final int liveness_nod_down = 0x7f0801ef;
        public static final int liveness_nod_up = 0x7f0801f0;
        public static final int liveness_shakehead_left = 0x7f0801f1;
        public static final int liveness_shakehead_right = 0x7f0801f2;

        private drawable() {}
    }

    public static final class id {
        public static final int action_settings = 0x7f09004b;
        public static final int barcodeLayoutBorder = 0x7f09006a;
        public static final int frontBackIndicator = 0x7f0901b2;
        public static final int icLayoutBorder = 0x7f0901c5;
        public static final int imageCaptureButton = 0x7f0901ce;
        public static final int passportLayoutBorder = 0x7f090378;
        public static final int previewView = 0x7f09038b;
        public static final int progressBar = 0x7f090390;
        public static final int resultTextView = 0x7f0903a7;
        public static final int verticalCenterline = 0x7f09062b;
        public static final int viewFinder = 0x7f09062d;

        private id() {}
    }

    public static final class layout {
        public static final int barcode_layout = 0x7f0c008c;
        public static final int ic_layout = 0x7f0c00c9;
        public static final int konnectedscan_activity_main = 0x7f0c010d;
        public static final int passport_layout = 0x7f0c016f;
        public static final int result_display = 0x7f0c0177;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_main = 0x7f0e0005;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0003;
        public static final int ic_launcher_round = 0x7f0f0007;

        private mipmap() {}
    }

    public static final class raw {
        public static final int faceidmodel = 0x7f110002;
        public static final int liveness_blink = 0x7f110005;
        public static final int liveness_mouth_open = 0x7f110006;
        public static final int liveness_nod = 0x7f110007;
        public static final int liveness_shakehead = 0x7f110008;
        public static final int liveness_well_done = 0x7f110009;

        private raw() {}
    }

    public static final class string {
        public static final int action_settings = 0x7f120053;
        public static final int app_name = 0x7f1200fe;
        public static final int ic_back = 0x7f120261;
        public static final int ic_front = 0x7f120262;
        public static final int init_sdk_message = 0x7f120291;
        public static final int livenessExit2HeadlineText = 0x7f120336;
        public static final int livenessExit2LeftText = 0x7f120337;
        public static final int livenessExit2MainText = 0x7f120338;
        public static final int livenessExit2RightText = 0x7f120339;
        public static final int livenessExitLeftPromptText = 0x7f12033a;
        public static final int livenessExitRightPromptText = 0x7f12033b;
        public static final int livenessExitTitlePromptText = 0x7f12033c;
        public static final int livenessHomePromptBlinkText = 0x7f12033d;
        public static final int livenessHomePromptBrighterText = 0x7f12033e;
        public static final int livenessHomePromptCloserText = 0x7f12033f;
        public static final int livenessHomePromptDarkerText = 0x7f120340;
        public static final int livenessHomePromptFaceEreaText = 0x7f120341;
        public static final int livenessHomePromptFrontalFaceInBoundingBoxText = 0x7f120342;
        public static final int livenessHomePromptFrontalFaceText = 0x7f120343;
        public static final int livenessHomePromptFurtherText = 0x7f120344;
        public static final int livenessHomePromptMultiplayerText = 0x7f120345;
        public static final int livenessHomePromptNoBacklightingText = 0x7f120346;
        public static final int livenessHomePromptNoEyesOcclusionText = 0x7f120347;
        public static final int livenessHomePromptNoMouthOcclusionText = 0x7f120348;
        public static final int livenessHomePromptNodText = 0x7f120349;
        public static final int livenessHomePromptOpenMouthText = 0x7f12034a;
        public static final int livenessHomePromptShakeHeadText = 0x7f12034b;
        public static final int livenessHomePromptStayStillText = 0x7f12034c;
        public static final int livenessHomePromptTooBrightText = 0x7f12034d;
        public static final int livenessHomePromptVerticalText = 0x7f12034e;
        public static final int livenessHomePromptWaitText = 0x7f12034f;
        public static final int livenessRetryLeftPromptText = 0x7f120350;
        public static final int livenessRetryRightPromptText = 0x7f120351;
        public static final int take_photo = 0x7f12061a;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f13000a;
        public static final int AppTheme_NoActionBar = 0x7f13000c;
        public static final int Base_AppTheme = 0x7f130013;

        private style() {}
    }
}
