package com.evvovel.synctimer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bar=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bg_fade=0x7f020002;
        public static final int black=0x7f020003;
        public static final int box_white_bg=0x7f020004;
        public static final int btn_round=0x7f020005;
        public static final int circle=0x7f020006;
        public static final int clock=0x7f020007;
        public static final int fade=0x7f020008;
        public static final int fontdefault=0x7f020009;
        public static final int fontdefaultwidth=0x7f02000a;
        public static final int gear=0x7f02000b;
        public static final int glass=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon_backspace=0x7f02000e;
        public static final int icon_globe=0x7f02000f;
        public static final int icon_like=0x7f020010;
        public static final int icon_shift=0x7f020011;
        public static final int k=0x7f020012;
        public static final int key=0x7f020013;
        public static final int keyboard_bg=0x7f020014;
        public static final int keyboard_button=0x7f020015;
        public static final int keyboard_button_ac=0x7f020016;
        public static final int keyboard_button_alt=0x7f020017;
        public static final int layout=0x7f020018;
        public static final int layout_clock=0x7f020019;
        public static final int layout_engineoptions=0x7f02001a;
        public static final int layout_menu=0x7f02001b;
        public static final int layout_options=0x7f02001c;
        public static final int layout_template_sbutton=0x7f02001d;
        public static final int layout_template_scaption=0x7f02001e;
        public static final int layout_template_shint=0x7f02001f;
        public static final int layout_template_spanel=0x7f020020;
        public static final int loading=0x7f020021;
        public static final int monitor=0x7f020022;
        public static final int numbers=0x7f020023;
        public static final int numbers_atlas=0x7f020024;
        public static final int placeholder=0x7f020025;
        public static final int plate=0x7f020026;
        public static final int play=0x7f020027;
        public static final int point=0x7f020028;
        public static final int refresh_black=0x7f020029;
        public static final int right_small=0x7f02002a;
        public static final int ring_stripe=0x7f02002b;
        public static final int ring_stripe_black=0x7f02002c;
        public static final int roundmenu=0x7f02002d;
        public static final int scroll_button=0x7f02002e;
        public static final int scroll_down_pointers=0x7f02002f;
        public static final int settings=0x7f020030;
        public static final int shader_color_fragment=0x7f020031;
        public static final int shader_coloradd_fragment=0x7f020032;
        public static final int shader_colorreplace_fragment=0x7f020033;
        public static final int shader_default_fragment=0x7f020034;
        public static final int shader_default_vertex=0x7f020035;
        public static final int shader_mask_fragment=0x7f020036;
        public static final int shader_negativealpha_fragment=0x7f020037;
        public static final int shader_vertexcolor_fragment=0x7f020038;
        public static final int shader_vertexcolor_vertex=0x7f020039;
        public static final int shader_vertexcoloradd_fragment=0x7f02003a;
        public static final int shader_vertexcoloradd_vertex=0x7f02003b;
        public static final int sound_alarm=0x7f02003c;
        public static final int sound_alert=0x7f02003d;
        public static final int sound_alert3=0x7f02003e;
        public static final int sound_beep=0x7f02003f;
        public static final int sound_chime=0x7f020040;
        public static final int sound_cuckoo=0x7f020041;
        public static final int sound_d20=0x7f020042;
        public static final int sound_radar=0x7f020043;
        public static final int sound_sent=0x7f020044;
        public static final int sound_siren=0x7f020045;
        public static final int stop=0x7f020046;
        public static final int stop_box=0x7f020047;
        public static final int strings_en=0x7f020048;
        public static final int synctimer=0x7f020049;
        public static final int test=0x7f02004a;
        public static final int textbox_white=0x7f02004b;
        public static final int timer=0x7f02004c;
        public static final int transparent=0x7f02004d;
        public static final int underline_bar=0x7f02004e;
        public static final int underline_barsmall=0x7f02004f;
        public static final int underline_longbar=0x7f020050;
        public static final int volume=0x7f020051;
        public static final int volume_off=0x7f020052;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int description=0x7f040001;
    }
    public static final class xml {
        public static final int wallpaper=0x7f030000;
    }
}
