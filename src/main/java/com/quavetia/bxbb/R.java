package com.quavetia.bxbb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int bxfl_urls=0x7f050001;
        public static final int bxjsq_urls=0x7f050002;
        public static final int menu_urls=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bxal=0x7f020002;
        public static final int bxdp=0x7f020003;
        public static final int bxdt=0x7f020004;
        public static final int bxfg=0x7f020005;
        public static final int bxfl=0x7f020006;
        public static final int bxjsq=0x7f020007;
        public static final int bxxy=0x7f020008;
        public static final int gyrj=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int lprx=0x7f02000b;
        public static final int lpzs=0x7f02000c;
        public static final int menu_go618=0x7f02000d;
        public static final int menu_help=0x7f02000e;
        public static final int menu_return=0x7f02000f;
        public static final int splash=0x7f020010;
        public static final int tbjq=0x7f020011;
        public static final int title_bg=0x7f020012;
        public static final int toolsbar_backward=0x7f020013;
        public static final int toolsbar_bg=0x7f020014;
        public static final int toolsbar_forward=0x7f020015;
        public static final int toolsbar_home=0x7f020016;
        public static final int toolsbar_menu=0x7f020017;
        public static final int toolsbar_refresh=0x7f020018;
        public static final int xpsd=0x7f020019;
    }
    public static final class id {
        public static final int ImageButton01=0x7f06000f;
        public static final int ItemImage=0x7f060015;
        public static final int ItemText=0x7f060016;
        public static final int LinearLayout01=0x7f060004;
        public static final int RelativeLayout_Item=0x7f060011;
        public static final int TextView01=0x7f060002;
        public static final int backward=0x7f06000b;
        public static final int btn1=0x7f060005;
        public static final int btn2=0x7f060006;
        public static final int button1=0x7f060003;
        public static final int forward=0x7f06000c;
        public static final int homepage=0x7f06000a;
        public static final int imageView1=0x7f060008;
        public static final int item_image=0x7f060012;
        public static final int item_text=0x7f060013;
        public static final int linearLayout1=0x7f060000;
        public static final int linearLayout2=0x7f060001;
        public static final int linearLayout3=0x7f060007;
        public static final int menu=0x7f06000d;
        public static final int textView2=0x7f06000e;
        public static final int text_content=0x7f060010;
        public static final int webView2=0x7f060009;
        public static final int web_menu_gridview=0x7f060014;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int show_webpage=0x7f030001;
        public static final int splash=0x7f030002;
        public static final int sub_menu=0x7f030003;
        public static final int submenu_text=0x7f030004;
        public static final int toolsbar_item_menu=0x7f030005;
        public static final int web_menu=0x7f030006;
        public static final int web_menu_item=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
