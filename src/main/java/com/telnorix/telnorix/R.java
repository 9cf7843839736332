package com.telnorix.telnorix;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020043;
        public static final int location_marker=0x7f02004e;
        public static final int point1=0x7f02004f;
        public static final int point2=0x7f020050;
        public static final int point3=0x7f020051;
        public static final int point4=0x7f020052;
        public static final int point5=0x7f020053;
        public static final int point6=0x7f020054;
    }
    public static final class string {
        public static final int app_name=0x7f08000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
}
