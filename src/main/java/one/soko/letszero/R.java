package one.soko.letszero;

public final class R {
    private R() {}

    public static final class color {
        public static final int app_back=0x7f05001d;
        public static final int bar_color=0x7f050022;
        public static final int challenge_color=0x7f050033;
        public static final int challenge_color_native=0x7f050034;
        public static final int dark=0x7f050040;
        public static final int dialog_back=0x7f050067;
        public static final int dialog_bar=0x7f050068;
        public static final int dialog_container_back=0x7f050069;
        public static final int easy_color=0x7f05006e;
        public static final int easy_color_native=0x7f05006f;
        public static final int font_black=0x7f050072;
        public static final int font_hint=0x7f050073;
        public static final int font_negative=0x7f050074;
        public static final int font_white=0x7f050075;
        public static final int font_zero=0x7f050076;
        public static final int gameover_back=0x7f050079;
        public static final int hard_color=0x7f050085;
        public static final int hard_color_native=0x7f050086;
        public static final int ic_launcher_background=0x7f050089;
        public static final int its_zero_back=0x7f05008a;
        public static final int life_color=0x7f05008b;
        public static final int normal_color=0x7f050294;
        public static final int normal_color_native=0x7f050295;
        public static final int panel_back_black=0x7f050298;
        public static final int panel_back_focus=0x7f050299;
        public static final int panel_back_focus_challenge=0x7f05029a;
        public static final int panel_back_focus_easy=0x7f05029b;
        public static final int panel_back_focus_hard=0x7f05029c;
        public static final int panel_back_focus_normal=0x7f05029d;
        public static final int panel_back_white=0x7f05029e;
        public static final int trans=0x7f0502b5;

        private color() {}
    }

    public static final class drawable {
        public static final int about_stage=0x7f070077;
        public static final int ad_bt_challenge=0x7f070078;
        public static final int ad_bt_easy=0x7f070079;
        public static final int ad_bt_hard=0x7f07007a;
        public static final int ad_bt_normal=0x7f07007b;
        public static final int ad_label_challenge=0x7f07007c;
        public static final int ad_label_easy=0x7f07007d;
        public static final int ad_label_hard=0x7f07007e;
        public static final int ad_label_normal=0x7f07007f;
        public static final int agree_button=0x7f070082;
        public static final int back=0x7f070085;
        public static final int bar=0x7f070086;
        public static final int c0=0x7f07008f;
        public static final int c05=0x7f070090;
        public static final int c1=0x7f070091;
        public static final int challenge=0x7f070092;
        public static final int challenge_failed=0x7f070093;
        public static final int challenge_lock=0x7f070094;
        public static final int challenge_new_game=0x7f070095;
        public static final int challenge_noborder=0x7f070096;
        public static final int continue_button=0x7f0700aa;
        public static final int del=0x7f0700ab;
        public static final int dialog_back=0x7f0700b1;
        public static final int dialog_bar=0x7f0700b2;
        public static final int dialog_container=0x7f0700b3;
        public static final int e0=0x7f0700b4;
        public static final int e05=0x7f0700b5;
        public static final int e1=0x7f0700b6;
        public static final int easy=0x7f0700b7;
        public static final int easy_new_game=0x7f0700b8;
        public static final int easy_noborder=0x7f0700b9;
        public static final int empty=0x7f0700ba;
        public static final int game_background=0x7f0700bb;
        public static final int game_explain=0x7f0700bc;
        public static final int game_over_back=0x7f0700bd;
        public static final int h0=0x7f0700c2;
        public static final int h05=0x7f0700c3;
        public static final int h1=0x7f0700c4;
        public static final int hard=0x7f0700c5;
        public static final int hard_lock=0x7f0700c6;
        public static final int hard_new_game=0x7f0700c7;
        public static final int hard_noborder=0x7f0700c8;
        public static final int hint=0x7f0700c9;
        public static final int hint_explain_img=0x7f0700ca;
        public static final int hint_off=0x7f0700cb;
        public static final int hint_off_1=0x7f0700cc;
        public static final int hint_off_2=0x7f0700cd;
        public static final int hint_off_3=0x7f0700ce;
        public static final int hint_off_ad=0x7f0700cf;
        public static final int hint_on=0x7f0700d0;
        public static final int hint_on_1=0x7f0700d1;
        public static final int hint_on_2=0x7f0700d2;
        public static final int hint_on_3=0x7f0700d3;
        public static final int hint_on_ad=0x7f0700d4;
        public static final int ic_launcher_foreground=0x7f0700d9;
        public static final int icn=0x7f0700e2;
        public static final int info=0x7f0700e3;
        public static final int its_zero=0x7f0700e4;
        public static final int its_zero_img=0x7f0700e5;
        public static final int level_back=0x7f0700e6;
        public static final int life=0x7f0700e7;
        public static final int lock=0x7f0700e8;
        public static final int logo=0x7f0700e9;
        public static final int lose_bar=0x7f0700ea;
        public static final int n0=0x7f070125;
        public static final int n05=0x7f070126;
        public static final int n1=0x7f070127;
        public static final int normal=0x7f070129;
        public static final int normal_lock=0x7f07012a;
        public static final int normal_new_game=0x7f07012b;
        public static final int normal_noborder=0x7f07012c;
        public static final int num1=0x7f070139;
        public static final int num2=0x7f07013a;
        public static final int num3=0x7f07013b;
        public static final int num4=0x7f07013c;
        public static final int num5=0x7f07013d;
        public static final int num6=0x7f07013e;
        public static final int num7=0x7f07013f;
        public static final int num8=0x7f070140;
        public static final int num9=0x7f070141;
        public static final int out_stroke_bottom=0x7f070142;
        public static final int out_stroke_left=0x7f070143;
        public static final int out_stroke_right=0x7f070144;
        public static final int out_stroke_top=0x7f070145;
        public static final int rec=0x7f070146;
        public static final int sokoone_logo=0x7f070147;
        public static final int splash_back=0x7f070148;
        public static final int stroke_bottom=0x7f070149;
        public static final int stroke_left=0x7f07014a;
        public static final int stroke_right=0x7f07014b;
        public static final int stroke_top=0x7f07014c;

