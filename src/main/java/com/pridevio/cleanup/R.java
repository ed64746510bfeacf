package com.pridevio.cleanup;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558402;
        public static int ic_launcher_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165420;
        public static int ic_launcher_foreground = 2131165421;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Cleanup = 2131821158;

        private style() {
        }
    }

    public static final class color {
        public static int black = 2131034165;
        public static int purple_200 = 2131035080;
        public static int purple_500 = 2131035081;
        public static int purple_700 = 2131035082;
        public static int teal_200 = 2131035095;
        public static int teal_700 = 2131035096;
        public static int white = 2131035100;

        private color() {
        }
    }
}
