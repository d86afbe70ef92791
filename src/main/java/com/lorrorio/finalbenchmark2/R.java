package com.lorrorio.finalbenchmark2;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034166;
        public static final int purple_200 = 2131034189;
        public static final int purple_500 = 2131034190;
        public static final int purple_700 = 2131034191;
        public static final int teal_200 = 2131034204;
        public static final int teal_700 = 2131034205;
        public static final int white = 2131034210;
    }

    public static final class drawable {
        private drawable() {}
        public static final int arrow_expand_24 = 2131165263;
        public static final int check_24 = 2131165272;
        public static final int close_24 = 2131165273;
        public static final int cpu_24 = 2131165274;
        public static final int github_icon = 2131165275;
        public static final int github_star_icon = 2131165276;
        public static final int history_24 = 2131165278;
        public static final int horizontal_line = 2131165279;
        public static final int ic_instagram = 2131165286;
        public static final int ic_launcher_background = 2131165287;
        public static final int ic_launcher_foreground = 2131165288;
        public static final int ic_portfolio = 2131165289;
        public static final int ic_twitter_x = 2131165290;
        public static final int instagram_icon = 2131165291;
        public static final int linkedin_icon = 2131165292;
        public static final int logo = 2131165293;
        public static final int logo_2 = 2131165294;
        public static final int mascot = 2131165295;
        public static final int me = 2131165296;
        public static final int mobile_24 = 2131165297;
        public static final int playstore_icon = 2131165311;
        public static final int power_consumption_24 = 2131165312;
        public static final int web_icon = 2131165316;
        public static final int x_icon = 2131165317;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_round = 2131492865;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131558428;
    }

    public static final class style {
        private style() {}
        public static final int Theme_FinalBenchmark2 = 2131624206;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules            = 2131755008;
        public static final int data_extraction_rules   = 2131755009;
    }

}