        private drawable() {}
    }

    public static final class font {
        public static final int life_font=0x7f080000;
        public static final int rokkitt=0x7f080001;
        public static final int rokkitt_bold=0x7f080002;

        private font() {}
    }

    public static final class id {
        public static final int about_bar_bottom=0x7f09000e;
        public static final int about_bar_top=0x7f09000f;
        public static final int about_close=0x7f090010;
        public static final int about_stage=0x7f090011;
        public static final int about_stage_dialog=0x7f090012;
        public static final int about_title=0x7f090013;
        public static final int ad_container_game=0x7f09004c;
        public static final int ad_container_title=0x7f09004d;
        public static final int agree=0x7f090053;
        public static final int app_info=0x7f09005d;
        public static final int app_info_back=0x7f09005e;
        public static final int app_info_close=0x7f09005f;
        public static final int app_info_container=0x7f090060;
        public static final int app_info_header=0x7f090061;
        public static final int app_info_header_bar=0x7f090062;
        public static final int app_info_how_to_play=0x7f090063;
        public static final int app_info_logo=0x7f090064;
        public static final int app_info_play_data=0x7f090065;
        public static final int app_info_sokoone_logo=0x7f090066;
        public static final int app_info_terms_and_privacy=0x7f090067;
        public static final int back=0x7f090070;
        public static final int challenge_back_to_title=0x7f090090;
        public static final int challenge_bar=0x7f090091;
        public static final int challenge_button=0x7f090092;
        public static final int challenge_data_container=0x7f090093;
        public static final int challenge_failed=0x7f090094;
        public static final int challenge_game_over_dialog=0x7f090095;
        public static final int challenge_lb1=0x7f090096;
        public static final int challenge_lb10=0x7f090097;
        public static final int challenge_lb2=0x7f090098;
        public static final int challenge_lb3=0x7f090099;
        public static final int challenge_lb4=0x7f09009a;
        public static final int challenge_lb5=0x7f09009b;
        public static final int challenge_lb6=0x7f09009c;
        public static final int challenge_lb7=0x7f09009d;
        public static final int challenge_lb8=0x7f09009e;
        public static final int challenge_lb9=0x7f09009f;
        public static final int challenge_lose_bar_container=0x7f0900a0;
        public static final int challenge_lose_space=0x7f0900a1;
        public static final int challenge_play=0x7f0900a2;
        public static final int challenge_play_text=0x7f0900a3;
        public static final int challenge_title=0x7f0900a4;
        public static final int challenge_win=0x7f0900a5;
        public static final int challenge_win_text=0x7f0900a6;
        public static final int constraintLayout=0x7f0900b4;
        public static final int constraintLayout2=0x7f0900b5;
        public static final int contact=0x7f0900b6;
        public static final int continue_alert_bar_bottom=0x7f0900bb;
        public static final int continue_alert_bar_button=0x7f0900bc;
        public static final int continue_alert_bar_top=0x7f0900bd;
        public static final int continue_alert_body_text=0x7f0900be;
        public static final int continue_alert_dialog=0x7f0900bf;
        public static final int continue_alert_negative_button=0x7f0900c0;
        public static final int continue_alert_positive_button=0x7f0900c1;
        public static final int continue_alert_title=0x7f0900c2;
        public static final int continue_button=0x7f0900c3;
        public static final int del=0x7f0900d4;
        public static final int e1=0x7f0900ed;
        public static final int e2=0x7f0900ee;
        public static final int e3=0x7f0900ef;
        public static final int easy_bar=0x7f0900f4;
        public static final int easy_button=0x7f0900f5;
        public static final int easy_data_container=0x7f0900f6;
        public static final int easy_play=0x7f0900f7;
        public static final int easy_play_text=0x7f0900f8;
        public static final int easy_rate=0x7f0900f9;
        public static final int easy_score=0x7f0900fa;
        public static final int easy_title=0x7f0900fb;
        public static final int easy_win=0x7f0900fc;
        public static final int easy_win_text=0x7f0900fd;
        public static final int ex1=0x7f090105;
        public static final int ex2=0x7f090106;
        public static final int explain_img=0x7f09010a;
        public static final int explain_text=0x7f09010b;
        public static final int explain_text_container=0x7f09010c;
        public static final int finish_button=0x7f090112;
        public static final int first_launch_explain=0x7f090113;
        public static final int first_launch_root=0x7f090114;
        public static final int first_launch_title=0x7f090115;
        public static final int game_body=0x7f090122;
        public static final int game_container=0x7f090123;
        public static final int game_fragment_container=0x7f090124;
        public static final int h1=0x7f09012d;
        public static final int h2=0x7f09012e;
        public static final int h3=0x7f09012f;
        public static final int hard_bar=0x7f090130;
        public static final int hard_button=0x7f090131;
        public static final int hard_data_container=0x7f090132;
        public static final int hard_play=0x7f090133;
        public static final int hard_play_text=0x7f090134;
        public static final int hard_rate=0x7f090135;
        public static final int hard_score=0x7f090136;
        public static final int hard_title=0x7f090137;
        public static final int hard_win=0x7f090138;
        public static final int hard_win_text=0x7f090139;
        public static final int header=0x7f09013b;
        public static final int header_bar=0x7f09013c;
        public static final int hint=0x7f090141;
        public static final int hint_attention=0x7f090142;
        public static final int hint_bar=0x7f090143;
        public static final int hint_bar_bottom=0x7f090144;
        public static final int hint_bar_top=0x7f090145;
        public static final int hint_close=0x7f090146;
        public static final int hint_container=0x7f090147;
        public static final int hint_dialog_body=0x7f090148;
        public static final int hint_dialog_title=0x7f090149;
        public static final int hint_explain_img=0x7f09014a;
        public static final int hint_positive_button=0x7f09014b;
        public static final int how_to_play_body=0x7f090150;
        public static final int how_to_play_title=0x7f090151;
        public static final int imageView=0x7f090159;
        public static final int imageView2=0x7f09015a;
        public static final int its_zero_container=0x7f090163;
        public static final int its_zero_img=0x7f090164;
        public static final int its_zero_puzzle=0x7f090165;
        public static final int iz_back=0x7f090166;
        public static final int iz_s1=0x7f090167;
        public static final int iz_s2=0x7f090168;
        public static final int iz_s3=0x7f090169;
        public static final int iz_s4=0x7f09016a;
        public static final int life_container=0x7f090172;
        public static final int life_img=0x7f090173;
        public static final int life_text=0x7f090174;
        public static final int logo=0x7f09017b;
        public static final int move_cnt_text=0x7f0901a2;
        public static final int move_text=0x7f0901a3;
        public static final int n1=0x7f0901bc;
        public static final int n2=0x7f0901bd;
        public static final int n3=0x7f0901be;
        public static final int native_ad=0x7f0901bf;
        public static final int new_game=0x7f0901cb;
        public static final int new_game_img=0x7f0901cc;
        public static final int no_touch=0x7f0901cf;
        public static final int normal_bar=0x7f0901d2;
        public static final int normal_button=0x7f0901d3;
        public static final int normal_data_container=0x7f0901d4;
        public static final int normal_play=0x7f0901d5;
        public static final int normal_play_text=0x7f0901d6;
        public static final int normal_rate=0x7f0901d7;
        public static final int normal_score=0x7f0901d8;
        public static final int normal_title=0x7f0901d9;
        public static final int normal_win=0x7f0901da;
        public static final int normal_win_text=0x7f0901db;
        public static final int num1=0x7f0901e0;
        public static final int num2=0x7f0901e1;
        public static final int num3=0x7f0901e2;
        public static final int num4=0x7f0901e3;
        public static final int num5=0x7f0901e4;
        public static final int num6=0x7f0901e5;
        public static final int num7=0x7f0901e6;
        public static final int num8=0x7f0901e7;
        public static final int num9=0x7f0901e8;
        public static final int num_pad=0x7f0901e9;
        public static final int num_pad_area=0x7f0901ea;
        public static final int num_pad_top_bar=0x7f0901eb;
        public static final int play_data_container=0x7f0901fe;
        public static final int puzzle_area=0x7f090205;
        public static final int puzzle_container=0x7f090206;
        public static final int s1=0x7f090215;
        public static final int s2=0x7f090216;
        public static final int s3=0x7f090217;
        public static final int score=0x7f09021c;
        public static final int score_text=0x7f09021d;
        public static final int skip=0x7f090247;
        public static final int space_center=0x7f090251;
        public static final int space_top=0x7f090252;
        public static final int splash_container=0x7f090255;
        public static final int splash_img=0x7f090256;
        public static final int splash_logo=0x7f090257;
        public static final int splash_root=0x7f090258;
        public static final int splash_text_container=0x7f090259;
        public static final int stage_info=0x7f090263;
        public static final int t1=0x7f090270;
        public static final int t2=0x7f090271;
        public static final int t3=0x7f090272;
        public static final int t4=0x7f090273;
        public static final int t5=0x7f090274;
        public static final int t6=0x7f090275;
        public static final int t7=0x7f090276;
        public static final int t8=0x7f090277;
        public static final int t9=0x7f090278;
        public static final int terms_and_privacy=0x7f090287;
        public static final int title=0x7f090299;
        public static final int title_body=0x7f09029b;
        public static final int title_container=0x7f09029c;
        public static final int title_fragment_container=0x7f09029d;
        public static final int tutorial_body=0x7f0902ab;
        public static final int tutorial_del=0x7f0902ac;
        public static final int tutorial_game_container=0x7f0902ad;
        public static final int tutorial_header=0x7f0902ae;
        public static final int tutorial_header_bar=0x7f0902af;
        public static final int tutorial_header_title=0x7f0902b0;
        public static final int tutorial_its_zero_container=0x7f0902b1;
        public static final int tutorial_its_zero_img=0x7f0902b2;
        public static final int tutorial_its_zero_puzzle=0x7f0902b3;
        public static final int tutorial_iz_s1=0x7f0902b4;
        public static final int tutorial_iz_s2=0x7f0902b5;
        public static final int tutorial_iz_s3=0x7f0902b6;
        public static final int tutorial_iz_s4=0x7f0902b7;
        public static final int tutorial_iz_s5=0x7f0902b8;
        public static final int tutorial_life=0x7f0902b9;
        public static final int tutorial_life_container=0x7f0902ba;
        public static final int tutorial_life_img=0x7f0902bb;
        public static final int tutorial_move_cnt_text=0x7f0902bc;
        public static final int tutorial_move_text=0x7f0902bd;
        public static final int tutorial_num1=0x7f0902be;
        public static final int tutorial_num2=0x7f0902bf;
        public static final int tutorial_num3=0x7f0902c0;
        public static final int tutorial_num4=0x7f0902c1;
        public static final int tutorial_num5=0x7f0902c2;
        public static final int tutorial_num6=0x7f0902c3;
        public static final int tutorial_num7=0x7f0902c4;
        public static final int tutorial_num8=0x7f0902c5;
        public static final int tutorial_num9=0x7f0902c6;
        public static final int tutorial_num_pad=0x7f0902c7;
        public static final int tutorial_num_pad_area=0x7f0902c8;
        public static final int tutorial_num_pad_top_bar=0x7f0902c9;
        public static final int tutorial_puzzleArea=0x7f0902ca;
        public static final int tutorial_puzzle_container=0x7f0902cb;
        public static final int tutorial_root=0x7f0902cc;
        public static final int tutorial_skip=0x7f0902cd;
        public static final int tutorial_space=0x7f0902ce;
        public static final int tutorial_tips=0x7f0902cf;
        public static final int tutorial_title=0x7f0902d0;
        public static final int tutorial_try=0x7f0902d1;
        public static final int ver_text=0x7f0902d7;
        public static final int webView=0x7f0902e1;

