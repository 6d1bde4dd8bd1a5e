package com.cyrero.asmaulhusna.allahnames.audio;

public final class R {
    private R() {}

    public static final class drawable {
        public static int app_txt = 2131165307;
        public static int appic_launche = 2131165308;
        public static int back = 2131165311;
        public static int bg = 2131165312;
        public static int bg_01 = 2131165313;
        public static int border_shadow = 2131165314;
        public static int capital = 2131165323;
        public static int do_01 = 2131165350;
        public static int ic_launcher_background = 2131165364;
        public static int ic_launcher_foreground = 2131165365;
        public static int image_0028 = 2131165375;
        public static int image_0029 = 2131165376;
        public static int image_0030 = 2131165377;
        public static int image_0031 = 2131165378;
        public static int image_0032 = 2131165379;
        public static int image_0033 = 2131165380;
        public static int image_0034 = 2131165381;
        public static int image_0035 = 2131165382;
        public static int image_01 = 2131165383;
        public static int image_02 = 2131165384;
        public static int image_03 = 2131165385;
        public static int image_04 = 2131165386;
        public static int image_05 = 2131165387;
        public static int image_06 = 2131165388;
        public static int image_07 = 2131165389;
        public static int image_08 = 2131165390;
        public static int image_09 = 2131165391;
        public static int image_10 = 2131165392;
        public static int image_11 = 2131165393;
        public static int image_12 = 2131165394;
        public static int image_13 = 2131165395;
        public static int image_14 = 2131165396;
        public static int image_15 = 2131165397;
        public static int image_16 = 2131165398;
        public static int image_17 = 2131165399;
        public static int image_18 = 2131165400;
        public static int image_19 = 2131165401;
        public static int image_20 = 2131165402;
        public static int image_21 = 2131165403;
        public static int image_22 = 2131165404;
        public static int image_23 = 2131165405;
        public static int image_24 = 2131165406;
        public static int image_25 = 2131165407;
        public static int image_26 = 2131165408;
        public static int image_27 = 2131165409;
        public static int image_36 = 2131165410;
        public static int image_37 = 2131165411;
        public static int image_38 = 2131165412;
        public static int image_39 = 2131165413;
        public static int image_40 = 2131165414;
        public static int image_41 = 2131165415;
        public static int image_42 = 2131165416;
        public static int image_43 = 2131165417;
        public static int image_44 = 2131165418;
        public static int image_45 = 2131165419;
        public static int image_46 = 2131165420;
        public static int image_47 = 2131165421;
        public static int image_48 = 2131165422;
        public static int image_49 = 2131165423;
        public static int image_50 = 2131165424;
        public static int image_51 = 2131165425;
        public static int image_52 = 2131165426;
        public static int image_53 = 2131165427;
        public static int image_54 = 2131165428;
        public static int image_55 = 2131165429;
        public static int image_56 = 2131165430;
        public static int image_57 = 2131165431;
        public static int image_58 = 2131165432;
        public static int image_59 = 2131165433;
        public static int image_60 = 2131165434;
        public static int image_61 = 2131165435;
        public static int image_62 = 2131165436;
        public static int image_63 = 2131165437;
        public static int image_64 = 2131165438;
        public static int image_65 = 2131165439;
        public static int image_66 = 2131165440;
        public static int image_67 = 2131165441;
        public static int image_68 = 2131165442;
        public static int image_69 = 2131165443;
        public static int image_70 = 2131165444;
        public static int image_71 = 2131165445;
        public static int image_72 = 2131165446;
        public static int image_73 = 2131165447;
        public static int image_74 = 2131165448;
        public static int image_75 = 2131165449;
        public static int image_76 = 2131165450;
        public static int image_77 = 2131165451;
        public static int image_78 = 2131165452;
        public static int image_79 = 2131165453;
        public static int image_80 = 2131165454;
        public static int image_81 = 2131165455;
        public static int image_82 = 2131165456;
        public static int image_83 = 2131165457;
        public static int image_84 = 2131165458;
        public static int image_85 = 2131165459;
        public static int image_86 = 2131165460;
        public static int image_87 = 2131165461;
        public static int image_88 = 2131165462;
        public static int image_89 = 2131165463;
        public static int image_90 = 2131165464;
        public static int image_91 = 2131165465;
        public static int image_92 = 2131165466;
        public static int image_93 = 2131165467;
        public static int image_94 = 2131165468;
        public static int image_95 = 2131165469;
        public static int image_96 = 2131165470;
        public static int image_97 = 2131165471;
        public static int image_98 = 2131165472;
        public static int image_99 = 2131165473;
        public static int logo_icon = 2131165475;
        public static int loop_01 = 2131165476;
        public static int loop_01_click = 2131165477;
        public static int pause = 2131165552;
        public static int play = 2131165553;
        public static int reload = 2131165555;
        public static int start = 2131165556;
        public static int thumb = 2131165558;
        public static int time_seekbar_progress = 2131165559;
        public static int time_seekbar_style = 2131165560;
        public static int up_01 = 2131165563;

        private drawable() {}
    }

    public static final class color {
        public static int accent = 2131034137;
        public static int black = 2131034146;
        public static int status_bar_color = 2131034895;
        public static int white = 2131034904;

        private color() {}
    }

    public static final class id {
        public static int Button_Layout = 2131230723;
        public static int SeeKBar = 2131230733;
        public static int adLayoutMenuActivity = 2131230793;
        public static int adViewMenuActivity = 2131230794;
        public static int backButton = 2131230816;
        public static int borderMainActivity = 2131230824;
        public static int logoImageView = 2131230984;
        public static int mainScreen = 2131230987;
        public static int menuActivity = 2131231013;
        public static int pager = 2131231090;
        public static int pauseButton = 2131231099;
        public static int play = 2131231103;
        public static int policy = 2131231104;
        public static int progressshape = 2131231113;
        public static int repeatButton = 2131231118;
        public static int replayButton = 2131231119;
        public static int slideShow1 = 2131231164;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_menu = 2131427357;
        public static int adapterview = 2131427358;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int icon = 2131558402;

        private mipmap() {}
    }

    public static final class raw {
        public static int allahnames = 2131689472;

        private raw() {}
    }

    public static final class string {
        public static int ads_txt = 2131755035;
        public static int allahNameImg = 2131755036;
        public static int appImages = 2131755038;
        public static int appPolicy = 2131755039;
        public static int app_id = 2131755040;
        public static int app_name = 2131755041;
        public static int backButtonTxt = 2131755043;
        public static int banner_id = 2131755044;
        public static int pauseButtonTxt = 2131755214;
        public static int repeatButtonTxt = 2131755216;
        public static int replayButtonTxt = 2131755217;
        public static int startName = 2131755231;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_AllahNames = 2131820619;
        public static int Theme_AllahNames = 2131821107;
        public static int Theme_App_Starting = 2131821108;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {}
    }
}
