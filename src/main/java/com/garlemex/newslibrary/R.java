package com.garlemex.newslibrary;

public final class R {
    public static final class array {
        public static final int NewsArray=0x7f040001;
        public static final int autosport_motogp=0x7f040004;
        public static final int banners=0x7f040000;
        public static final int bbc_motogp=0x7f040005;
        public static final int crash_motogp=0x7f040006;
        public static final int derapate=0x7f04000c;
        public static final int gazzetta=0x7f04000a;
        public static final int motogp_com=0x7f040002;
        public static final int motogp_com_es=0x7f040008;
        public static final int motogp_com_it=0x7f04000d;
        public static final int motograndprix=0x7f04000e;
        public static final int skysports_motogp=0x7f040007;
        public static final int speed_motogp=0x7f040003;
        public static final int telecinco=0x7f040009;
        public static final int tuttosport=0x7f04000b;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int has_actionbar=0x7f0b0001;
        public static final int has_two_panes=0x7f0b0000;
    }
    public static final class color {
        public static final int actionbar_background_end=0x7f060003;
        public static final int actionbar_background_item_pressed_end=0x7f060005;
        public static final int actionbar_background_item_pressed_start=0x7f060004;
        public static final int actionbar_background_start=0x7f060002;
        public static final int actionbar_separator=0x7f060000;
        public static final int actionbar_title=0x7f060001;
        public static final int divisore=0x7f06000c;
        public static final int news_item=0x7f060006;
        public static final int news_list_background=0x7f060007;
        public static final int rss_item_background=0x7f06000f;
        public static final int rss_item_background_read=0x7f06000e;
        public static final int rss_item_description=0x7f060009;
        public static final int rss_item_description_read=0x7f06000a;
        public static final int rss_item_title=0x7f060008;
        public static final int rss_item_title_read=0x7f06000d;
        public static final int rss_list_background=0x7f06000b;
    }
    public static final class dimen {
        public static final int actionbar_height=0x7f070000;
        public static final int actionbar_item_height=0x7f070001;
        public static final int actionbar_item_width=0x7f070002;
    }
    public static final class drawable {
        public static final int actionbar_back_indicator=0x7f020000;
        public static final int actionbar_background=0x7f020001;
        public static final int actionbar_btn=0x7f020002;
        public static final int actionbar_btn_normal=0x7f020003;
        public static final int actionbar_btn_pressed=0x7f020004;
        public static final int actionbar_compat_logo=0x7f020005;
        public static final int autosport=0x7f020006;
        public static final int background=0x7f020007;
        public static final int banner=0x7f020008;
        public static final int banner_basketnews=0x7f020009;
        public static final int banner_golfnews=0x7f02000a;
        public static final int banner_mlbnews=0x7f02000b;
        public static final int banner_nflnews=0x7f02000c;
        public static final int banner_nhlnews=0x7f02000d;
        public static final int banner_tennisnews=0x7f02000e;
        public static final int basketnews=0x7f02000f;
        public static final int bbc=0x7f020010;
        public static final int crash=0x7f020011;
        public static final int derapate=0x7f020012;
        public static final int espn=0x7f020013;
        public static final int garlemex=0x7f020014;
        public static final int gazzetta=0x7f020015;
        public static final int golfnews=0x7f020016;
        public static final int gray_gradient=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_menu_clear_playlist=0x7f020019;
        public static final int ic_menu_home=0x7f02001a;
        public static final int ic_menu_preferences=0x7f02001b;
        public static final int ic_menu_refresh=0x7f02001c;
        public static final int ic_menu_share=0x7f02001d;
        public static final int ic_menu_star_off=0x7f02001e;
        public static final int ic_menu_star_on=0x7f02001f;
        public static final int ic_menu_star_on_grey=0x7f020020;
        public static final int ic_title_home=0x7f020021;
        public static final int ic_title_home_default=0x7f020022;
        public static final int ic_title_refresh=0x7f020023;
        public static final int ic_title_share=0x7f020024;
        public static final int ic_title_star_off=0x7f020025;
        public static final int ic_title_star_on=0x7f020026;
        public static final int mlbnews=0x7f020027;
        public static final int motogp_com=0x7f020028;
        public static final int motorionline=0x7f020029;
        public static final int nflnews=0x7f02002a;
        public static final int nhlnews=0x7f02002b;
        public static final int rss_icon=0x7f02002c;
        public static final int skysports=0x7f02002d;
        public static final int speed=0x7f02002e;
        public static final int starred=0x7f02002f;
        public static final int stat_notify_sync=0x7f020030;
        public static final int stat_notify_sync_error=0x7f020031;
        public static final int tennisnews=0x7f020032;
        public static final int title_logo=0x7f020033;
        public static final int tuttosport=0x7f020034;
        public static final int yahoo=0x7f020035;
    }
    public static final class id {
        public static final int aboutButton=0x7f080023;
        public static final int about_dialog=0x7f080003;
        public static final int actionbar=0x7f080000;
        public static final int actionbar_actions=0x7f08000a;
        public static final int actionbar_home=0x7f080005;
        public static final int actionbar_home_bg=0x7f080007;
        public static final int actionbar_home_btn=0x7f080008;
        public static final int actionbar_home_is_back=0x7f080009;
        public static final int actionbar_home_logo=0x7f080006;
        public static final int actionbar_item=0x7f08000d;
        public static final int actionbar_progress=0x7f08000b;
        public static final int actionbar_title=0x7f08000c;
        public static final int banner_image=0x7f08000e;
        public static final int banner_text=0x7f08000f;
        public static final int clearList=0x7f080027;
        public static final int empty_layout_message=0x7f08001c;
        public static final int empty_layout_progress_bar=0x7f08001b;
        public static final int empty_layout_progress_bar_layout=0x7f08001a;
        public static final int empty_layout_text_view=0x7f080002;
        public static final int feedRss=0x7f080019;
        public static final int feedRssInfo=0x7f080014;
        public static final int feedRss_info_date=0x7f080012;
        public static final int feedRss_info_description=0x7f080013;
        public static final int feedRss_info_title=0x7f080011;
        public static final int feedRss_info_title_layout=0x7f080010;
        public static final int feedRss_row=0x7f080015;
        public static final int feedRss_row_description=0x7f080018;
        public static final int feedRss_row_layout=0x7f080016;
        public static final int feedRss_row_title=0x7f080017;
        public static final int linear_layout=0x7f080001;
        public static final int newsList=0x7f080021;
        public static final int news_row=0x7f08001d;
        public static final int news_row_description=0x7f080020;
        public static final int news_row_icon=0x7f08001e;
        public static final int news_row_title=0x7f08001f;
        public static final int refresh=0x7f080026;
        public static final int restoreNewsList=0x7f080022;
        public static final int screen=0x7f080004;
        public static final int share=0x7f080025;
        public static final int star=0x7f080024;
    }
    public static final class integer {
        public static final int screen=0x7f090000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int actionbar=0x7f030001;
        public static final int actionbar_indeterminate_progress=0x7f030002;
        public static final int actionbar_item=0x7f030003;
        public static final int banner=0x7f030004;
        public static final int feed_rss_info=0x7f030005;
        public static final int feed_rss_info_layout=0x7f030014;
        public static final int feed_rss_info_onepane=0x7f030006;
        public static final int feed_rss_info_onepane_with_bar=0x7f030007;
        public static final int feed_rss_item=0x7f030008;
        public static final int feed_rss_layout=0x7f030013;
        public static final int feed_rss_onepane=0x7f030009;
        public static final int feed_rss_onepane_with_bar=0x7f03000a;
        public static final int feed_rss_twopanes=0x7f03000b;
        public static final int fragment_list_with_spinner=0x7f03000c;
        public static final int fragment_list_with_spinner_and_message=0x7f03000d;
        public static final int news_item=0x7f03000e;
        public static final int news_layout=0x7f030012;
        public static final int news_onepane=0x7f03000f;
        public static final int news_onepane_with_bar=0x7f030010;
        public static final int news_twopanes=0x7f030011;
    }
    public static final class menu {
        public static final int news_menu=0x7f0c0000;
        public static final int rss_info_menu_starred=0x7f0c0001;
        public static final int rss_info_menu_unstarred=0x7f0c0002;
        public static final int rss_menu_onepane=0x7f0c0003;
        public static final int rss_menu_twopanes_starred=0x7f0c0004;
        public static final int rss_menu_twopanes_unstarred=0x7f0c0005;
        public static final int rss_star_menu_onepane=0x7f0c0006;
        public static final int rss_star_menu_twopanes_starred=0x7f0c0007;
        public static final int rss_star_menu_twopanes_unstarred=0x7f0c0008;
    }
    public static final class string {
        public static final int about=0x7f050009;
        public static final int aboutButton=0x7f05000a;
        public static final int accept_clear_list=0x7f05000b;
        public static final int accept_restore_db=0x7f05000c;
        public static final int actionbar_activity_not_found=0x7f050006;
        public static final int ad_unit_id=0x7f050007;
        public static final int analytics_ua=0x7f050008;
        public static final int app_name=0x7f05000d;
        public static final int basketnews=0x7f050000;
        public static final int clearList=0x7f05000e;
        public static final int connection_error=0x7f05000f;
        public static final int golfnews=0x7f050001;
        public static final int loading=0x7f050010;
        public static final int mlbnews=0x7f050002;
        public static final int motogpnews=0x7f05001e;
        public static final int news_starred=0x7f050011;
        public static final int news_unstarred=0x7f050012;
        public static final int nflnews=0x7f050003;
        public static final int nhlnews=0x7f050004;
        public static final int no_news_available=0x7f050013;
        public static final int no_starred_items=0x7f050014;
        public static final int refresh=0x7f050015;
        public static final int restoreNewsList=0x7f050016;
        public static final int share=0x7f050017;
        public static final int share_title=0x7f050018;
        public static final int star=0x7f050019;
        public static final int starred_description=0x7f05001a;
        public static final int starred_icon=0x7f05001b;
        public static final int starred_name=0x7f05001c;
        public static final int tennisnews=0x7f050005;
        public static final int unstar=0x7f05001d;
    }
    public static final class style {
        public static final int ActionBar=0x7f0a0000;
        public static final int ActionBarHomeItem=0x7f0a0002;
        public static final int ActionBarHomeLogo=0x7f0a0003;
        public static final int ActionBarItem=0x7f0a0001;
        public static final int ActionBarProgressBar=0x7f0a0004;
        public static final int NewsReaderStyle=0x7f0a0005;
    }
}