        private id() {}
    }

    public static final class layout {
        public static final int about_stage=0x7f0c001c;
        public static final int activity_game=0x7f0c001d;
        public static final int activity_title=0x7f0c001e;
        public static final int app_info=0x7f0c0020;
        public static final int challenge_game_over=0x7f0c0023;
        public static final int continue_alert=0x7f0c0024;
        public static final int first_launch=0x7f0c0035;
        public static final int game_fragment=0x7f0c0036;
        public static final int hint_dialog=0x7f0c0039;
        public static final int how_to_play=0x7f0c003a;
        public static final int its_zero=0x7f0c003b;
        public static final int play_data=0x7f0c0075;
        public static final int splash=0x7f0c0079;
        public static final int terms_and_privacy=0x7f0c007b;
        public static final int title_fragment=0x7f0c007c;
        public static final int tutorial=0x7f0c007d;
        public static final int tutorial_its_zero=0x7f0c007e;
        public static final int white_back=0x7f0c007f;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_foreground=0x7f0e0001;
        public static final int ic_launcher_round=0x7f0e0002;

        private mipmap() {}
    }

    public static final class raw {
        public static final int app_info_anim=0x7f100000;
        public static final int bg_anim=0x7f100001;
        public static final int congra=0x7f100002;
        public static final int win_anim=0x7f100004;

