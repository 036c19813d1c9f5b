package com.garriza.widget;

public final class R {

    private R() {}

    public static final class xml {
        private xml() {}

        public static int today_widget_info = 0x7f120002;
        public static int cycle_widget_info = 0x7f120000;
        public static int live_widget_info = 0x7f120001;
    }

    public static final class layout {
        private layout() {}

        public static int widget_loading = 0x7f0b04f4;
    }

    public static final class string {
        private string() {}

        public static int widget_today_label = 0x7f0f0101;
        public static int widget_today_desc = 0x7f0f0100;
        public static int widget_cycle_label = 0x7f0f00fd;
        public static int widget_cycle_desc = 0x7f0f00fc;
        public static int widget_live_label = 0x7f0f00ff;
        public static int widget_live_desc = 0x7f0f00fe;
    }
}