        private raw() {}
    }

    public static final class string {
        public static final int about_stage_challenge_explain1=0x7f11001b;
        public static final int about_stage_challenge_explain2=0x7f11001c;
        public static final int about_stage_challenge_title=0x7f11001f;
        public static final int agree=0x7f110025;
        public static final int app_name=0x7f110027;
        public static final int bottom=0x7f110029;
        public static final int challenge_lock=0x7f110030;
        public static final int close_dialog=0x7f110035;
        public static final int col=0x7f110036;
        public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f110037;
        public static final int confirm=0x7f11004a;
        public static final int contact_address=0x7f11004b;
        public static final int continue_alert_body=0x7f11004c;
        public static final int continue_alert_negative=0x7f11004d;
        public static final int continue_alert_positive=0x7f11004e;
        public static final int continue_alert_title=0x7f11004f;
        public static final int default_web_client_id=0x7f110052;
        public static final int first_launch_explain=0x7f110060;
        public static final int first_launch_title=0x7f110061;
        public static final int gcm_defaultSenderId=0x7f110063;
        public static final int google_api_key=0x7f110064;
        public static final int google_app_id=0x7f110065;
        public static final int google_crash_reporting_api_key=0x7f110066;
        public static final int google_storage_bucket=0x7f110067;
        public static final int hard_lock=0x7f110068;
        public static final int hint_attention=0x7f11006a;
        public static final int hint_flag=0x7f11006b;
        public static final int hint_no=0x7f11006c;
        public static final int hint_title=0x7f11006d;
        public static final int hint_yes=0x7f11006e;
        public static final int how_to_play_body1=0x7f11006f;
        public static final int how_to_play_body2=0x7f110070;
        public static final int how_to_play_body3=0x7f110071;
        public static final int how_to_play_title=0x7f110072;
        public static final int left=0x7f110075;
        public static final int load_cancel=0x7f110076;
        public static final int load_failed=0x7f110077;
        public static final int normal_lock=0x7f1100da;
        public static final int num=0x7f1100db;
        public static final int play_data=0x7f1100e8;
        public static final int please_wait=0x7f1100e9;
        public static final int project_id=0x7f1100ea;
        public static final int restart_game=0x7f1100eb;
        public static final int right=0x7f1100ec;
        public static final int row=0x7f1100ed;
        public static final int stage_released=0x7f1100fb;
        public static final int terms_adn_privacy=0x7f1100fd;
        public static final int terms_adn_privacy_title=0x7f1100fe;
        public static final int top=0x7f1100ff;
        public static final int tutorial_tips1=0x7f110100;
        public static final int tutorial_tips2=0x7f110101;
        public static final int tutorial_tips3=0x7f110102;
        public static final int tutorial_tips4=0x7f110103;
        public static final int tutorial_try=0x7f110105;
        public static final int type=0x7f110106;
        public static final int zero=0x7f110108;

        private string() {}
    }

    public static final class style {
        public static final int Theme_LetsZero=0x7f120219;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules=0x7f140000;
        public static final int data_extraction_rules=0x7f140001;

        private xml() {}
    }
}
